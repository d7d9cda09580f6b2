package com.meizu.advertise.api;

/**
 * A running asynchronous ad load, as the loader hands it back.
 */
public interface AdRequest {

    /**
     * Drops the load's result: its response is not called any more.
     */
    void cancel();
}
