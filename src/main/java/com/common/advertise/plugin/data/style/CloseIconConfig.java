package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * The close icon: shown or not, colour, size, margin, type, layout and delay before it shows.
 */
public class CloseIconConfig implements Serializable {
    public Boolean closable;
    public Color color;
    public Size size;
    public int type;
    public long closeShowTime;
    public Magin margin;
    public int closeIconLayout;
}
