/*
 * Stores each entry as a Base64 string under its key in a private SharedPreferences file. get
 * decodes the string back to bytes, and writes and removals are applied asynchronously.
 */
package com.common.advertise.plugin.cache.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.common.advertise.plugin.cache.Cache;

/**
 * SharedPreferences实现的缓存。
 *
 */
public class PrefsCache implements Cache {

    private SharedPreferences prefs;

    public PrefsCache(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, byte[] data) {
        // Base64 output is ASCII, so converting it with the default charset keeps the text intact.
        byte[] encodebytes = Base64.encode(data, Base64.DEFAULT);
        String encodeStr = new String(encodebytes);
        prefs.edit().putString(key, encodeStr).apply();
    }

    /**
     * Returns null when the key was never stored.
     */
    @Override
    public byte[] get(String key) {
        String encodeString = prefs.getString(key, null);
        return encodeString != null ? Base64.decode(encodeString, Base64.DEFAULT) : null;
    }

    @Override
    public void remove2(String key) {
        prefs.edit().remove(key).apply();
    }

}
