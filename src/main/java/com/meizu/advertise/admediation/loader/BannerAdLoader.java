/*
 * Loads a banner by first fetching the slot configuration for the caller's code id, then handing
 * the load to whichever network provider that config names. The provider's feed ad manager does
 * the actual load. The caller's listener is wrapped in a reporting listener, and a tracker is set
 * afterwards. All reporting objects share one ReportSender and a fresh session id. The manager
 * created by the latest load is kept so release can reach it.
 */
package com.meizu.advertise.admediation.loader;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.meizu.advertise.admediation.api.IMediationBannerLoader;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.config2.ResultCallback;
import com.meizu.advertise.admediation.config2.SlotConfigRequest;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdProvider;
import com.meizu.advertise.admediation.spi.feed.FeedAdInfo;
import com.meizu.advertise.admediation.spi.feed.FeedAdLoader;
import com.meizu.advertise.admediation.spi.feed.FeedAdManager;
import com.meizu.advertise.admediation.init.InitHelper;
import com.meizu.advertise.admediation.report.ReportSender;
import com.meizu.advertise.admediation.tracking.AdTrackerParams;
import com.meizu.advertise.admediation.tracking.ReportingAdListener;

/**
 * 横幅广告加载器
 */

public class BannerAdLoader implements IMediationBannerLoader {

    public final Activity activity;
    public FeedAdManager bannerComponent;

    public BannerAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void loadBannerAd(FeedAdInfo params, FeedAdLoader listener) {
        // Once the config arrives, any failure, including an unknown sdkName, is logged and passed
        // to the listener's onError.
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The cast is outside the try, so only failures after it are turned into listener
                // errors.
                SlotConfig info = ((SlotConfig) result);
                try {
                    String cpAppId = info.getCpAppId();// cpAppId即三方平台的appId
                    String sdkName = info.getSdkName();
                    String cpSlotId = info.getCpSlotId();// cp平台内的广告位id
                    int apiType = info.getApiType();
                    String mzId = info.getMzId();
                    String mzAppId = info.getMzAppId();

                    int maxCount = params.getMaxCount();
                    // 未指定时按屏幕宽度(dp)计算
                    if (maxCount <= 0) {
                        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                        // Example: a screen 1080 pixels wide at density 3.0 gives 360; the cast
                        // drops any fraction.
                        maxCount = (int) (dm.widthPixels / dm.density);
                    }
                    // A new id for each load. The listener, the request report and the tracker
                    // params all carry it, along with the same slot fields.
                    String sessionId = InitHelper.generateId();
                    AdLogger.debug("[slot][dispatch]load feed with sdk:" + sdkName);
                    // Throws AdComponentNotFoundException when the named network did not load,
                    // which the catch reports as error -1.
                    AdProvider component = ComponentRegistry.instance.getComponent(sdkName);
                    // The network receives its own slot id, not the caller's code id, with
                    // priority fixed at 0.
                    FeedAdInfo feedinfo = new FeedAdInfo.Builder()
                            .setMaxCount(maxCount)
                            .setPriority(0)
                            .setCodeId(info.getCpSlotId())
                            .build();
                    // Overwrites any manager from an earlier load on this loader, so release only
                    // reaches the newest one.
                    bannerComponent = component.createFeedAd(activity);
                    ReportSender sender = new ReportSender();
                    ReportingAdListener adListener = new ReportingAdListener(
                            sessionId, sdkName, apiType, cpAppId, cpSlotId, mzAppId, mzId);
                    adListener.tracker = sender;
                    adListener.listener = listener;
                    bannerComponent.loadFeed(feedinfo, adListener);
                    // The request report is sent only for networks other than MZAD. It passes "1"
                    // as the last argument, where the feed loader passes its size setting.
                    if (!ComponentRegistry.instance.isMzAd(sdkName)) {
                        sender.reportRequest(apiType, cpAppId, cpSlotId, sessionId, mzAppId, mzId,
                                "1");
                    }

                    AdTrackerParams trackerParams = new AdTrackerParams(sessionId, sdkName, apiType, cpAppId, cpSlotId, mzAppId, mzId);
                    trackerParams.tracker = sender;
                    bannerComponent.setCallback(trackerParams);
                } catch (Throwable t) {
                    AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), t);
                    if (listener != null) {
                        String errorMessage = t.getMessage() != null ? t.getMessage() : "";
                        listener.onError(-1, errorMessage);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {
                AdLogger.logError("[slot][dispatch]load feed error: codeId = " + params.getCodeId(), e);
                if (listener != null) {
                    // Failures to fetch the slot config arrive here as error -1; a null Throwable
                    // gives an empty message.
                    String errorMessage = e != null ? e.getMessage() : "";
                    listener.onError(-1, errorMessage);
                }
            }
        };

        new SlotConfigRequest(params.getCodeId(), callback).load();
    }

    @Override
    public void release() {
        // Does nothing if no config result has created a manager yet.
        if (bannerComponent != null) {
            bannerComponent.initialize();
        }
    }
}
