/*
 * Keeps an in-memory store of long and boolean values keyed by string, with nothing persisted.
 * Both maps are static, so every instance shares them. Missing keys read as -1 for longs and true
 * for booleans.
 */
package com.common.advertise.plugin.utils;

import java.util.HashMap;

public class KeyValueCache {
    private static KeyValueCache INSTANCE;
    private static final HashMap<String, Long> longValues = new HashMap<String, Long>();
    private static final HashMap<String, Boolean> booleanValues = new HashMap<String, Boolean>();

    public static KeyValueCache getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new KeyValueCache();
        }

        return INSTANCE;
    }

    public long getLong(String key) {
        if (longValues.containsKey(key)) {
            return longValues.get(key).longValue();
        } else {
            // -1 invaild
            return -1;
        }
    }

    public void putLong(String key, Long value) {
        longValues.put(key, value);
    }

    public void removeLong(String key) {
        longValues.remove(key);
    }

    public boolean getBoolean(String key) {
        if (booleanValues.containsKey(key)) {
            return booleanValues.get(key).booleanValue();
        } else {
            // Absent keys default to true, so a flag counts as set until putBoolean stores false
            // for it.
            return true;
        }
    }

    public void putBoolean(String key, boolean value) {
        booleanValues.put(key, value);
    }
}
