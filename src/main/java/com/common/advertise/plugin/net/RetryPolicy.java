package com.common.advertise.plugin.net;

/**
 * Decides whether a request that failed with a timeout is sent again: returns to retry, throws the
 * exception to give up.
 */
public interface RetryPolicy {

    void retry(NetworkException exception) throws NetworkException;
}
