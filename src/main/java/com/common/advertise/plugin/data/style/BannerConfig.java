package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Banner ads: time each ad shows, and the banner size.
 */
public class BannerConfig implements Serializable {
    public Integer showTime;
    public Size size;
}
