package com.common.advertise.plugin.data.style;

import java.io.Serializable;

/**
 * Rewarded video ads.
 */
public class IncentiveAdConfig implements Serializable {
    public String alertText;
    public String closeBtnText;
    public String continuePlayingText;
    public Integer expandPopWindowShowDelay;
    public Boolean showExpandPopWindow;
    public long duration;
}
