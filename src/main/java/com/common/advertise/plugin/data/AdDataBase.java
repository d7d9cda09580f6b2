package com.common.advertise.plugin.data;

import java.io.Serializable;

/**
 * Tracking fields shared by the ad data classes. reported starts false.
 */
public class AdDataBase implements Serializable {

    public String traceId;
    public String reportKey;
    public long loadedAt;
    public boolean reported = false;
    public String sourceTag;
    /**
     * The play mode a video ad reports with its tracking; 0 unless set.
     */
    public int playType;
}
