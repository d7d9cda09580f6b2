/*
 * Turns the tracking entries of one ad's MaterialMeta into an ExposureRecords that maps each
 * tracking event to a list of URL groups. buildTrackMap walks ad.track_info in order. It passes
 * each entry's track_urls through buildUrlGroup and appends the resulting TrackGroup to the list
 * kept for the matching TrackEvent, creating that list on first use. After the walk it adds one
 * empty group for each of thirteen events that received none, so those keys are always present in
 * the result. The shared instance from getInstance holds no fields, and each call works only on a
 * new ExposureRecords and local lists.
 */
package com.meizu.advertise.report2;

import com.common.advertise.plugin.data.event.ExposureRecords;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.meizu.advertise.proto.MaterialMeta;
import com.meizu.advertise.proto.TrackInfo;
import com.meizu.advertise.proto.TrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * TrackMap 通过 ad 中的 trackInfo 构建
 */
public class TrackMapBuilder {
    /**
     * The single shared builder, created when the class is initialised. The class has no instance
     * fields, so calls made through it share no state.
     */
    private static final TrackMapBuilder INSTANCE = new TrackMapBuilder();


    /**
     * Returns the same builder every time. Callers may also keep the reference, since
     * buildTrackMap depends only on its argument.
     */
    public static TrackMapBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Precondition: ad and ad.track_info must be non-null, because size() is called on the list
     * first. Worked example: track_info [EXPOSURE(a, b), DCLICK(c), EXPOSURE(d)] yields EXPOSURE
     * -> [{a, b}, {d}] and DCLICK -> [{c}], plus one empty group under each of the other eleven
     * fallback events. VIDEO_SKIP and the other six later types stay absent. An empty track_info
     * gives only the thirteen empty fallback entries.
     */
    public ExposureRecords buildTrackMap(MaterialMeta ad) {
        // A new record set per call, so results built for different ads never share lists.
        ExposureRecords trackMap = new ExposureRecords();
        // The index order of track_info decides the order of groups within each event's list.
        // Nothing is sorted or deduplicated, so two entries with the same type and identical URLs
        // give two equal groups.
        for (int i = 0; i < ad.track_info.size(); i++) {
            // Each branch passes this entry's track_urls straight to buildUrlGroup. An entry whose
            // URL list is null or empty therefore still adds a group, one with no URLs.
            TrackInfo trackInfo = ad.track_info.get(i);
            // Each type is tested by its own if rather than an else-if chain, so every entry is
            // compared against all twenty types. An entry whose track_type matches none of them is
            // skipped without error and leaves no trace in the result.
            if (trackInfo.track_type == TrackType.DCLICK) {
                if (trackMap.hasEvent(TrackEvent.DCLICK)) {
                    // Existing event: the new group is appended after the groups from earlier
                    // entries of the same type.
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.DCLICK);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    // Putting the list back after the append means the stored value holds the new
                    // group whether or not getGroups hands back the list held inside the records.
                    trackMap.putGroups(TrackEvent.DCLICK, groups);
                } else {
                    // First entry of this type: a fresh list with one group is stored, and
                    // hasEvent will see it for any later entry of the same type.
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DCLICK, groups);
                }
            }
            // This block and every one below follow the same append-or-create pattern; only the
            // TrackType tested and the TrackEvent key change. Each block must pair a type with the
            // event of the same name, or its entries land under the wrong key.
            if (trackInfo.track_type == TrackType.EXPOSURE) {
                if (trackMap.hasEvent(TrackEvent.EXPOSURE)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.EXPOSURE);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.EXPOSURE, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.EXPOSURE, groups);
                }
            }
            if (trackInfo.track_type == TrackType.DOWNLOAD) {
                if (trackMap.hasEvent(TrackEvent.DOWNLOAD)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.DOWNLOAD);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DOWNLOAD, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DOWNLOAD, groups);
                }
            }
            if (trackInfo.track_type == TrackType.DOWNLOAD_COMPLETED) {
                if (trackMap.hasEvent(TrackEvent.DOWNLOAD_COMPLETED)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.DOWNLOAD_COMPLETED);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DOWNLOAD_COMPLETED, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DOWNLOAD_COMPLETED, groups);
                }
            }
            if (trackInfo.track_type == TrackType.INSTALL_COMPLETED) {
                if (trackMap.hasEvent(TrackEvent.INSTALL_COMPLETED)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.INSTALL_COMPLETED);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.INSTALL_COMPLETED, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.INSTALL_COMPLETED, groups);
                }
            }
            if (trackInfo.track_type == TrackType.PULL_SCHEMA_APP) {
                if (trackMap.hasEvent(TrackEvent.PULL_SCHEMA_APP)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.PULL_SCHEMA_APP);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.PULL_SCHEMA_APP, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.PULL_SCHEMA_APP, groups);
                }
            }
            if (trackInfo.track_type == TrackType.CLOSE) {
                if (trackMap.hasEvent(TrackEvent.CLOSE)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.CLOSE);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.CLOSE, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.CLOSE, groups);
                }
            }
            if (trackInfo.track_type == TrackType.FUNCTION_BUTTON_CLICK) {
                if (trackMap.hasEvent(TrackEvent.FUNCTION_BUTTON_CLICK)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.FUNCTION_BUTTON_CLICK);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.FUNCTION_BUTTON_CLICK, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.FUNCTION_BUTTON_CLICK, groups);
                }
            }
            if (trackInfo.track_type == TrackType.VIDEO_START) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_START)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_START);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_START, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_START, groups);
                }
            }
            if (trackInfo.track_type == TrackType.VIDEO_PAUSE) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_PAUSE)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_PAUSE);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_PAUSE, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_PAUSE, groups);
                }
            }
            if (trackInfo.track_type == TrackType.VIDEO_END) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_END)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_END);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_END, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_END, groups);
                }
            }
            if (trackInfo.track_type == TrackType.AVAILABLE_EXPOSURE) {
                if (trackMap.hasEvent(TrackEvent.AVAILABLE_EXPOSURE)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.AVAILABLE_EXPOSURE);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.AVAILABLE_EXPOSURE, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.AVAILABLE_EXPOSURE, groups);
                }
            }
            // The fifty-percent exposure type is keyed separately from AVAILABLE_EXPOSURE, so
            // entries of the two types never mix in one list.
            if (trackInfo.track_type == TrackType.AVAILABLE_EXPOSURE_FIFTY_PERCENT) {
                if (trackMap.hasEvent(TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT, groups);
                }
            }
            // From here down (quartiles, mid, trueview, skip and the two deeplink outcomes), types
            // are collected the same way but get no fallback below. Their keys exist in the result
            // only when the ad carries at least one such entry.
            if (trackInfo.track_type == TrackType.VIDEO_FIRST_QUARTILE) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_FIRST_QUARTILE)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_FIRST_QUARTILE);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_FIRST_QUARTILE, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_FIRST_QUARTILE, groups);
                }
            }
            if (trackInfo.track_type == TrackType.VIDEO_THIRD_QUARTILE) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_THIRD_QUARTILE)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_THIRD_QUARTILE);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_THIRD_QUARTILE, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_THIRD_QUARTILE, groups);
                }
            }
            if (trackInfo.track_type == TrackType.VIDEO_MID) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_MID)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_MID);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_MID, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_MID, groups);
                }
            }
            if (trackInfo.track_type == TrackType.VIDEO_TRUEVIEW) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_TRUEVIEW)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_TRUEVIEW);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_TRUEVIEW, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_TRUEVIEW, groups);
                }
            }
            if (trackInfo.track_type == TrackType.VIDEO_SKIP) {
                if (trackMap.hasEvent(TrackEvent.VIDEO_SKIP)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.VIDEO_SKIP);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_SKIP, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.VIDEO_SKIP, groups);
                }
            }
            // The deeplink success and failure types fill two distinct keys; an ad may carry
            // either, both or neither.
            if (trackInfo.track_type == TrackType.DEEPLINK_SUCCESS) {
                if (trackMap.hasEvent(TrackEvent.DEEPLINK_SUCCESS)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.DEEPLINK_SUCCESS);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DEEPLINK_SUCCESS, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DEEPLINK_SUCCESS, groups);
                }
            }
            if (trackInfo.track_type == TrackType.DEEPLINK_FAILURE) {
                if (trackMap.hasEvent(TrackEvent.DEEPLINK_FAILURE)) {
                    ArrayList<TrackGroup> groups = trackMap.getGroups(TrackEvent.DEEPLINK_FAILURE);
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DEEPLINK_FAILURE, groups);
                } else {
                    ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
                    groups.add(buildUrlGroup(trackInfo.track_urls));
                    trackMap.putGroups(TrackEvent.DEEPLINK_FAILURE, groups);
                }
            }
        }
        // Fallback pass, run only after the whole walk so it sees every event the ad supplied. An
        // event with no entry gets a list holding one empty group built from null, so callers can
        // read these thirteen events without a presence check. An event that did appear keeps only
        // its own groups and gets no extra empty one.
        if (!trackMap.hasEvent(TrackEvent.DCLICK)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            // Passing null makes buildUrlGroup return a group with no URLs, which looks the same
            // as a group built from an entry with an empty track_urls list.
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.DCLICK, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.EXPOSURE)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.EXPOSURE, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.DOWNLOAD)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.DOWNLOAD, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.DOWNLOAD_COMPLETED)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.DOWNLOAD_COMPLETED, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.INSTALL_COMPLETED)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.INSTALL_COMPLETED, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.PULL_SCHEMA_APP)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.PULL_SCHEMA_APP, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.CLOSE)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.CLOSE, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.FUNCTION_BUTTON_CLICK)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.FUNCTION_BUTTON_CLICK, groups);
        }
        // Among the video events, only VIDEO_START, VIDEO_PAUSE and VIDEO_END get a fallback; the
        // quartile, mid, trueview and skip events do not.
        if (!trackMap.hasEvent(TrackEvent.VIDEO_START)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.VIDEO_START, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.VIDEO_PAUSE)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.VIDEO_PAUSE, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.VIDEO_END)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.VIDEO_END, groups);
        }
        if (!trackMap.hasEvent(TrackEvent.AVAILABLE_EXPOSURE)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.AVAILABLE_EXPOSURE, groups);
        }
        // Last fallback. The events checked here are fewer than those matched in the loop, so
        // giving another event a guaranteed key means adding one more block of this form.
        if (!trackMap.hasEvent(TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT)) {
            ArrayList<TrackGroup> groups = new ArrayList<TrackGroup>();
            groups.add(buildUrlGroup(null));
            trackMap.putGroups(TrackEvent.AVAILABLE_EXPOSURE_FIFTY_PERCENT, groups);
        }
        // Each of the thirteen fallback events now maps to a list with at least one group, though
        // a group in it may hold no URLs.
        return trackMap;
    }


    /**
     * Wraps a list of URL strings in one TrackGroup, with one TrackUrl per string in list order. A
     * null or empty list gives a group with no URLs. Duplicate strings become separate TrackUrl
     * objects, and a null element is stored as a null url rather than skipped.
     */
    private TrackGroup buildUrlGroup(List<String> players) {
        TrackGroup urlGroup = new TrackGroup();
        // This null check lets the fallback pass and entries whose track_urls is null share this
        // method with ordinary entries.
        if (players != null) {
            for (String i : players) {
                TrackUrl trackUrl = new TrackUrl();
                trackUrl.url = i;
                // Every URL built here gets type 0; this class sets no other value.
                trackUrl.type = 0;
                urlGroup.urls.add(trackUrl);
            }
        }
        // The group is new on each call, so no two events or entries share a TrackGroup or
        // TrackUrl object.
        return urlGroup;
    }
}
