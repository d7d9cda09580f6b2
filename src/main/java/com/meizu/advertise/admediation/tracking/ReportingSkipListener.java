/*
 * Maps banner events onto reports before forwarding each to listener when set. onLoaded calls
 * onSkip on the tracker's IAdTracker, onShow reports a show, onClose a close, and onClick a click
 * followed by a show. onDestroy reports a success result with code 200 and flag 1, and onError
 * sends the error code with flag 0.
 */
package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.spi.banner.BannerListener;
import com.meizu.advertise.admediation.report.ReportSender;

import com.meizu.advertise.api.IAdTracker;

/**
 * Wraps a BannerListener, reports each event and then forwards it. Reporting is skipped when
 * tracker is null or isMzAd(sdkName) is true.
 */
public class ReportingSkipListener implements BannerListener {

    /**
     * Null by default; the reports below, and the onSkip call on its adTracker, all need it set.
     */
    public ReportSender tracker = null;
    public BannerListener listener = null;
    public String sessionId;
    public String sdkName;
    public int adType;
    public String cpAppId;
    public String cpSlotId;
    public String mzAppId;
    public String mzId;

    public ReportingSkipListener(String sessionId, String sdkName, int adType, String cpAppId, String cpSlotId, String mzAppId,
                                 String mzId) {
        this.sessionId = sessionId;
        this.adType = adType;
        this.cpAppId = cpAppId;
        this.cpSlotId = cpSlotId;
        this.sdkName = sdkName;
        this.mzAppId = mzAppId;
        this.mzId = mzId;
    }


    @Override
    public void onLoaded() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // This path bypasses ReportSender's own methods and calls the adTracker it
                // exposes, so nothing is reported when that field is null, even with a tracker
                // set.
                IAdTracker cpTracker = tracker.adTracker;
                if (cpTracker != null) {
                    cpTracker.onSkip(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId);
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
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // errorCode is sent as text, for example 204 becomes "204", with flag "0".
                tracker.reportResult(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, String.valueOf(errorCode), "0");
            }

        }

        if (listener != null) {
            listener.onError(errorCode, msg);
        }

    }

    @Override
    public void onShow() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportShow(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "");
            }

        }

        if (listener != null) {
            listener.onShow();
        }

    }

    @Override
    public void onClose() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportClose(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "");
            }

        }

        if (listener != null) {
            listener.onClose();
        }

    }

    @Override
    public void onClick() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // A click yields two reports in this order, a click and then a show, each guarded
                // by the same two checks.
                tracker.reportClick(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "");
            }
        }
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportShow(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "");
            }
        }

        if (listener != null) {
            listener.onClick();
        }

    }

    @Override
    public void onDestroy() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // Destroy is reported as a success result, with the same code 200 and flag 1 that
                // the other wrappers send on load or reward.
                tracker.reportResult(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "200", "1");
            }

        }

        if (listener != null) {
            listener.onDestroy();
        }

    }

}
