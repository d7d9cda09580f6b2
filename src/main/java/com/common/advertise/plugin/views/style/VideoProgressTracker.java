/*
 * Turns video playback progress into one-time tracking events for a single ad: three quartile
 * milestones and a true-view milestone. trackProgress is called again and again with the current
 * position, and private flags latch each milestone so it is handled at most once per tracker. For
 * each milestone it first rewrites that event's tracking URLs in place, filling placeholders with
 * touch data or a timestamp, and then passes the event and the ad to the gate from
 * TrackGateRegistry. Because the URLs are overwritten, the first substitution sticks, and any
 * later substitution for the same event finds no placeholders left.
 */
package com.common.advertise.plugin.views.style;

import java.util.ArrayList;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.TouchInfo;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;

public class VideoProgressTracker {
    private final AdData3 adData;
    /**
     * Each flag is set before its event's URLs are rewritten and is never cleared here, so one
     * tracker covers one playback.
     */
    private boolean firstQuartileSent = false;
    private boolean thirdQuartileSent = false;
    private boolean midSent = false;
    private boolean trueViewSent = false;
    /**
     * Wall-clock seconds of the first replaceMacros call; zero means it has not been set yet.
     */
    private long startTimeSeconds = 0;

    public VideoProgressTracker(AdData3 adData) {
        this.adData = adData;

    }

    /**
     * @param duration 总时长
     * @param progress 当前进度
     */
    public void trackProgress(long duration, long progress, TouchInfo touchInfo) {
        // Progress as a fraction of duration, e.g. progress 30 of duration 100 gives 0.3, the
        // first-quartile band. Duration 0 gives NaN (progress 0), which matches no band, or
        // Infinity, which counts as past three quarters.
        double p = (double) progress / duration;
        // Bands are open intervals, so a call landing exactly on 0.25, 0.5 or 0.75 sends nothing.
        // A later call inside the band still sends. If progress jumps over a whole band, that
        // band's event is never sent.
        if (p > 0.25 && p < 0.5) {
            if (!firstQuartileSent) {
                firstQuartileSent = true;
                replaceMacros(TrackEvent.VIDEO_FIRST_QUARTILE,touchInfo);
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_FIRST_QUARTILE, adData);
                Logger.debug("TrackType.VIDEO_FIRST_QUARTILE");
            }
        } else if (p > 0.5 && p < 0.75) {
            if (!midSent) {
                midSent = true;
                replaceMacros(TrackEvent.VIDEO_MID,touchInfo);
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_MID, adData);
                Logger.debug("TrackType.VIDEO_MID");
            }
        } else if (p > 0.75) {
            if (!thirdQuartileSent) {
                thirdQuartileSent = true;
                replaceMacros(TrackEvent.VIDEO_THIRD_QUARTILE,touchInfo);
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_THIRD_QUARTILE, adData);
                Logger.debug("TrackType.VIDEO_THIRD_QUARTILE");
            }
        }

        // True View
        if (progress > adData.material.trueview_timepoint && !trueViewSent) {
            // Checked on every call, apart from the quartile bands, so it can fire on the same
            // call as a quartile; progress must be strictly greater than trueview_timepoint, in
            // the same units as progress.
            trueViewSent = true;
            // Only __TIME__ is filled for the true-view URLs; the touch placeholders are not
            // applied to this event.
            replaceTimeMacro();
            TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_TRUEVIEW, adData);
            Logger.debug("TrackType.VIDEO_TRUEVIEW");
        }
    }

    /**
     * Fills nine touch placeholders in every URL of every group configured for the event and
     * writes each result back into its TrackUrl; it returns false whether or not groups exist.
     */
    public boolean replaceMacros(Enum track_event,TouchInfo touchInfo) {
        // Latched once: only a call made while the field is still zero records the time, in whole
        // seconds, so 5432 ms gives 5.
        if (startTimeSeconds <= 0) {
            startTimeSeconds = System.currentTimeMillis() / 1000;
        }

        final ArrayList<TrackGroup> trackGroups = adData.adConfig.getTrackGroups(track_event);
        if (trackGroups == null) {
            return false;
        }
        for (int i = 0; i < trackGroups.size(); i++) {
            final TrackGroup trackGroup = trackGroups.get(i);
            for (TrackUrl trackUrl : trackGroup.urls) {
                // The values are read again for each URL, but all come from the same TouchInfo, so
                // every URL of the event gets the same text.
                String time = String.valueOf(touchInfo.getVideoTime());
                String start_timestamp = String.valueOf(touchInfo.getBeginTime());
                String end_timestamp = String.valueOf(touchInfo.getEndTime());
                String play_first_frame = String.valueOf(touchInfo.getPlayFirstFrame());
                String play_last_frame = String.valueOf(touchInfo.getPlayLastFrame());
                String scene = String.valueOf(touchInfo.getScene());
                String type = String.valueOf(touchInfo.getType());
                String behavior_type = String.valueOf(touchInfo.getBehavior());
                String behavior_status = String.valueOf(touchInfo.getStatus());


                // String.replace swaps every occurrence, not just the first; a URL that lacks a
                // given placeholder is left unchanged for it.
                trackUrl.url = trackUrl.url.replace("__VIDEO_TIME__", time)
                        .replace("__BEGIN_TIME__", start_timestamp)
                        .replace("__END_TIME__", end_timestamp)
                        .replace("__PLAY_FIRST_FRAME__", play_first_frame)
                        .replace("__PLAY_LAST_FRAME__", play_last_frame)
                        .replace("__SCENE__",scene)
                        .replace("__TYPE__", type)
                        .replace("__BEHAVIOR__", behavior_type)
                        .replace("__STATUS__", behavior_status);
            }
        }
        return false;
    }

    /**
     * Stamps __TIME__ in the true-view URLs with the current time in milliseconds, read afresh for
     * each URL, so URLs filled in one pass can differ slightly.
     */
    private boolean replaceTimeMacro() {
        ArrayList<TrackGroup> l = adData.adConfig.getTrackGroups(TrackEvent.VIDEO_TRUEVIEW);
        if (l != null && l.size() > 0) {
            for (int i = 0; i < l.size(); i++) {
                TrackGroup tGroup = l.get(i);
                for (TrackUrl trackUrl : tGroup.urls) {
                    String time = String.valueOf(System.currentTimeMillis());
                    String url = trackUrl.url.replace("__TIME__", time);
                    trackUrl.url = url;
                }
            }
        }
        return false;
    }

}
