package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Style of feed (list) ads and of the rank lists.
 */
public class FeedAdConfig implements Serializable {
    public Padding padding;
    public Padding landscapePadding;
    public TextConfig titleConfig;
    public TextConfig subTitleConfig;
    public TextConfig descConfig;
    public TextConfig installTextConfig;
    public TextConfig rankTitleConfig;
    public ImageConfig iconConfig;
    public ImageConfig imageConfig;
    public DownloadIconConfig downloadConfig;
    public InstallButtonConfig installButtonConfig;
    public FunctionButtonConfig functionButtonConfig;
    public int threeImageSpace;
    public Integer searchDirectInterval;
    public Boolean subtitle_show;
    public Boolean blockTitleShow;
    public Boolean functionButtonShow;
    public Boolean installButtonShow;
    public boolean isImageClickable;
    public Background blockBackgroundColor;
    public Alpha blockBackgroundSolidAlpha;
    public Alpha blockBackgroundStrokeAlpha;
    public int screenHorizontalGap;
}
