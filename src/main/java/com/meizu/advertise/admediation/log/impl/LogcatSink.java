/*
 * Writes each LogSink message to Android Logcat under one fixed tag, mapping debug, error and warn
 * to the matching Log level.
 */
package com.meizu.advertise.admediation.log.impl;

import android.util.Log;

import com.meizu.advertise.admediation.log.LogSink;

public class LogcatSink implements LogSink {
    @Override
    public void debug(String message) {
        Log.d("AD_MEDIATION", message);
    }

    @Override
    public void error(String message) {
        Log.e("AD_MEDIATION", message);
    }

    @Override
    public void warn(String message) {
        Log.w("AD_MEDIATION", message);
    }

    @Override
    public void logError(String message, Throwable throwable) {
        // Passing the throwable lets Logcat append its stack trace after the message.
        Log.e("AD_MEDIATION", message, throwable);
    }
}
