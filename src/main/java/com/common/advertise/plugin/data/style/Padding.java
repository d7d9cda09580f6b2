package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Padding in px.
 */
public class Padding implements Serializable {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
