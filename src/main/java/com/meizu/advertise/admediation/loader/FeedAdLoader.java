/*
 * Loads a feed ad by fetching the slot configuration for the caller's code id and delegating to
 * the named network provider's splash-type ad manager. Three reporting objects share one
 * ReportSender and are built from the same session id and slot fields. They are a view listener
 * wrapping the caller's listener, tracker params set as the callback, and a holder passed to
 * showNative after the load starts. The manager from the latest load is kept for release.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;

import com.meizu.advertise.admediation.api.IMediationFeedLoader;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.config2.ResultCallback;
import com.meizu.advertise.admediation.config2.SlotConfigRequest;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdProvider;
import com.meizu.advertise.admediation.spi.splash.SplashAdManager;
import com.meizu.advertise.admediation.spi.splash.SplashListener;
import com.meizu.advertise.admediation.spi.splash.SplashParams;
import com.meizu.advertise.admediation.init.InitHelper;
import com.meizu.advertise.admediation.report.ReportSender;
import com.meizu.advertise.admediation.tracking.AdTrackerParams;
import com.meizu.advertise.admediation.tracking.ReportingAdHolder;
import com.meizu.advertise.admediation.tracking.ReportingViewListener;

/**
 * 信息流广告加载器
 */

public class FeedAdLoader implements IMediationFeedLoader {

    public final Activity activity;
    /**
     * Set inside the config callback, so it stays null until a slot config arrives.
     */
    public SplashAdManager feedComponent;

    public FeedAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadFeedAd(SplashParams params, SplashListener listener) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The cast comes before the try, so a ClassCastException here is not passed to the
                // listener.
                SlotConfig info = ((SlotConfig) result);
                try {
                    String cpAppId = info.getCpAppId();// cpAppId即三方平台的appId
                    String sdkName = info.getSdkName();
                    String cpSlotId = info.getCpSlotId();// cp平台内的广告位id
                    int apiType = info.getApiType();
                    String mzId = info.getMzId();
                    String mzAppId = info.getMzAppId();
                    // The slot's size setting is used in two places: as the maxRetry of the built
                    // params and as the last request-report argument. For example, 3 becomes "3".
                    int adSizeSetting = info.getAdSizeSetting();

                    String sessionId = InitHelper.generateId();
                    AdLogger.debug("[slot][dispatch]load feed with sdk:" + sdkName);
                    // An sdkName with no loaded provider throws here, and the catch reports it as
                    // error -1.
                    AdProvider component = ComponentRegistry.instance.getComponent(sdkName);
                    // Priority comes from the caller, but the code id is replaced by the network's
                    // own slot id.
                    SplashParams splashParams = new SplashParams.Builder()
                            .setPriority(params.getPriority())
                            .setCodeId(info.getCpSlotId())
                            .setMaxRetry(adSizeSetting)
                            .build();
                    // Replaces any manager from a previous load on this loader.
                    feedComponent = component.createSplashAd(activity);
                    ReportSender sender = new ReportSender();
                    ReportingViewListener viewListener = new ReportingViewListener(
                            sessionId, sdkName, apiType, cpAppId, cpSlotId, mzAppId, mzId);
                    viewListener.tracker = sender;
                    viewListener.listener = listener;
                    feedComponent.loadSplash(splashParams, viewListener);
                    // The request report is skipped for MZAD, which isMzAd matches against the
                    // slot's sdkName.
                    if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                        sender.reportRequest(apiType, cpAppId, cpSlotId, sessionId, mzAppId, mzId,
                                String.valueOf(adSizeSetting));
                    }

                    AdTrackerParams trackerParams = new AdTrackerParams(sessionId, sdkName, apiType, cpAppId, cpSlotId, mzAppId,
                            mzId);
                    trackerParams.tracker = sender;
                    feedComponent.setCallback(trackerParams);
                    ReportingAdHolder holder = new ReportingAdHolder(
                            sessionId, sdkName, apiType, cpAppId, cpSlotId, mzAppId, mzId);
                    holder.tracker = sender;
                    // showNative receives the holder only after loadSplash has been called, using
                    // the same session id as the listener.
                    feedComponent.showNative(holder);
                } catch (Throwable t) {
                    AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), t);
                    if (listener != null) {
                        // A Throwable without a message yields an empty string rather than null.
                        listener.onError(-1, t.getMessage() != null ? t.getMessage() : "");
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), e);
                if (listener != null) {
                    String errorMessage = e != null ? e.getMessage() : "";
                    listener.onError(-1, errorMessage);
                }
            }
        };

        new SlotConfigRequest(params.getCodeId(), callback).load();
    }

    @Override
    public void release() {
        // A release before any successful config result does nothing.
        if (feedComponent != null) {
            feedComponent.initialize();
        }
    }
}
