package com.common.advertise.plugin.data.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tracking groups of an ad per event, as TrackMapBuilder builds them. Lookups take any event
 * type; an ExposureMode (gate off) finds nothing, since only TrackEvent groups are stored.
 */
public class ExposureRecords implements Serializable {
    public HashMap<TrackEvent, ArrayList<TrackGroup>> groups = new HashMap<>();

    public boolean hasEvent(Enum event) {
        return groups.containsKey(event);
    }

    /**
     * The groups of the event, or null when it has none.
     */
    public ArrayList<TrackGroup> getGroups(Enum event) {
        return groups.get(event);
    }

    public ArrayList<TrackGroup> getTrackGroups(Enum event) {
        return getGroups(event);
    }

    public void putGroups(TrackEvent event, ArrayList<TrackGroup> list) {
        groups.put(event, list);
    }
}
