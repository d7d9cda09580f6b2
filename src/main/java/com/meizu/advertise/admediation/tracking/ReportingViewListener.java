/*
 * Sends splash reports tied to the individual View. Show, close and click carry the view's
 * hashCode as their last field, binding reports the number of views, and errors report the code
 * with flag 0. Skips are reported every time but forwarded to listener only once per view, as
 * tracked in viewReported.
 */
package com.meizu.advertise.admediation.tracking;

import android.view.View;

import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.splash.SplashListener;
import com.meizu.advertise.admediation.report.ReportSender;

import java.util.HashMap;
import java.util.List;

/**
 * Wraps a SplashListener, reports each event and then forwards it. Reporting is skipped when
 * tracker is null or isMzAd(sdkName) is true. A missing listener means events are only reported.
 */
public class ReportingViewListener implements SplashListener {

    public ReportSender tracker = null;
    public SplashListener listener = null;

    public String sessionId;
    public String sdkName;
    public int adType;
    public String cpAppId;
    public String cpSlotId;
    public String mzAppId;
    public String mzId;

    // caching Views which has been reported onSkip
    public HashMap<View, Integer> viewReported;

    public ReportingViewListener(String sessionId, String sdkName, int adType, String cpAppId, String cpSlotId, String mzAppId,
                                 String mzId) {
        this.sessionId = sessionId;
        this.adType = adType;
        this.cpAppId = cpAppId;
        this.cpSlotId = cpSlotId;
        this.sdkName = sdkName;
        this.mzAppId = mzAppId;
        this.mzId = mzId;

        // Keyed by View with a placeholder value of 0. Entries are added on skip and never removed
        // in this class, so the map grows with each distinct view skipped.
        this.viewReported = new HashMap<>();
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
    public void onShow(View view) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // view must be non-null whenever reporting is active, since its hashCode is read;
                // a hashCode of 12345, for example, is sent as "12345".
                AdLogger.debug("view hascode:" + view.hashCode());
                tracker.reportShow(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, String.valueOf(view.hashCode()));
            }

        }

        if (listener != null) {
            listener.onShow(view);
        }
    }

    @Override
    public void onBindViews(List<Object> views) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                // The last field carries the view count, so three bound views send "3"; views must
                // be non-null when reporting runs.
                tracker.reportResult(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, "200", String.valueOf(views.size()));
            }

        }

        if (listener != null) {
            listener.onBindViews(views);
        }
    }

    @Override
    public void onSkip(View view) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                AdLogger.debug("view hascode:" + view.hashCode());
                // The close report is sent on every skip, even for a view already forwarded, so
                // repeated skips produce several close reports.
                tracker.reportClose(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, String.valueOf(view.hashCode()));
            }
        }

        if (listener != null) {
            // containsKey uses the View's equals and hashCode, so the same instance skipped twice
            // reaches listener once. The map is only updated when listener is set.
            if (!viewReported.containsKey(view)) {
                listener.onSkip(view);
                viewReported.put(view, 0);  /*DO NOT put null obj here*/
            }

        }
    }

    @Override
    public void onClick(View view) {
        if (tracker != null) {
            if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                AdLogger.debug("view hascode:" + view.hashCode());
                // Click reports carry the same hashCode value as the show and close reports for
                // that view, so one view's events share it.
                tracker.reportClick(adType, cpAppId, cpSlotId, sessionId, this.mzAppId, this.mzId, String.valueOf(view.hashCode()));
            }

        }

        if (listener != null) {
            listener.onClick(view);
        }
    }

}
