/*
 * Checked exception passed to the ad load listeners, built from either a message or a wrapped
 * cause.
 */
package com.common.advertise.plugin.data;

public class AdException extends Exception {

    public AdException(String msg) {
        super(msg);
    }

    public AdException(Throwable throwable) {
        super(throwable);
    }
}
