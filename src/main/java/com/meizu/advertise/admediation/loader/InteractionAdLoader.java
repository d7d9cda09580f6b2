/*
 * Loads an interstitial by fetching the slot configuration for the caller's code id and delegating
 * to the named network provider's interstitial manager. Before loading, the manager receives a
 * reporting info holder, and the caller's listener is wrapped in a reporting fetch listener. Both
 * share one ReportSender and a fresh session id. The manager from the latest load is kept so
 * release can reach it.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.meizu.advertise.admediation.api.IMediationInteractionLoader;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.config2.ResultCallback;
import com.meizu.advertise.admediation.config2.SlotConfigRequest;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdProvider;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialAdManager;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialListener;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialParams;
import com.meizu.advertise.admediation.init.InitHelper;
import com.meizu.advertise.admediation.report.ReportSender;
import com.meizu.advertise.admediation.tracking.ReportingFetchListener;
import com.meizu.advertise.admediation.tracking.ReportingInfoHolder;

/**
 * 插屏广告加载器
 */

public class InteractionAdLoader implements IMediationInteractionLoader {

    public final Activity activity;
    public InterstitialAdManager interactionComponent;

    public InteractionAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadInteractionAd(InterstitialParams params, InterstitialListener listener) {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The cast comes before the try, so a wrong result type does not reach the
                // listener.
                SlotConfig info = ((SlotConfig) result);
                try {
                    String cpAppId = info.getCpAppId();// cpAppId即三方平台的appId
                    String sdkName = info.getSdkName();
                    String cpSlotId = info.getCpSlotId();// cp平台内的广告位id
                    int apiType = info.getApiType();
                    String mzId = info.getMzId();
                    String mzAppId = info.getMzAppId();

                    // Slot width and height arrive as strings and become maxCount and priority.
                    // Empty or null gives 0 and "2" gives 2, while a non-numeric value throws
                    // NumberFormatException into the catch.
                    int mMaxCount = TextUtils.isEmpty(info.getSlotWidth()) ? 0 : Integer.parseInt(info.getSlotWidth());
                    int mPriority = TextUtils.isEmpty(info.getSlotHeight()) ? 0 : Integer.parseInt(info.getSlotHeight());
                    String sessionId = InitHelper.generateId();
                    AdLogger.debug("[slot][dispatch]load feed with sdk:" + sdkName);
                    // Throws AdComponentNotFoundException for an sdkName whose provider did not
                    // load.
                    AdProvider component = ComponentRegistry.instance.getComponent(sdkName);
                    // The network's own slot id replaces the caller's code id in the params it
                    // receives.
                    InterstitialParams interstitialParams = new InterstitialParams.Builder()
                            .setMaxCount(mMaxCount)
                            .setPriority(mPriority)
                            .setCodeId(info.getCpSlotId())
                            .build();
                    // Replaces any manager from an earlier load on this loader.
                    interactionComponent = component.createInterstitialAd(activity);
                    ReportSender sender = new ReportSender();
                    ReportingInfoHolder infoHolder = new ReportingInfoHolder(
                            sessionId, sdkName, apiType, cpAppId, cpSlotId, mzAppId, mzId);
                    infoHolder.tracker = sender;
                    // The info holder is set before loadInterstitial, so it is in place when the
                    // load begins.
                    interactionComponent.setAdItem(infoHolder);
                    ReportingFetchListener fetchListener = new ReportingFetchListener(
                            sessionId, sdkName, apiType, cpAppId, cpSlotId, mzAppId, mzId);
                    fetchListener.tracker = sender;
                    fetchListener.listener = listener;
                    interactionComponent.loadInterstitial(interstitialParams, fetchListener);
                    // Request reporting is skipped for MZAD and passes "1" as the last argument.
                    if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                        sender.reportRequest(apiType, cpAppId, cpSlotId, sessionId, mzAppId, mzId,
                                "1");
                    }
                } catch (Throwable t) {
                    // Any exception after the config arrives is logged and passed to the caller's
                    // listener as an error.
                    AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), t);
                    if (listener != null) {
                        // The message is passed unchanged, so an exception without one gives null
                        // here, unlike the empty string used in onFailure.
                        listener.onError(-1, t.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), e);
                if (listener != null) {
                    // Slot config failures also surface as error -1.
                    String errorMessage = e != null ? e.getMessage() : "";
                    listener.onError(-1, errorMessage);
                }
            }
        };

        new SlotConfigRequest(params.getCodeId(), callback).load();
    }

    @Override
    public void release() {
        // No effect until a config result has created a manager.
        if (interactionComponent != null) {
            interactionComponent.initialize();
        }
    }
}
