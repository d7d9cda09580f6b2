package com.meizu.advertise.admediation.spi;

/**
 * A loaded reward ad, handed to {@link com.meizu.advertise.admediation.spi.reward.RewardListener}.
 */
public interface AdReward {

    /**
     * Shows the reward video full screen; the callback hears its events.
     */
    void show(Callback callback);

    /**
     * The events of a reward video while it plays.
     */
    interface Callback {
        void onAdStart();

        void onAdStop();

        void onAdReplay();

        void onAdResume();

        void onAdComplete();

        void onAdPause();

        void onAdClose(int closeType);

        void onAdExposure();

        void onAdClick();
    }
}
