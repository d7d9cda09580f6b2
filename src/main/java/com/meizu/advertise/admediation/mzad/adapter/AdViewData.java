/*
 * Pairs an ad view with the ad data bound to it, so one list entry carries both.
 */
package com.meizu.advertise.admediation.mzad.adapter;

import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdView;

public class AdViewData {

    public AdData adData;

    public AdView adView;

    public AdViewData(AdView adView, AdData adData) {
        this.adData = adData;
        this.adView = adView;
    }

}
