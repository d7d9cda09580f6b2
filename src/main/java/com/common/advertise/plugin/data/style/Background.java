package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Rounded rectangle background: fill and stroke colours, stroke width and corner radius in px.
 */
public class Background implements Serializable {
    public Color solidColor;
    public Color strokeColor;
    public int strokeWidth;
    public int cornerRadius;
}
