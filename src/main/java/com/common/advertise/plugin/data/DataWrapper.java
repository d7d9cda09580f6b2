package com.common.advertise.plugin.data;

/**
 * Result of parsing one ad of a response: the ad, or the exception that its parse threw.
 */
public class DataWrapper {
    public AdData3 data;
    public Exception exception;
}
