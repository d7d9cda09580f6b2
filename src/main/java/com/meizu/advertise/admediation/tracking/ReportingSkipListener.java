package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.spi.banner.BannerListener;
import com.meizu.advertise.admediation.report.ReportSender;

import com.meizu.advertise.api.IAdTracker;

/**
 * Wraps a BannerListener, reports each event and then forwards it. Reporting is skipped when
 * tracker is null or isMzAd(appId) is true.
 */
public class ReportingSkipListener implements BannerListener {

    public ReportSender tracker = null;
    public BannerListener listener = null;
    public String sdkName;
    public String appId;
    public int adType;
    public String slotId;
    public String posId;
    public String adUnitId;
    public String sessionId;

    public ReportingSkipListener(String sdkName, String appId, int adType, String slotId, String posId, String adUnitId,
                                 String sessionId) {
        this.sdkName = sdkName;
        this.adType = adType;
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.sessionId = sessionId;
    }


    @Override
    public void onLoaded() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // onLoaded calls the adTracker's onSkip directly instead of using the ReportSender
                // report methods. It is skipped when adTracker is null.
                IAdTracker cpTracker = tracker.adTracker;
                if (cpTracker != null) {
                    cpTracker.onSkip(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId);
                }

            }

        }

        if (listener != null) {
            listener.onLoaded();
        }

    }

    @Override
    public void onError(int errorCode, String msg) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                tracker.reportResult(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, String.valueOf(errorCode), "0");
            }

        }

        if (listener != null) {
            listener.onError(errorCode, msg);
        }

    }

    @Override
    public void onShow() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // onShow is reported with an empty extra field.
                tracker.reportShow(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "");
            }

        }

        if (listener != null) {
            listener.onShow();
        }

    }

    @Override
    public void onClose() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                tracker.reportClose(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "");
            }

        }

        if (listener != null) {
            listener.onClose();
        }

    }

    @Override
    public void onClick() {
        if (tracker != null) {
            // A click is reported first and then a show, both before the listener is called.
            // Changing this order changes the order of the reports.
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                tracker.reportClick(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "");
            }
        }
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                tracker.reportShow(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "");
            }
        }

        if (listener != null) {
            listener.onClick();
        }

    }

    @Override
    public void onDestroy() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // onDestroy is reported as a successful result with count "1".
                tracker.reportResult(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "200", "1");
            }

        }

        if (listener != null) {
            listener.onDestroy();
        }

    }

}
