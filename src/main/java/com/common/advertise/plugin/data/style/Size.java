package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Width and height in px; -1 and -2 keep their layout meanings (match and wrap).
 */
public class Size implements Serializable {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
