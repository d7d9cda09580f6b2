/*
 * Static logging front that forwards each debug, error, warn and logError call to the shared sink,
 * which is a Logcat sink until setSink replaces it for all later calls.
 */
package com.meizu.advertise.admediation.log;

import com.meizu.advertise.admediation.log.impl.LogcatSink;

public class AdLogger {

    public static LogSink sink = new LogcatSink();

    public static void setSink(LogSink sink) {
        AdLogger.sink = sink;
    }

    public static void debug(String message) {
        sink.debug(message);
    }

    public static void error(String message) {
        sink.error(message);
    }

    public static void warn(String message) {
        sink.warn(message);
    }

    public static void logError(String message, Throwable throwable) {
        sink.logError(message, throwable);
    }
}
