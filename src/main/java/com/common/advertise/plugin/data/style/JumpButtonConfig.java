package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Style of the splash skip button.
 */
public class JumpButtonConfig implements Serializable {
    public Magin margin;
    public Alpha alpha;
    public Background background;
    public Padding padding;
    public Size size;
    public TextConfig textConfig;
}
