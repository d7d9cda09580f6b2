/*
 * Receives download events and tasks from a downloader; SystemDownloader calls onTaskAdded after
 * each completed download.
 */
package com.common.advertise.plugin.download.server;

import com.common.advertise.plugin.download.listener.DownloadEvent;

public interface DownloadEventListener {

    void onEvent(DownloadEvent event);

    void onTaskAdded(DownloadTask task);

    void bind(DownloadTask task);
}
