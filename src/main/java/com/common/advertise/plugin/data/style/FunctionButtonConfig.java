package com.common.advertise.plugin.data.style;

/**
 * Style of the function (detail) button.
 */
public class FunctionButtonConfig extends TextConfig {
    public Alpha alpha;
    public Background background;
    public Size size;
    public Padding padding;
    public Magin btnMargin;
}
