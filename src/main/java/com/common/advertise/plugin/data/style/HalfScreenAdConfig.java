package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Half screen ads.
 */
public class HalfScreenAdConfig implements Serializable {
    public Boolean dark;
    public Integer baseLine;
}
