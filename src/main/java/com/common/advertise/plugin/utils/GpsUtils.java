package com.common.advertise.plugin.utils;

import android.content.Context;
import android.location.LocationManager;

import com.common.advertise.plugin.AdManager2;

/**
 * Whether the SDK may use the location: the host's switch (setLocationEnable), and whether the
 * device has a location provider on.
 */
public class GpsUtils {

    private static final GpsUtils instance = new GpsUtils();

    private volatile boolean locationEnable = true;

    public static GpsUtils getInstance() {
        return instance;
    }

    private GpsUtils() {
    }

    public void setLocationEnable(boolean enable) {
        locationEnable = enable;
    }

    public boolean isLocationEnable() {
        return locationEnable;
    }

    /**
     * The host allows the location and the device can give one.
     */
    public boolean isAvailable() {
        if (!locationEnable || AdManager2.getAppContext() == null) {
            return false;
        }
        LocationManager manager = (LocationManager) AdManager2.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        } catch (Exception e) {
            return false;
        }
    }
}
