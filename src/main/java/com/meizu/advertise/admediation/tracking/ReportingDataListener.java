package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.spi.AdReward;
import com.meizu.advertise.admediation.spi.reward.RewardListener;
import com.meizu.advertise.admediation.report.ReportSender;

/**
 * Wraps a RewardListener, reports each event and then forwards it. Reporting is skipped when
 * tracker is null or isMzAd(appId) is true.
 */
public class ReportingDataListener implements RewardListener {

    public ReportSender tracker = null;
    public RewardListener listener = null;
    public String sdkName;
    public String appId;
    public int adType;
    public String slotId;
    public String posId;
    public String adUnitId;
    public String sessionId;

    public ReportingDataListener(String sdkName, String appId, int adType, String slotId, String posId, String adUnitId,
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
    public void onReward(AdReward reward) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // Every reward is reported as a successful result with count "1", before the
                // listener sees it.
                tracker.reportResult(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "200", "1");
            }

        }

        if (listener != null) {
            listener.onReward(reward);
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
