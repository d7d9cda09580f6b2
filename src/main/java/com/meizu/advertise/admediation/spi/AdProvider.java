/*
 * Factory for one ad source: init receives the context and AdConfig, isReady reports whether it
 * can serve, and each create method returns the manager for one ad format, bound to an Activity.
 */
package com.meizu.advertise.admediation.spi;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.spi.banner.BannerAdManager;
import com.meizu.advertise.admediation.spi.feed.FeedAdManager;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialAdManager;
import com.meizu.advertise.admediation.spi.reward.RewardAdManager;
import com.meizu.advertise.admediation.spi.splash.SplashAdManager;

/**
 * AdProvide,提供具体的广告实现的工厂类
 */
public interface AdProvider {

    void init(Context context, AdConfig config);

    boolean isReady();

    SplashAdManager createSplashAd(Activity activity);

    /**
     * Banner creation also takes the container that the banner is placed in.
     */
    BannerAdManager createBannerAd(Activity activity, ViewGroup adContainer);

    FeedAdManager createFeedAd(Activity activity);

    RewardAdManager createRewardAd(Activity activity);

    InterstitialAdManager createInterstitialAd(Activity activity);


}
