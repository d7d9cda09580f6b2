/*
 * Reward outcome callbacks: an AdReward when one is granted, or an error code and message.
 */
package com.meizu.advertise.admediation.spi.reward;

import com.meizu.advertise.admediation.spi.AdReward;

public interface RewardListener {
    void onReward(AdReward adReward);
    void onError(int errorCode, String errorMessage);
}
