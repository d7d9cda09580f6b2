package com.common.advertise.plugin.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.R;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.server.DownloadStatus;

/**
 * The text of a download ad's button for its download status.
 */
public class ButtonTextUtils {

    /**
     * @param defaultText the ad's own button text, for an app not downloaded yet
     */
    public static String getButtonText(Context context, DownloadStatus status, String defaultText) {
        switch (status) {
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                return context.getString(R.string.downloading);
            case DOWNLOAD_PAUSE:
            case DOWNLOAD_ERROR:
            case INSTALL_FAILURE:
                return context.getString(R.string.to_be_continued);
            case DOWNLOAD_COMPLETE:
                return context.getString(DownloadManager2.getInstance().isAppCenterMode()
                        ? R.string.installing : R.string.install);
            case INSTALL_SUCCESS:
                return context.getString(R.string.open);
            default:
                return TextUtils.isEmpty(defaultText) ? context.getString(R.string.download_right_now) : defaultText;
        }
    }

    /**
     * The same for a button that shows the progress as text after it.
     */
    public static String getTextProgressButtonText(Context context, DownloadStatus status, String defaultText) {
        return getButtonText(context, status, defaultText);
    }
}
