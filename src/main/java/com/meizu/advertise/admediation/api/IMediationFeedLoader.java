/*
 * Contract for feed loaders, which take splash-type parameters and a listener, plus release for
 * when the loader is done.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.spi.splash.SplashListener;
import com.meizu.advertise.admediation.spi.splash.SplashParams;

/**
 * 广告平台入口类
 */
public interface IMediationFeedLoader {
    void loadFeedAd(SplashParams params, SplashListener listener);
    void release();
}
