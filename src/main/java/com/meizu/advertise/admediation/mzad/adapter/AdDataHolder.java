package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.meizu.advertise.admediation.mzad.component.IncentiveVideoAdActivity;
import com.meizu.advertise.admediation.mzad.component.IncentiveVideoAdLandActivity;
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

    /**
     * The incentive activity of the host's orientation (portrait or landscape) plays the ad held
     * here and tells the callback, which it reads from SharedInstance, of its events.
     */
    @Override
    public void show(Callback callback) {
        SharedInstance.getInstance().listener = callback;
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.startActivity(new Intent(activity, landscape ? IncentiveVideoAdLandActivity.class : IncentiveVideoAdActivity.class));
    }
}
