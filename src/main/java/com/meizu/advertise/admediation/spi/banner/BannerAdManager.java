/*
 * Banner manager from AdProvider.createBannerAd that loads a slot described by BannerParams and
 * reports through BannerListener.
 */
package com.meizu.advertise.admediation.spi.banner;

import com.meizu.advertise.admediation.spi.AdCallback;

public interface BannerAdManager {

    void loadBanner(BannerParams bannerPara, final BannerListener loadListener);

    void setCallback(AdCallback callback);

    void initialize();
}
