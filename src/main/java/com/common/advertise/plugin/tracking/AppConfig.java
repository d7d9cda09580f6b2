package com.common.advertise.plugin.tracking;

import com.common.advertise.plugin.data.AdData3;

/**
 * What the host app gives the ad SDK at init: its names and the reports of ad events, which the
 * SDK makes through {@link AdEventTracker}.
 */
public interface AppConfig {

    String getWxAppId();

    String getAppPackageName();

    boolean isEnabled();

    void reportDataLoad(long request_time, String mzid);

    void reportMaterialRequestSuccess(long request_time, String used_url, boolean from_cache, long file_length);

    void reportMaterialRequestFailure(long request_time, String used_url, Exception e, int responseCode);

    void reportAdExposed(AdData3 adData);

    void reportAdAvailableExposed(AdData3 adData);

    void reportAdExposedDuration(AdData3 adData, long time);

    void reportAdSkipClick(AdData3 adData);

    void reportClickAdButton(AdData3 adData);

    void reportLandingPageStartLoading(AdData3 adData);

    void reportLandingPageOver(AdData3 adData, long stayTimes, boolean isSuccess, long readTimes);

    void reportLandingPageLoadFail(AdData3 adData, int code);

    void reportLandingPageLoadSuccess(AdData3 adData);

    void reportLandingPageClose(AdData3 adData);

    void reportDownloadStart(AdData3 adData);

    void reportDownloadPause(AdData3 adData);

    void reportDownloadCancel(AdData3 adData);

    void reportDownloadComplete(AdData3 adData);

    void reportInstallComplete(AdData3 adData);

    void reportStartApp(AdData3 adData, String packageName, String deepLink);

    void reportCpdBannerCancelDownload(AdData3 adData);

    void reportCpdBannerDecidedToCancelDownload(AdData3 adData);

    void reportCpdBannerContinueDownload(AdData3 adData);

    void reportCpdBannerStartApp(AdData3 adData);

    void reportCpdBannerClose(AdData3 adData);

    void reportCpdBannerFiltered(AdData3 adData);

    void reportVideoClose(AdData3 adData, int type, int timePoint, int playscene);

    void reportVideoStart(AdData3 adData, int type, int timePoint);

    void reportVideoSuspend(AdData3 adData, int timePoint);

    void reportVideoAbnormal(String mzid, int type, String reason);

    void reportPopUpClose(AdData3 adData, long timePoint);

    void reportPopUpExposed(AdData3 adData);

    void reportNothing(AdData3 adData);
}
