package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Image or icon style.
 */
public class ImageConfig implements Serializable {
    public Alpha alpha;
    public Size size;
    public Background defaultImage;
    public Color filterColor;
    public Magin magin;
    public boolean clickable;
    public int threeImageSpace;
}
