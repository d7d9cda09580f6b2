package com.meizu.advertise.update;

import android.content.Context;

import com.meizu.advertise.log.AdLog;

/**
 * Reports an exception caught in the SDK. There is no crash collector here: it is logged with the
 * package it came from.
 */
public class CrashReporter {

    private CrashReporter() {
    }

    public static void handleException(Context context, Exception e, String packageName) {
        AdLog.e("exception in " + packageName + " (host " + context.getPackageName() + ")", e);
    }
}
