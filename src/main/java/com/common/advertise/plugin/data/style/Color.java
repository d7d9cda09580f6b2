package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * A colour for day and one for night mode, as ARGB ints; NightModeManager picks one.
 */
public class Color implements Serializable {
    public int day;
    public int night;

    public Color() {
    }

    /**
     * The same colour by day and by night.
     */
    public Color(int color) {
        day = color;
        night = color;
    }
}
