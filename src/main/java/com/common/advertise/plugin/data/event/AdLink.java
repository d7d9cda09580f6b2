package com.common.advertise.plugin.data.event;

import java.io.Serializable;

/**
 * A third-party link of the ad; url may get its macros filled, originalUrl keeps the one sent;
 * status is 0 until sent.
 */
public class AdLink implements Serializable {
    public String url;
    public String originalUrl;
    public int status;
}
