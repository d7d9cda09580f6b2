package com.common.advertise.plugin.js;

/**
 * Tells a page the download status (a DownloadStatus name) and progress of the ad of the key.
 */
public class NotifyProgressParams {
    public String key;
    public String status;
    public int progress;
}
