package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Text style; textSize is in the unit given by textUnit.
 */
public class TextConfig implements Serializable {
    public float textSize;
    public int textUnit;
    public Color textColor;
    public int maxLines;
    public String fontFamily;
    public Magin margin;
}
