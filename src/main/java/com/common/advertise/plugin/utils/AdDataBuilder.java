package com.common.advertise.plugin.utils;

import com.common.advertise.plugin.data.AdData3;

/**
 * Makes a parsed ad ready to show.
 */
public class AdDataBuilder {

    private final AdData3 data;

    public AdDataBuilder(AdData3 data) {
        this.data = data;
    }

    /**
     * Clears the state of an earlier showing: the time the ad was first seen, from which its
     * exposure is counted.
     */
    public static void prepare(AdData3 data) {
        data.loadedAt = 0;
    }

    public AdData3 build() {
        prepare(data);
        return data;
    }
}
