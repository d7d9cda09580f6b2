/*
 * Keeps the refresh settings taken from a fetched ad config in the private "MZ_AD_CONFIG" shared
 * preferences, writing them through one editor for each call.
 */
package com.meizu.advertise.data.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {

    private SharedPreferences prefs;

    public ConfigPreferences(Context context) {
        prefs = context.getSharedPreferences("MZ_AD_CONFIG", Context.MODE_PRIVATE);
    }

    /**
     * A non-positive interval is skipped, so the stored interval stays as it was. Both network
     * flags are written on every call, and apply() commits them in the background.
     */
    public void saveRefreshSettings(long updateCheckInterval, boolean weakNetworkUpdate, boolean strongNetworkUpdate) {
        SharedPreferences.Editor editor = prefs.edit();
        if (updateCheckInterval > 0) {
            editor.putLong("UPDATE_CHECK_INTERVAL", updateCheckInterval);
        }
        editor.putBoolean("WEAK_NETWORK_UPDATE", weakNetworkUpdate);
        editor.putBoolean("STRONG_NETWORK_UPDATE", strongNetworkUpdate);
        editor.apply();
    }

}
