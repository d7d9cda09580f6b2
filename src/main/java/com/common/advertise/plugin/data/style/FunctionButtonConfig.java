package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Style of the function (detail) button.
 */
public class FunctionButtonConfig implements Serializable {
    public float textSize;
    public int textUnit;
    public Color textColor;
    public int maxLines;
    public String fontFamily;
    public Alpha alpha;
    public Background background;
    public Size size;
    public Padding padding;
    public Magin btnMargin;
    public Magin margin;
}
