package com.common.advertise.plugin.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.download.listener.DownloadListener2;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;

/**
 * Opens apps for ads: by package name, or by a deep link. A launch for an ad is reported, a deep
 * link's success or failure is tracked, and the global app listener hears of each app opened.
 */
public class AppLauncher {

    private static final AppLauncher instance = new AppLauncher();

    private DownloadListener2 listener;

    public static AppLauncher getInstance() {
        return instance;
    }

    private AppLauncher() {
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * Starts the launcher activity of the package.
     */
    public boolean launch(Context context, String packageName, AdData3 data) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null || !start(context, intent)) {
            Logger.debug("launch failed: " + packageName);
            return false;
        }
        onLaunched(packageName, null, data);
        return true;
    }

    public boolean launchByPackageName(Context context, String packageName, AdData3 data) {
        return launch(context, packageName, data);
    }

    /**
     * Opens the deep link, in the given package when one is named.
     *
     * @param fromWeb the link comes from a landing page
     */
    public boolean launch(Context context, String deepLink, String packageName, boolean fromWeb, AdData3 data) {
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        boolean success = intent.resolveActivity(context.getPackageManager()) != null && start(context, intent);
        Logger.debug("launch deep link: " + deepLink + ", fromWeb = " + fromWeb + ", success = " + success);
        if (data != null && data.adConfig != null) {
            TrackGateRegistry.getGate().shouldTrack(success ? TrackEvent.DEEPLINK_SUCCESS : TrackEvent.DEEPLINK_FAILURE, data);
        }
        if (success) {
            onLaunched(packageName, deepLink, data);
        }
        return success;
    }

    public boolean launchByDeepLink(Context context, String deepLink, String packageName, boolean fromWeb, AdData3 data) {
        return launch(context, deepLink, packageName, fromWeb, data);
    }

    private boolean start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error("launch: ", e);
            return false;
        }
    }

    private void onLaunched(String packageName, String deepLink, AdData3 data) {
        if (data != null) {
            AdEventTracker.getInstance().onAppLaunched(data, packageName, deepLink);
        }
        if (listener != null) {
            listener.onInstallComplete(packageName, data != null ? data.mzId : null, true);
        }
    }
}
