package com.common.advertise.plugin.data.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The URLs of one track entry, sent together. state is 0 until reported, 1000 while pending,
 * 2000 while sending, then the result code; delay is the delay before a report.
 */
public class TrackGroup implements Serializable {
    public List<TrackUrl> urls = new ArrayList<>();
    public int state;
    public long delay;
    public int type;
}
