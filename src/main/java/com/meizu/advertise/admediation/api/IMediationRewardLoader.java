/*
 * Contract for reward video loaders: load with reward parameters and a listener, and call release
 * when finished.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.spi.reward.RewardListener;
import com.meizu.advertise.admediation.spi.reward.RewardParams;

/**
 * 广告平台入口类
 */
public interface IMediationRewardLoader {
    void loadRewardVideoAd(RewardParams params, RewardListener listener);
    void release();
}
