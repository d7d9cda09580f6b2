/*
 * Loads a rewarded ad for one code id through the SDK's data loader and hands it to a
 * RewardListener, wrapped in an AdDataHolder that can later show it. initialize, setCallback and
 * showVideo do nothing, so loadReward is the only working entry point. A null listener makes every
 * result be dropped.
 */
package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;

import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdCallback;
import com.meizu.advertise.admediation.spi.AdVideo;
import com.meizu.advertise.admediation.spi.reward.RewardAdManager;
import com.meizu.advertise.admediation.spi.reward.RewardListener;
import com.meizu.advertise.admediation.spi.reward.RewardParams;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdResponse;

public class DirectAdLoader implements RewardAdManager {

    public Activity activity;

    public DirectAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setCallback(AdCallback callback) {

    }

    @Override
    public void showVideo(AdVideo video) {

    }

    @Override
    public void loadReward(RewardParams info, final RewardListener listener) {
        String codeId = info.getCodeId();
        // The load is asynchronous, so the debug log at the end runs before any of these
        // callbacks.
        AdManager.getAdDataLoader().load(codeId, new AdResponse() {
            @Override
            public void onSuccess(AdData adData) {
                if (listener != null) {
                    // The holder keeps the activity given to this loader and later starts the
                    // playback activity from it.
                    AdDataHolder adDataHolder = new AdDataHolder(adData, activity);
                    listener.onReward(adDataHolder);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (listener != null) {
                    // A failure reports code 0, while no-ad passes the SDK's long code narrowed to
                    // int.
                    listener.onError(0, reason);
                }
            }

            @Override
            public void onNoAd(long ret) {
                if (listener != null) {
                    listener.onError((int) ret, "No AD");
                }
            }
        });
        AdLogger.debug("[slot][dispatch]mzad load feed" + info);
    }
}
