package com.meizu.advertise.admediation.mzad.adapter;

import com.meizu.advertise.admediation.spi.AdReward;

public class SharedInstance {
    public static SharedInstance instance;
    public AdReward.Callback listener;

    /**
     * Created on the first call. Later calls return that same object.
     */
    public static SharedInstance getInstance() {
        if (instance == null) {
            instance = new SharedInstance();
        }
        return instance;
    }
}
