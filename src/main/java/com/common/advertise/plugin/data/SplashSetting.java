package com.common.advertise.plugin.data;

import java.io.Serializable;

/**
 * Per-ad splash settings from the ad response. The counts are -1 when the server sent none.
 */
public class SplashSetting implements Serializable {
    public int splash_expose_per_day;
    public int splash_request_duration;
    public ClickInteractionType splash_style;
    public String jump_text;
    public String guide_text;
    public int shake_angle;
}
