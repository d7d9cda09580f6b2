package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Style of the download/install button; stokeCap names a Paint.Cap.
 */
public class InstallButtonConfig implements Serializable {
    public Alpha alpha;
    public Color textColor;
    public Background background;
    public Color indicatorColor;
    public Color indicatorBgColor;
    public String stokeCap;
    public Size size;
    public float textSize;
    public int textUnit;
    public String fontFamily;
    public int maxLines;
    public Color downloadIconColor;
    public Magin buttonMargin;
    public Magin margin;
}
