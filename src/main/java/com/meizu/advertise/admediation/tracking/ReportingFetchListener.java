/*
 * Reports a success result with code 200 and flag 1 when a load listener is set, and an error
 * result with the code and flag 0 on onError. Each report comes before forwarding to listener when
 * one is set.
 */
package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.spi.LoadListener;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialListener;
import com.meizu.advertise.admediation.report.ReportSender;

/**
 * Wraps an InterstitialListener, reports each call and then forwards it. Reporting is skipped when
 * tracker is null or isMzAd(sdkName) is true.
 */
public class ReportingFetchListener implements InterstitialListener {

    /**
     * Left null by the constructor, so reports start only once the caller assigns a sender.
     */
    public ReportSender tracker = null;
    public InterstitialListener listener = null;
    public String sessionId;
    public String sdkName;
    public int adType;
    public String cpAppId;
    public String cpSlotId;
    public String mzAppId;
    public String mzId;

    public ReportingFetchListener(String sessionId, String sdkName, int adType, String cpAppId, String cpSlotId, String mzAppId,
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
    public void setLoadListener(LoadListener loadListener) {
        // Success is reported at registration time, before any load has finished, and whether or
        // not loadListener is null.
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportResult(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "200", "1");
            }
        }

        if (listener != null) {
            listener.setLoadListener(loadListener);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportResult(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, String.valueOf(errorCode), "0");
            }

        }

        // While listener is still null, the error is only reported and then dropped.
        if (listener != null) {
            listener.onError(errorCode, msg);
        }
    }

}
