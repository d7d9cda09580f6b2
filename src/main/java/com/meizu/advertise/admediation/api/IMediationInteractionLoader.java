/*
 * Contract for interstitial loaders: load with interstitial parameters and a listener, then call
 * release when the loader is no longer used.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.spi.interstitial.InterstitialListener;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialParams;

/**
 * 广告平台入口类
 */
public interface IMediationInteractionLoader {
    void loadInteractionAd(InterstitialParams params, InterstitialListener listener);
    void release();

}
