package com.common.advertise.plugin.data.event;

import java.io.Serializable;

/**
 * One tracking URL; status is 0 until it is sent, then the HTTP status code of the send.
 */
public class TrackUrl implements Serializable {
    public String url;
    public int type;
    public int status;
}
