/*
 * Subclass of the app-center click handler that, once the app center has opened, starts the
 * download whenever the package's tracked status is DEFAULT. It drops the parent's Wi‑Fi and
 * auto-download config checks.
 */
package com.common.advertise.plugin.views.intercept;

import android.content.Context;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;

/**
 * 软件商店中开始下载的处理模块
 */
public class AppCenterDownloadInterceptor extends AppCenterInterceptor {
    @Override
    protected void startDownload(final Context context, final AdData3 data) {
        Logger.log("AppCenterDownloadInterceptor startDownload");
        int downloadSource = data.material.downloadSource;
        String pkgName = data.material.downloadPackageName;
        // Version code 0 is the same value the parent passes when it registers the listener and
        // saves track data. Any status other than DEFAULT leaves the existing download alone.
        if(DownloadManager2.getInstance().getStatus(data.statBuff, pkgName, 0, downloadSource) == DownloadStatus.DEFAULT){
            long downloadSize = data.material.downloadSize;
            DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
        }
    }
}
