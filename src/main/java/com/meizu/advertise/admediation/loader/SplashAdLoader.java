/*
 * Loads a splash ad by first resolving the code id through a SlotConfigRequest, then creating a
 * BannerAdManager inside the given container from the provider component that the slot config
 * names. The manager is kept in splashAd for release, and a timeout set through setTimeOut is
 * applied when the params are built. Tracking uses one ReportSender, shared by a skip listener
 * that wraps the caller's listener and by a tracker callback.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.api.IMediationSplashLoader;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.config2.ResultCallback;
import com.meizu.advertise.admediation.config2.SlotConfigRequest;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdProvider;
import com.meizu.advertise.admediation.spi.banner.BannerAdManager;
import com.meizu.advertise.admediation.spi.banner.BannerListener;
import com.meizu.advertise.admediation.spi.banner.BannerParams;
import com.meizu.advertise.admediation.init.InitHelper;
import com.meizu.advertise.admediation.report.ReportSender;
import com.meizu.advertise.admediation.tracking.AdTrackerParams;
import com.meizu.advertise.admediation.tracking.ReportingSkipListener;

public class SplashAdLoader implements IMediationSplashLoader {

    /**
     * Replaced on each dispatch that reaches creation, so release only reaches the latest manager.
     */
    public BannerAdManager splashAd;
    /**
     * 0 means unset. The value is read when the slot config arrives, not when loadSplashAd is
     * called, so a setTimeOut call made between the two still applies.
     */
    public int timeOut;
    public final Activity activity;
    public final ViewGroup container;

    public SplashAdLoader(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void loadSplashAd(final String codeId, final BannerListener listener) {
        ResultCallback slotCallback = new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                SlotConfig slotConfig = (SlotConfig) obj;
                String cpAppId = slotConfig.getCpAppId();
                String sdkName = slotConfig.getSdkName();
                String cpSlotId = slotConfig.getCpSlotId();
                String mzId = slotConfig.getMzId();
                String mzAppId = slotConfig.getMzAppId();
                // A fresh id per dispatch links the skip listener, the tracker callback and the
                // request report.
                String reqId = InitHelper.generateId();
                int apiType = slotConfig.getApiType();
                try {
                    AdLogger.debug("[slot][dispatch]load splash with sdk:" + sdkName);
                    AdProvider component = ComponentRegistry.instance.getComponent(sdkName);
                    BannerParams.Builder builder = new BannerParams.Builder();
                    builder.setCodeId(cpSlotId);
                    // For example, after setTimeOut(3000) the builder gets 3000; with 0 the
                    // builder's own default is left in place.
                    if (timeOut != 0) builder.setTimeout(timeOut);
                    BannerParams bannerParams = builder.build();
                    // Any throw from here on, including a null component dereferenced here, is
                    // caught below and reported to the listener.
                    splashAd = component.createBannerAd(activity, container);
                    ReportSender trackingHelper = new ReportSender();
                    ReportingSkipListener skipListener = new ReportingSkipListener(reqId, sdkName, apiType, cpAppId,
                            cpSlotId, mzAppId, mzId);
                    skipListener.tracker = trackingHelper;
                    skipListener.listener = listener;
                    // Loading starts before the request report is sent and before the tracker
                    // callback is attached.
                    splashAd.loadBanner(bannerParams, skipListener);

                    // Only SDKs that isMzAd rejects get the request reported here, with the flag
                    // "1".
                    if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                        trackingHelper.reportRequest(apiType, cpAppId, cpSlotId, reqId, mzAppId, mzId, "1");
                    }
                    AdTrackerParams trackerParams = new AdTrackerParams(reqId, sdkName, apiType, cpAppId,
                            cpSlotId, mzAppId, mzId);
                    trackerParams.tracker = trackingHelper;
                    splashAd.setCallback(trackerParams);
                } catch (Throwable throwable) {
                    AdLogger.logError("[slot][dispatch]load splash error: codeId = " + codeId, throwable);
                    if (listener != null) {
                        // A caught throwable is never null, so its message is read directly,
                        // unlike in onFailure.
                        listener.onError(-1, throwable.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                AdLogger.logError("[slot][dispatch]load splash error: codeId = " + codeId, throwable);
                if (listener != null) {
                    listener.onError(-1, throwable != null ? throwable.getMessage() : "");
                }
            }
        };
        new SlotConfigRequest(codeId, slotCallback).load();
    }

    @Override
    public void release() {
        // splashAd stays null until a dispatch creates it, so a release before that does nothing.
        if (splashAd != null) {
            splashAd.initialize();
        }
    }

    @Override
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
