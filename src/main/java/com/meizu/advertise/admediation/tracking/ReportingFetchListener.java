package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.spi.LoadListener;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialListener;
import com.meizu.advertise.admediation.report.ReportSender;

/**
 * Wraps an InterstitialListener, reports each call and then forwards it. Reporting is skipped when
 * tracker is null or isMzAd(appId) is true.
 */
public class ReportingFetchListener implements InterstitialListener {

    public ReportSender tracker = null;
    public InterstitialListener listener = null;
    public String sdkName;
    public String appId;
    public int adType;
    public String slotId;
    public String posId;
    public String adUnitId;
    public String sessionId;

    public ReportingFetchListener(String sdkName, String appId, int adType, String slotId, String posId, String adUnitId,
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
    public void setLoadListener(LoadListener loadListener) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // Every call to setLoadListener reports a successful result with count "1", so
                // setting it twice reports twice.
                tracker.reportResult(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "200", "1");
            }
        }

        if (listener != null) {
            listener.setLoadListener(loadListener);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // An error is reported with the error code and "0" before it is forwarded.
                tracker.reportResult(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, String.valueOf(errorCode), "0");
            }

        }

        if (listener != null) {
            listener.onError(errorCode, msg);
        }
    }

}
