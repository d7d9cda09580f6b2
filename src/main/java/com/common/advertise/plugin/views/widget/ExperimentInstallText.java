/*
 * A TextView that labels the download or install state of an advertised app. setAdData decides
 * visibility and the download key: the stat buffer acts as app id, plus the package, type 0 and
 * the source. While the view is attached, a StatusListener is registered with DownloadManager2
 * under that key. Each status change re-renders the text, color and right padding. Clicks reach an
 * externally set listener through this view's own onClick.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;

public class ExperimentInstallText extends TextView implements View.OnClickListener {

    private String continueText;
    private String downloadText;
    private String downloadingText;
    private String installingText;
    private String detailsText;

    private String packageName;
    private int downloadType;
    private String appId;
    private int downloadSource;
    private boolean attached;
    private int paddingRight;

    private int installingTextColor;
    private int installingTextColorNight;
    private int progressColor;

    public ExperimentInstallText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    private void initResources() {
        Resources resources = getResources();
        paddingRight = resources.getDimensionPixelSize(R.dimen.pgy_ad_install_text_padding_right_experiment);
        progressColor = resources.getColor(R.color.pgy_ad_install_button_default_progress_color);
        installingTextColor = resources.getColor(R.color.pgy_ad_installing_text_color);
        installingTextColorNight = resources.getColor(R.color.pgy_ad_installing_text_color_night);
        downloadText = resources.getString(R.string._install_progress_bar_text_download);
        // The downloading and installing labels get a trailing ellipsis appended to the resource
        // string.
        downloadingText = resources.getString(R.string.downloading) + "...";
        continueText = resources.getString(R.string._install_progress_bar_text_continue);
        installingText = resources.getString(R.string.installing) + "...";
        detailsText = resources.getString(R.string.view_details);
    }

    public void setAdData(AdData3 data) {
        // Download mode needs the style's download flag and a non-empty package name. Otherwise
        // the view is hidden and its key is cleared, which stops registration and updates.
        if (data.style.download && !TextUtils.isEmpty(data.material.downloadPackageName)) {
            setVisibility(View.VISIBLE);
            setDownloadInfo(data.statBuff, data.material.downloadPackageName, 0, data.material.downloadSource);
            // This view becomes the real click listener only in download mode, so the stored
            // external listener fires only then.
            super.setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
            setDownloadInfo(data.statBuff, null, 0, 0);
            super.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Stores the listener without registering it with View. setAdData decides whether clicks reach
     * onClick at all.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    private OnClickListener clickListener;

    public void setDownloadInfo(String appId, String packageName, int downloadType, int downloadSource) {
        // Unregisters under the old key before the fields change. Otherwise the listener would
        // stay registered under the previous package.
        unregisterDownloadListener();
        this.packageName = packageName;
        this.downloadType = downloadType;
        this.appId = appId;
        this.downloadSource = downloadSource;
        // While detached, only the fields are stored. onAttachedToWindow registers and renders
        // later.
        if (attached) {
            updateStatus();
            registerDownloadListener();
        } else {
            Logger.log("mAttached == false");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        registerDownloadListener();
        updateStatus();
    }

    private void registerDownloadListener() {
        // An empty package means no registration. unregisterDownloadListener applies the same
        // check, so the calls stay paired.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().addListener(appId, packageName, downloadType, downloadSource, downloadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        unregisterDownloadListener();
    }

    private void unregisterDownloadListener() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().removeListener(appId, packageName, downloadType, downloadSource, downloadListener);
    }


    private StatusListener downloadListener = new StatusListener() {
        @Override
        protected void onStatusChanged() {
            updateStatus();
        }
    };

    private void updateStatus() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadStatus status = DownloadManager2.getInstance().getStatus(appId, packageName, downloadType, downloadSource);
        Logger.log("updateStatus: status = " + status);
        // Defaults used by the fall-through branch: download text, progress color and the
        // configured padding.
        String text = downloadText;
        int textColor = progressColor;
        int paddingRight = this.paddingRight;
        boolean installing = false;
        switch (status) {
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                text = downloadingText;
                textColor = progressColor;
                // Downloading and installing drop the right padding to 0. Other states keep
                // paddingRight.
                paddingRight = 0;
                break;
            case DOWNLOAD_PAUSE:
            case DOWNLOAD_ERROR:
            case INSTALL_FAILURE:
                text = continueText;
                textColor = progressColor;
                break;
            case INSTALL_SUCCESS:
                text = detailsText;// 查看
                textColor = progressColor;
                break;
            case DOWNLOAD_COMPLETE:
                // A completed download shows the installing text only in app center mode.
                // Otherwise it falls through to the download text.
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    text = installingText;
                    installing = true;
                    paddingRight = 0;
                    break;
                }
                // Falls through to the download text otherwise.
            default:
                text = downloadText;
                textColor = progressColor;
                break;
        }
        if (installing) {
            // Only the installing state picks a night or day color.
            textColor = NightModeManager.getInstance().isNightMode() ? installingTextColorNight : installingTextColor;
        }
        setTextColor(textColor);
        // Only the right padding is set; left, top and bottom are forced to 0.
        setPadding(0, 0, paddingRight, 0);
        setText(text);
    }

}
