package com.common.advertise.plugin.tracking;

import com.common.advertise.plugin.data.AdData3;

/**
 * The SDK's side of event reporting: names each ad event and hands it to the host's
 * {@link AppConfig}, set once at init.
 */
public class AdEventTracker {

    private static final AdEventTracker instance = new AdEventTracker();

    private static AppConfig config;

    public static AdEventTracker getInstance() {
        return instance;
    }

    public static void setConfig(AppConfig appConfig) {
        config = appConfig;
    }

    private AdEventTracker() {
    }

    /**
     * The host's package identifier; the SDK's files and preferences are named after it.
     */
    public String getPackageName() {
        return config.getAppPackageName();
    }

    public String getNamePrefix() {
        return getPackageName();
    }

    public String getName() {
        return getPackageName();
    }

    public String getPrefsName() {
        return getPackageName();
    }

    /**
     * The host's WeChat app id.
     */
    public String getAppId() {
        return config.getWxAppId();
    }

    public boolean isEnabled() {
        return config.isEnabled();
    }

    /**
     * Whether the app store may do the downloads; only a host with tracking enabled allows it.
     */
    public boolean isAppCenterAllowed() {
        return config.isEnabled();
    }

    public void trackRequest(long requestTime, String mzId) {
        config.reportDataLoad(requestTime, mzId);
    }

    public void reportImageLoad(long requestTime, String url, boolean fromCache, long size) {
        config.reportMaterialRequestSuccess(requestTime, url, fromCache, size);
    }

    public void reportImageError(long requestTime, String url, Exception e, int responseCode) {
        config.reportMaterialRequestFailure(requestTime, url, e, responseCode);
    }

    public void onExposure(AdData3 data) {
        config.reportAdExposed(data);
    }

    public void onAvailableExposure(AdData3 data) {
        config.reportAdAvailableExposed(data);
    }

    public void reportShowDuration(AdData3 data, long time) {
        config.reportAdExposedDuration(data, time);
    }

    public void reportPlayDuration(AdData3 data, long time) {
        config.reportAdExposedDuration(data, time);
    }

    public void reportClick(AdData3 data) {
        config.reportClickAdButton(data);
    }

    /**
     * The user skipped or closed the ad.
     */
    public void reportClose(AdData3 data) {
        config.reportAdSkipClick(data);
    }

    public void onLandingPageStarted(AdData3 data) {
        config.reportLandingPageStartLoading(data);
    }

    public void onLandingPageFinished(AdData3 data) {
        config.reportLandingPageLoadSuccess(data);
    }

    public void onLandingPageError(AdData3 data, int code) {
        config.reportLandingPageLoadFail(data, code);
    }

    public void onPageLeave(AdData3 data, long stayTime, boolean success, long readTime) {
        config.reportLandingPageOver(data, stayTime, success, readTime);
    }

    public void onWebHandlerDestroyed(AdData3 data) {
        config.reportLandingPageClose(data);
    }

    public void onDownloadStart(AdData3 data) {
        config.reportDownloadStart(data);
    }

    public void onDownloadPause(AdData3 data) {
        config.reportDownloadPause(data);
    }

    public void onDownloadCancel(AdData3 data) {
        config.reportDownloadCancel(data);
    }

    public void onDownloadComplete(AdData3 data) {
        config.reportDownloadComplete(data);
    }

    public void onInstalled(AdData3 data) {
        config.reportInstallComplete(data);
    }

    /**
     * The host reports no install failures.
     */
    public void onInstallFailed(AdData3 data) {
        config.reportNothing(data);
    }

    public void onAppLaunched(AdData3 data, String packageName, String deepLink) {
        config.reportStartApp(data, packageName, deepLink);
    }

    public void reportCancelClick(AdData3 data) {
        config.reportCpdBannerCancelDownload(data);
    }

    public void reportCancelConfirm(AdData3 data) {
        config.reportCpdBannerDecidedToCancelDownload(data);
    }

    public void reportContinueDownload(AdData3 data) {
        config.reportCpdBannerContinueDownload(data);
    }

    public void reportOpenClick(AdData3 data) {
        config.reportCpdBannerStartApp(data);
    }

    public void reportCloseClick(AdData3 data) {
        config.reportCpdBannerClose(data);
    }

    /**
     * A CPD banner that is tracked but not shown.
     */
    public void track(AdData3 data) {
        config.reportCpdBannerFiltered(data);
    }

    public void reportPlay(AdData3 data, int type, int timePoint) {
        config.reportVideoStart(data, type, timePoint);
    }

    public void reportVideoState(AdData3 data, int type, int timePoint) {
        config.reportVideoStart(data, type, timePoint);
    }

    public void reportPause(AdData3 data, int timePoint) {
        config.reportVideoSuspend(data, timePoint);
    }

    public void reportStop(AdData3 data, int type, int timePoint, int scene) {
        config.reportVideoClose(data, type, timePoint, scene);
    }

    public void reportPlayEnd(AdData3 data, int type, int timePoint, int scene) {
        config.reportVideoClose(data, type, timePoint, scene);
    }

    public void reportError(String mzId, int type, String reason) {
        config.reportVideoAbnormal(mzId, type, reason);
    }

    public void reportPlayError(String mzId, int type, String reason) {
        config.reportVideoAbnormal(mzId, type, reason);
    }

    public void trackEvent(String mzId, int type, String reason) {
        config.reportVideoAbnormal(mzId, type, reason);
    }

    public void reportExpandShow(AdData3 data) {
        config.reportPopUpExposed(data);
    }

    public void reportExpandClose(AdData3 data, long timePoint) {
        config.reportPopUpClose(data, timePoint);
    }
}
