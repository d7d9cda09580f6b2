package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Floating button of splash ads: image URL, size as sent, margin.
 */
public class FloatButtonConfig implements Serializable {
    public String buttonImage;
    public Size imageSize;
    public Magin margin;
}
