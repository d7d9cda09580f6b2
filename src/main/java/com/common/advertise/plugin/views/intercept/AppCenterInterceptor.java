/*
 * Handles an ad click by opening the app center through its deep link, then preparing the download
 * there. handleAction returns false when there is no app-center link, the app center is
 * unavailable or the stat buffer can't be encoded, so another handler can run. After a successful
 * launch it registers a listener for the package, stores the ad's track data and calls
 * startDownload, which subclasses override. This order makes the listener and track data exist
 * before any download is started.
 */
package com.common.advertise.plugin.views.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.plugin.config.ConfigCache;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.download.aidl.IPackageInfo;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.server.AppCenterExecutor;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NetworkUtils;
import com.common.advertise.plugin.views.interaction.ActionHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 点击后查询appCenter激活deepLink的处理模块。
 *
 */
public class AppCenterInterceptor implements ActionHandler {

    @Override
    public boolean handleAction(ActionInfo actionInfo, boolean fromClick) {
        String deepLink = actionInfo.appCenterDeepLink;
        // versionCode stays 0; it is only passed into IPackageInfo below.
        int versionCode = 0;
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Context context = actionInfo.context;
        AdData3 data = actionInfo.ad;
        // Whether the app center counts as available depends on whether the host allows it.
        if(!AppCenterExecutor.isAvailable(context, AdEventTracker.getInstance().isAppCenterAllowed())){
            return false;
        }
        try {
            // The stat buffer is URL-encoded and joined with '&', so it extends a query the link
            // already carries; e.g. a buffer "a b" is appended as "source_info=a+b".
            deepLink += "&source_info=" + URLEncoder.encode(data.statBuff,"utf-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }

        Logger.log("AppCenterdeepLink: " + deepLink);
        // Only the link is given to launch; the package name and ad data are passed as null here,
        // unlike in the deep-link handler.
        boolean ret = AppLauncher
                .getInstance()
                .launch(context, deepLink, null, false, null);

        if(ret){
            // The listener is keyed by actionInfo.packageName, while saveAdData and startDownload
            // use the material's download package name.
            IPackageInfo iPackageInfo = new IPackageInfo(data.statBuff, actionInfo.packageName, versionCode, data.material.downloadSource);
            DownloadManager2 downloadManager = DownloadManager2.getInstance();
            downloadManager.getExecutorImpl().checkAndRegisterListener(iPackageInfo);
            saveAdData(data);
            startDownload(context, data);
        }
        return ret;
    }

    /**
     * Stores the ad as track data keyed by the material's package name, version code 0 and
     * download source.
     */
    private void saveAdData(AdData3 data){
        String pkgName = data.material.downloadPackageName;
        int downloadSource = data.material.downloadSource;
        int versionCode = 0;
        DownloadManager2.getInstance().updateTrackData(pkgName, versionCode, downloadSource, data);
    }

    /**
     * The default behavior needs Wi‑Fi, a loaded config with _AUTO_DOWNLOAD_IN_MSTORE set, and a
     * DEFAULT status, so a download that is already started or finished is not restarted.
     */
    protected void startDownload(Context context, AdData3 data){
        /**
         * 点击后在wifi网络情况下应该自动下载应用
         */
        if(NetworkUtils.isWifiConnected(context) && ConfigCache.getConfig() != null && ConfigCache.getConfig()._AUTO_DOWNLOAD_IN_MSTORE){
            Logger.log("AppCenterInterceptor startDownload");
            int downloadSource = data.material.downloadSource;
            String pkgName = data.material.downloadPackageName;
            if(DownloadManager2.getInstance().getStatus(data.statBuff, pkgName, 0, downloadSource) == DownloadStatus.DEFAULT){
                long downloadSize = data.material.downloadSize;
                DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
            }

        }
    }

}
