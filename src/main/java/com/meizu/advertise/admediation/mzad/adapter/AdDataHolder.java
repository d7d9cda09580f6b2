package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;

import com.meizu.advertise.admediation.spi.AdReward;
import com.meizu.advertise.api.AdData;

/**
 * Reward result handed to the listener, keeping the ad data and the activity.
 */
public class AdDataHolder implements AdReward {

    /**
     * This field is static, so each new holder replaces the ad data seen through every holder.
     */
    public static AdData adData;

    public Activity activity;

    public AdDataHolder(AdData adData, Activity activity) {
        AdDataHolder.adData = adData;
        this.activity = activity;
    }

}
