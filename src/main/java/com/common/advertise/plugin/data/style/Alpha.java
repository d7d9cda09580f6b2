package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Opacity by day and by night, 0 to 1; NightModeManager picks one.
 */
public class Alpha implements Serializable {
    public float day;
    public float night;

    public Alpha() {
    }

    public Alpha(float day, float night) {
        this.day = day;
        this.night = night;
    }
}
