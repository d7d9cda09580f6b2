/*
 * Holds the report context of one native ad: session, SDK name, ad type, cp app and slot ids, mz
 * app id and mz id. The class body adds only fields and a constructor, and tracker starts null for
 * the caller to assign.
 */
package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.spi.AdNative;
import com.meizu.advertise.admediation.report.ReportSender;

public class ReportingAdHolder implements AdNative {

    public ReportSender tracker = null;
    public String sessionId;
    public String sdkName;
    public int adType;
    public String cpAppId;
    public String cpSlotId;
    public String mzAppId;
    public String mzId;

    public ReportingAdHolder(String sessionId, String sdkName, int adType, String cpAppId, String cpSlotId, String mzAppId,
                             String mzId) {
        this.sessionId = sessionId;
        this.adType = adType;
        this.cpAppId = cpAppId;
        this.cpSlotId = cpSlotId;
        this.sdkName = sdkName;
        this.mzAppId = mzAppId;
        this.mzId = mzId;
    }

}
