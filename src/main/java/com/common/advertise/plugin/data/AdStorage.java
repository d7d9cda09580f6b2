/*
 * Creates a FileCache whose name is the tracker's package name plus a fixed suffix. The name lives
 * in a static field, so each new instance overwrites it for every instance.
 */
package com.common.advertise.plugin.data;

import android.content.Context;

import com.common.advertise.plugin.cache.Cache;
import com.common.advertise.plugin.cache.impl.FileCache;
import com.common.advertise.plugin.tracking.AdEventTracker;

public class AdStorage {
    private final Cache storage;
    private static String storeKey = "";// 缓存key

    public AdStorage(Context context) {
        storeKey = AdEventTracker.getInstance().getPackageName() + ".data.10001004";
        storage = new FileCache(context, storeKey);
    }


}
