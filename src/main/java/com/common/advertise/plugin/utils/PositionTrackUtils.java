package com.common.advertise.plugin.utils;

import android.graphics.Rect;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.views.interaction.TouchTracker;

import java.util.ArrayList;

/**
 * Fills the position macros of the ad's tracking URLs: the touch in the click URLs, the size of
 * the ad, or of the view that made it visible, in the exposure URLs.
 */
public class PositionTrackUtils {

    public static void applyTouch(AdData3 data, TouchTracker tracker) {
        ArrayList<TrackGroup> groups = data.adConfig == null ? null : data.adConfig.getGroups(TrackEvent.DCLICK);
        if (groups == null) {
            return;
        }
        for (TrackGroup group : groups) {
            for (TrackUrl url : group.urls) {
                url.url = tracker.replaceMacros(url.url);
            }
        }
    }

    public static void setAdRect(AdData3 data, Rect rect) {
        fillSize(data, TrackEvent.EXPOSURE, rect.width(), rect.height());
    }

    public static void setTriggerRect(AdData3 data, int left, int top, int right, int bottom) {
        fillSize(data, TrackEvent.AVAILABLE_EXPOSURE, right - left, bottom - top);
    }

    private static void fillSize(AdData3 data, TrackEvent event, int width, int height) {
        ArrayList<TrackGroup> groups = data.adConfig == null ? null : data.adConfig.getGroups(event);
        if (groups == null) {
            return;
        }
        for (TrackGroup group : groups) {
            for (TrackUrl url : group.urls) {
                if (url.url != null) {
                    url.url = url.url.replace("__WIDTH__", String.valueOf(width))
                            .replace("__HEIGHT__", String.valueOf(height));
                }
            }
        }
    }
}
