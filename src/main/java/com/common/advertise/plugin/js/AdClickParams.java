package com.common.advertise.plugin.js;

/**
 * A click on the ad of the key in a page.
 */
public class AdClickParams {
    public String key;
}
