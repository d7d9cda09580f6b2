/*
 * Connects the mzad loaders to the mediation SPI. Each create method builds a new loader bound to
 * the given activity, and the mediation layer drives that ad kind through the returned manager.
 * init does nothing and isReady always reports true, so the provider is usable right after
 * construction.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.spi.AdConfig;
import com.meizu.advertise.admediation.spi.AdProvider;
import com.meizu.advertise.admediation.spi.banner.BannerAdManager;
import com.meizu.advertise.admediation.spi.feed.FeedAdManager;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialAdManager;
import com.meizu.advertise.admediation.spi.reward.RewardAdManager;
import com.meizu.advertise.admediation.spi.splash.SplashAdManager;
import com.meizu.advertise.admediation.mzad.adapter.DirectAdLoader;
import com.meizu.advertise.admediation.mzad.adapter.FeedAdLoader;
import com.meizu.advertise.admediation.mzad.adapter.FeedListLoader;
import com.meizu.advertise.admediation.mzad.adapter.InteractionAdLoader;
import com.meizu.advertise.admediation.mzad.adapter.SplashAdLoader;

public class MzAdComponent implements AdProvider {

    @Override
    public void init(Context context, AdConfig config) {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Splash requests are served by FeedListLoader. Banner requests, below, go to SplashAdLoader,
     * which also receives the container the banner is placed in.
     */
    @Override
    public SplashAdManager createSplashAd(Activity activity) {
        return new FeedListLoader(activity);
    }

    @Override
    public BannerAdManager createBannerAd(Activity activity, ViewGroup viewGroup) {
        return new SplashAdLoader(activity, viewGroup);
    }

    @Override
    public FeedAdManager createFeedAd(Activity activity) {
        return new FeedAdLoader(activity);
    }

    @Override
    public RewardAdManager createRewardAd(Activity activity) {
        return new DirectAdLoader(activity);
    }

    @Override
    public InterstitialAdManager createInterstitialAd(Activity activity) {
        return new InteractionAdLoader(activity);
    }
}
