package com.common.advertise.plugin.data.style;

/**
 * Style of the download/install button; stokeCap names a Paint.Cap.
 */
public class InstallButtonConfig extends TextConfig {
    public Alpha alpha;
    public Background background;
    public Color indicatorColor;
    public Color indicatorBgColor;
    public String stokeCap;
    public Size size;
    public Color downloadIconColor;
    public Magin buttonMargin;
}
