package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.spi.AdCallback;
import com.meizu.advertise.admediation.report.ReportSender;

/**
 * Holds the report context for one ad: the SDK, app, type, slot, position, unit and session. The
 * constructor leaves tracker null, so it must be set later for reports to be sent.
 */
public class AdTrackerParams implements AdCallback {

    public String sdkName;
    public String appId;
    public int adType;
    public String slotId;
    public String posId;
    public String adUnitId;
    public String sessionId;
    public ReportSender tracker = null;

    public AdTrackerParams(String sdkName, String appId, int adType, String slotId, String posId, String adUnitId,
                           String sessionId) {
        this.sdkName = sdkName;
        this.adType = adType;
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.sessionId = sessionId;
    }

}
