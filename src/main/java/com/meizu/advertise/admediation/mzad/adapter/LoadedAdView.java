package com.meizu.advertise.admediation.mzad.adapter;

import com.meizu.advertise.admediation.core.spi.LoadedAd;
import com.meizu.advertise.api.AdView;

/**
 * Hands the bound AdView to the mediation layer as a loaded ad.
 */
public class LoadedAdView implements LoadedAd {

    public AdView adView;

    public LoadedAdView(AdView adView) {
        this.adView = adView;
    }
}
