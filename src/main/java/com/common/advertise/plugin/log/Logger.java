package com.common.advertise.plugin.log;

import android.util.Log;

import com.common.advertise.plugin.AdManager2;

/**
 * The SDK's log. Debug and info lines are written only while the host has turned debugging on
 * (AdManager2.setDebugEnabled); warnings and errors always are.
 */
public class Logger {

    private static final String TAG = "AdLog-Plugin";

    private Logger() {
    }

    public static void debug(String msg) {
        if (AdManager2.getDebugEnabled()) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg, Throwable tr) {
        if (AdManager2.getDebugEnabled()) {
            Log.d(TAG, msg, tr);
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String msg, Throwable tr) {
        debug(msg, tr);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        if (AdManager2.getDebugEnabled()) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String msg) {
        warn(msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void logError(String msg) {
        error(msg);
    }

    public static void logError(String msg, Throwable tr) {
        error(msg, tr);
    }
}
