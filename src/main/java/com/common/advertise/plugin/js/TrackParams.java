package com.common.advertise.plugin.js;

/**
 * A page's tracking report: the ad's key and the event, by TrackEvent name.
 */
public class TrackParams {
    public String key;
    public String trackType;
}
