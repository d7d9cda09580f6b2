package com.common.advertise.plugin.data.style;

/**
 * The ad label ("AD") with its optional close icon; the text fields come flat from the protocol's
 * text config.
 */
public class LabelConfig extends TextConfig {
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
