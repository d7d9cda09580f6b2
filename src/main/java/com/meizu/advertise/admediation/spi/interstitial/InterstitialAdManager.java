/*
 * Interstitial manager from AdProvider.createInterstitialAd; it takes an AdItem and loads a slot
 * from InterstitialParams, reporting through InterstitialListener.
 */
package com.meizu.advertise.admediation.spi.interstitial;

import com.meizu.advertise.admediation.spi.AdItem;

public interface InterstitialAdManager {

    void initialize();

    void setAdItem(AdItem adItem);

    void loadInterstitial(InterstitialParams interstitialParams, InterstitialListener interstitialCallback);
}
