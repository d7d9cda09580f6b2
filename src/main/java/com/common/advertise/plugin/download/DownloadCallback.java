package com.common.advertise.plugin.download;

/**
 * Shows and hides the host's notice that a download could not start for want of a network.
 */
public interface DownloadCallback {

    void showNotice(String content);

    void cancelNotice();
}
