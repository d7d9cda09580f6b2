/*
 * Pluggable log destination that AdLogger forwards its four message levels to.
 */
package com.meizu.advertise.admediation.log;

public interface LogSink {

    void debug(String msg);

    void error(String msg);

    void warn(String msg);

    void logError(String msg, Throwable throwable);
}
