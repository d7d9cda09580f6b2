package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * The ad label ("AD") with its optional close icon; the text fields come flat from the protocol's
 * text config.
 */
public class LabelConfig implements Serializable {
    public float textSize;
    public int textUnit;
    public Color textColor;
    public int maxLines;
    public String fontFamily;
    public String text;
    public boolean closable;
    public Size closeIconSize;
    public Size labelSize;
    public Background background;
    public Padding padding;
    public Alpha alpha;
    public boolean show;
    public Magin magin;
}
