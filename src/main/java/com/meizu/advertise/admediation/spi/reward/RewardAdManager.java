/*
 * Reward manager from AdProvider.createRewardAd: loads a slot from RewardParams, reports through
 * RewardListener, and shows an AdVideo through showVideo.
 */
package com.meizu.advertise.admediation.spi.reward;

import com.meizu.advertise.admediation.spi.AdCallback;
import com.meizu.advertise.admediation.spi.AdVideo;

public interface RewardAdManager {

    void initialize();

    void setCallback(AdCallback callback);

    void loadReward(RewardParams rewardParams, RewardListener rewardListener);

    void showVideo(AdVideo video);
}
