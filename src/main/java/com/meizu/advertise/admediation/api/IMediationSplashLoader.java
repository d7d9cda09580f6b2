/*
 * Contract for splash loaders: load by slot id with a banner-type listener, set a timeout, and
 * release.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.spi.banner.BannerListener;

/**
 * 广告平台入口类
 */
public interface IMediationSplashLoader {

    void loadSplashAd(String adSlotId, BannerListener bannerListener);
    void setTimeOut(int i);
    void release();
}
