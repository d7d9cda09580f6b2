/*
 * Contract for banner loaders: loadBannerAd takes feed-type parameters and a listener, and release
 * is called when the loader is done.
 */
package com.meizu.advertise.admediation.api;

import com.meizu.advertise.admediation.spi.feed.FeedAdInfo;
import com.meizu.advertise.admediation.spi.feed.FeedAdLoader;

/**
 * 广告平台入口类
 */
public interface IMediationBannerLoader {

    void loadBannerAd(FeedAdInfo bannerParam, FeedAdLoader bannerListener);
    void release();
}
