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
     * This field is static and shared by every holder; show() sets it to the ad data of the holder being shown.
     */
    public static AdData adData;

    private final AdData ownAdData;

    public Activity activity;

    public AdDataHolder(AdData adData, Activity activity) {
        AdDataHolder.adData = adData;
        this.ownAdData = adData;
        this.activity = activity;
    }

    /**
     * The incentive activity of the host's orientation (portrait or landscape) plays the ad held
     * here and tells the callback, which it reads from SharedInstance, of its events.
     */
    @Override
    public void show(Callback callback) {
        SharedInstance.getInstance().listener = callback;
        AdDataHolder.adData = ownAdData;
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.startActivity(new Intent(activity, landscape ? IncentiveVideoAdLandActivity.class : IncentiveVideoAdActivity.class));
    }
}
