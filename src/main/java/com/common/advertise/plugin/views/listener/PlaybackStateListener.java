package com.common.advertise.plugin.views.listener;

/**
 * Callbacks for each stage of ad media playback, including replay.
 */
public interface PlaybackStateListener {
    //播放开始
    void onAdStart();
    //播放暂停
    void onAdPause();
    //播放重新开始
    void onAdResume();
    //播放停止
    void onAdStop();
    //播放完成
    void onAdComplete();
    //重播
    void onAdReplay();
}
