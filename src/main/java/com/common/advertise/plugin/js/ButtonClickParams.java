package com.common.advertise.plugin.js;

/**
 * A click on the button of the ad of the key in a page.
 */
public class ButtonClickParams {
    public String key;
}
