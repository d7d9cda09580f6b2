package com.common.advertise.plugin.net;

/**
 * A request that failed: no connection, a timeout, or an error reading the response.
 */
public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
