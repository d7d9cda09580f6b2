package com.meizu.advertise.log;

import android.util.Log;

import com.meizu.advertise.api.AdManager;

/**
 * The SDK's log. Debug lines are written only while the host has turned debugging on
 * (AdManager.setDebug); warnings and errors always are.
 */
public class AdLog {

    private static final String TAG = "AdLog-Host";

    private AdLog() {
    }

    public static void d(String msg) {
        if (AdManager.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
