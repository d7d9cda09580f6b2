package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Splash ads: show time, countdown and skip button, floating button, image click.
 */
public class SplashAdConfig implements Serializable {
    public Integer showTime;
    public Boolean countDownShow;
    public int countDownDelay;
    public JumpButtonConfig jumpButtonConfig;
    public Boolean jumpButtonShow;
    public LabelConfig jumpButtonConfigPgy;
    public ImageConfig imageConfig;
    public FloatButtonConfig floatButtonConfig;
    public boolean floatButtonShow;
}
