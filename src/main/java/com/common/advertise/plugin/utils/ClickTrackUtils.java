package com.common.advertise.plugin.utils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.AdLink;
import com.common.advertise.plugin.views.interaction.TouchTracker;

/**
 * Fills the ad's third-party links: the click link with the touch of a click, the conversion
 * link with the action being reported.
 */
public class ClickTrackUtils {

    public static void applyTouch(AdData3 data, TouchTracker tracker) {
        if (data.material.qqUrls == null || data.material.qqUrls.clickLink == null
                || data.material.qqUrls.clickLink.url == null) {
            return;
        }
        AdLink link = data.material.qqUrls.clickLink;
        if (link.originalUrl == null) {
            link.originalUrl = link.url;
        }
        link.url = tracker.replaceCommonMacros(data, link.originalUrl);
    }

    /**
     * Puts the action id (for example 5 download started, 7 downloaded, 6 installed, 245 and 246
     * deep link tried and opened) in the conversion link, from the link as it was sent.
     */
    public static void setTrackAction(AdData3 data, int action) {
        if (data.material.qqUrls == null || data.material.qqUrls.conversionLink == null
                || data.material.qqUrls.conversionLink.url == null) {
            return;
        }
        AdLink link = data.material.qqUrls.conversionLink;
        if (link.originalUrl == null) {
            link.originalUrl = link.url;
        }
        link.url = link.originalUrl.replace("__ACTION_ID__", String.valueOf(action));
    }
}
