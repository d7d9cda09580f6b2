/*
 * Maps each FeedAdLoader call to one report and then passes the call to listener when set. start
 * sends a show, load a success result with code 200 and flag 1, onError the error code with flag
 * 0, pause a close and destroy a click. Every method reports before forwarding, and a missing
 * listener makes each call report-only.
 */
package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.spi.AdRequest2;
import com.meizu.advertise.admediation.spi.feed.FeedAdLoader;
import com.meizu.advertise.admediation.report.ReportSender;

/**
 * Wraps a FeedAdLoader, reports each call and then forwards it. Reporting is skipped when tracker
 * is null or isMzAd(sdkName) is true.
 */
public class ReportingAdListener implements FeedAdLoader {

    public ReportSender tracker = null;
    public FeedAdLoader listener = null;
    public boolean reported;
    public String sessionId;
    public String sdkName;
    public int adType;
    public String cpAppId;
    public String cpSlotId;
    public String mzAppId;
    public String mzId;

    public ReportingAdListener(String sessionId, String sdkName, int adType, String cpAppId, String cpSlotId, String mzAppId,
                               String mzId) {
        this.sessionId = sessionId;
        this.adType = adType;
        this.cpAppId = cpAppId;
        this.cpSlotId = cpSlotId;
        this.sdkName = sdkName;
        this.mzAppId = mzAppId;
        this.mzId = mzId;
        reported = false;
    }

    @Override
    public void start() {
        if (tracker != null) {
            // isMzAd is asked on every call rather than once, so registry changes after
            // construction affect later reports.
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportShow(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "");
            }

        }

        if (listener != null) {
            listener.start();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportResult(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, String.valueOf(errorCode), "0");
            }

        }

        if (listener != null) {
            listener.onError(errorCode, msg);
        }

    }

    @Override
    public void load(AdRequest2 request) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // Success is reported as soon as load is called, before the wrapped loader has run
                // or returned anything.
                tracker.reportResult(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "200", "1");
            }

        }

        if (listener != null) {
            listener.load(request);
        }
    }

    @Override
    public void pause() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                tracker.reportClose(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "");
            }

        }

        if (listener != null) {
            // Only the first pause reaches the wrapped loader, because the flag is never reset in
            // this class; later pauses still send a close report.
            if (!reported) {
                reported = true;
                listener.pause();
            }

        }
    }

    @Override
    public void destroy() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // destroy reports a click, while the close report is sent from pause.
                tracker.reportClick(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "");
            }

        }

        if (listener != null) {
            listener.destroy();
        }
    }

}
