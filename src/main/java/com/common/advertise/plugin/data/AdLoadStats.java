package com.common.advertise.plugin.data;

/**
 * Durations in ms of the steps of one ad load, reported with the load; constTime is the server's
 * own timing as it came in the response.
 */
public class AdLoadStats {
    public long buildRequestTime;
    public long performTime;
    public long getDataTime;
    public long decodeTime;
    public long parseAdResponseTime;
    public long dataParserTime;
    public long preLoadTime;
    public long uuidTime;
    public String constTime;
}
