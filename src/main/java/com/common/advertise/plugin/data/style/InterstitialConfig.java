package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Interstitial ads.
 */
public class InterstitialConfig implements Serializable {
    public Size size;
    public Background defaultImage;
    public boolean subtitleShow;
    public TextConfig subTitleConfig;
}
