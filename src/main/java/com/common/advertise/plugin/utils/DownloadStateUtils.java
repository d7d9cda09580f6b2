package com.common.advertise.plugin.utils;

import com.common.advertise.plugin.data.AdData3;

/**
 * Marks the download state of the ad in its conversion link: 5 started, 7 downloaded, 6
 * installed.
 */
public class DownloadStateUtils {

    public static void update(AdData3 data, int state) {
        ClickTrackUtils.setTrackAction(data, state);
    }
}
