package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Floating (suspension) ads: ad and close icon sizes and positions.
 */
public class SuspensionAdConfig implements Serializable {
    public Size adSize;
    public Position adPosition;
    public Size closeIconSize;
    public Position closeIconPosition;
}
