package com.meizu.advertise.admediation.tracking;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.spi.AdRequest2;
import com.meizu.advertise.admediation.spi.feed.FeedAdLoader;
import com.meizu.advertise.admediation.report.ReportSender;

/**
 * Wraps a FeedAdLoader, reports each call and then forwards it. Reporting is skipped when tracker
 * is null or isMzAd(appId) is true.
 */
public class ReportingAdListener implements FeedAdLoader {

    public ReportSender tracker = null;
    public FeedAdLoader listener = null;
    public boolean reported;
    public String sdkName;
    public String appId;
    public int adType;
    public String slotId;
    public String posId;
    public String adUnitId;
    public String sessionId;

    public ReportingAdListener(String sdkName, String appId, int adType, String slotId, String posId, String adUnitId,
                               String sessionId) {
        this.sdkName = sdkName;
        this.adType = adType;
        this.slotId = slotId;
        this.posId = posId;
        this.appId = appId;
        this.adUnitId = adUnitId;
        this.sessionId = sessionId;
        reported = false;
    }

    @Override
    public void start() {
        if (tracker != null) {
            // start is reported as a show with an empty extra field.
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                tracker.reportShow(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "");
            }

        }

        if (listener != null) {
            listener.start();
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // An error is reported as a result with the error code and "0". Success results
                // elsewhere use "200" and "1".
                tracker.reportResult(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, String.valueOf(errorCode), "0");
            }

        }

        if (listener != null) {
            listener.onError(errorCode, msg);
        }

    }

    @Override
    public void load(AdRequest2 request) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // load is reported as a successful result before it is forwarded.
                tracker.reportResult(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "200", "1");
            }

        }

        if (listener != null) {
            listener.load(request);
        }
    }

    @Override
    public void pause() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // A close is reported on every pause, but the pause itself is forwarded only once
                // per instance.
                tracker.reportClose(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "");
            }

        }

        if (listener != null) {
            // reported is set only when there is a listener, so pauses without a listener do not
            // use up the single forward.
            if (!reported) {
                reported = true;
                listener.pause();
            }

        }
    }

    @Override
    public void destroy() {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(appId)) {
                // destroy is reported as a click.
                tracker.reportClick(adType, slotId, posId, sdkName, this.adUnitId, this.sessionId, "");
            }

        }

        if (listener != null) {
            listener.destroy();
        }
    }

}
