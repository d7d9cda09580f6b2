package com.common.advertise.plugin.data;

import java.io.Serializable;

/**
 * Frequency limits the server gives for a slot: the request interval and the most exposures a
 * day. 0 means no limit was sent.
 */
public class SlotSpec implements Serializable {
    public int request_frequency;
    public int day_exposure_max;

    public int getRequest_frequency() {
        return request_frequency;
    }

    public int getDay_exposure_max() {
        return day_exposure_max;
    }
}
