package com.meizu.advertise.admediation.mzad.adapter;

import com.meizu.advertise.admediation.spi.AdRequest2;
import com.meizu.advertise.api.AdView;

/**
 * Hands the bound AdView to the mediation layer as a loaded ad.
 */
public class LoadedAdView implements AdRequest2 {

    public AdView adView;

    public LoadedAdView(AdView adView) {
        this.adView = adView;
    }
}
