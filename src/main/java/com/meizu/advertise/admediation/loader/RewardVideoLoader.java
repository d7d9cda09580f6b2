/*
 * Loads a reward video ad in two steps: a SlotConfigRequest resolves the caller's code id to a
 * slot config, then the callback hands loading to the provider component that config names. One
 * ReportSender is shared by three tracking objects built from the same request id and slot ids,
 * all attached to the created RewardAdManager. A failure in either step reaches the listener
 * through onError with code -1.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;

import com.meizu.advertise.admediation.api.IMediationRewardLoader;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.config2.ResultCallback;
import com.meizu.advertise.admediation.config2.SlotConfigRequest;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdProvider;
import com.meizu.advertise.admediation.spi.reward.RewardAdManager;
import com.meizu.advertise.admediation.spi.reward.RewardListener;
import com.meizu.advertise.admediation.spi.reward.RewardParams;
import com.meizu.advertise.admediation.init.InitHelper;
import com.meizu.advertise.admediation.report.ReportSender;
import com.meizu.advertise.admediation.tracking.AdTrackerParams;
import com.meizu.advertise.admediation.tracking.ReportingDataListener;
import com.meizu.advertise.admediation.tracking.ReportingRequestHolder;

public class RewardVideoLoader implements IMediationRewardLoader {

    /**
     * Set by each dispatch that reaches component creation, so release acts only on the latest
     * manager; it stays null until then.
     */
    public RewardAdManager rewardAd;
    public final Activity activity;

    public RewardVideoLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadRewardVideoAd(final RewardParams params,
                                  final RewardListener listener) {
        // Runs once the slot config lookup finishes; onResult dispatches the load and onFailure
        // reports the lookup error.
        ResultCallback slotCallback = new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                SlotConfig slotConfig = (SlotConfig) obj;
                try {
                    String cpAppId = slotConfig.getCpAppId();
                    String sdkName = slotConfig.getSdkName();
                    String cpSlotId = slotConfig.getCpSlotId();
                    int apiType = slotConfig.getApiType();
                    String mzId = slotConfig.getMzId();
                    String mzAppId = slotConfig.getMzAppId();
                    // One fresh id per dispatch ties the tracker, the holder, the data listener
                    // and the request report to the same load.
                    String reqId = InitHelper.generateId();
                    AdLogger.debug("[slot][dispatch]load feed with sdk:" + sdkName);
                    AdProvider component = ComponentRegistry.instance.getComponent(sdkName);
                    // Only the slot's cpSlotId is forwarded. The caller's params supply just the
                    // code id, which is used for the lookup and in error logs.
                    RewardParams rewardParams = new RewardParams.Builder().setCodeId(slotConfig.getCpSlotId()).build();
                    // Any throw from the lookup or creation, including a null component
                    // dereferenced here, lands in the catch below.
                    rewardAd = component.createRewardAd(activity);
                    ReportSender trackingHelper = new ReportSender();
                    AdTrackerParams trackerParams = new AdTrackerParams(reqId, sdkName, apiType, cpAppId,
                            cpSlotId, mzAppId, mzId);
                    trackerParams.tracker = trackingHelper;
                    // The tracking callback and the request holder are attached before loadReward,
                    // so both are in place when loading starts.
                    rewardAd.setCallback(trackerParams);
                    ReportingRequestHolder requestHolder = new ReportingRequestHolder(reqId, sdkName, apiType, cpAppId,
                            cpSlotId, mzAppId, mzId);
                    requestHolder.tracker = trackingHelper;
                    rewardAd.showVideo(requestHolder);
                    ReportingDataListener dataListener = new ReportingDataListener(reqId, sdkName, apiType, cpAppId,
                            cpSlotId, mzAppId, mzId);
                    dataListener.tracker = trackingHelper;
                    dataListener.listener = listener;
                    rewardAd.loadReward(rewardParams, dataListener);
                    // The request is reported from here only for SDKs that isMzAd rejects, with
                    // the flag "1".
                    if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                        trackingHelper.reportRequest(apiType, cpAppId, cpSlotId, reqId, mzAppId, mzId, "1");
                    }
                } catch (Throwable throwable) {
                    // Errors on this path are logged and passed to the listener's onError.
                    AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), throwable);
                    if (listener != null) {
                        listener.onError(-1, throwable != null ? throwable.getMessage() : "");
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), throwable);
                if (listener != null) {
                    listener.onError(-1, throwable != null ? throwable.getMessage() : "");
                }
            }
        };
        // The lookup runs with the caller's code id, and all further work happens in slotCallback.
        new SlotConfigRequest(params.getCodeId(), slotCallback).load();
    }

    @Override
    public void release() {
        // Before any dispatch creates a manager, rewardAd is null and release does nothing.
        if (rewardAd != null) {
            rewardAd.initialize();
        }
    }
}
