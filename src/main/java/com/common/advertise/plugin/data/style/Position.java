package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Placement of a floating view: alignments by name and offsets as sent.
 */
public class Position implements Serializable {
    public String horizontalAlign;
    public Integer horizontalOffset;
    public String verticalAlign;
    public Integer verticalOffset;
}
