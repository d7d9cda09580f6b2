package com.meizu.net.pedometerprovider.util;

import android.util.Log;

/**
 * Log output of PedometerLog: print goes to logcat at info level, write at warning level.
 */
public class LogWriter {

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void write(String tag, String msg) {
        Log.w(tag, msg);
    }
}
