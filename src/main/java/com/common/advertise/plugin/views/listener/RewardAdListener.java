/*
 * Ad event and playback callbacks plus reward verification.
 */
package com.common.advertise.plugin.views.listener;

public interface RewardAdListener extends AdEventListener,PlaybackStateListener{
    //广告SDK确认事件
    void onRewardVerify();
}
