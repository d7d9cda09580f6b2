package com.common.advertise.plugin.data;

/**
 * Holds an ad handed over to a view that shows it. AdData2, the ad that the public API hands
 * out, is one.
 */
public class AdDataWrapper {
    public AdData3 adData;
}
