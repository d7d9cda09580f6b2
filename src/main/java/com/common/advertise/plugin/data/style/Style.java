package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Display style of an ad, converted from the protocol style by StyleConverter. type is the server
 * style code that AdViewType maps to a layout; the configs are null for the sections not sent.
 */
public class Style implements Serializable {
    public int type;
    public boolean download;
    public int layoutType;
    public LabelConfig labelConfig;
    public FeedAdConfig feedAdConfig;
    public BannerConfig bannerConfig;
    public InterstitialConfig interstitialConfig;
    public SplashAdConfig splashAdConfig;
    public HalfScreenAdConfig halfScreenAdConfig;
    public SuspensionAdConfig suspensionAdConfig;
    public CloseIconConfig closeIconConfig;
    public IncentiveAdConfig incentiveAdConfig;
    public Color videoIndicatorColor;
}
