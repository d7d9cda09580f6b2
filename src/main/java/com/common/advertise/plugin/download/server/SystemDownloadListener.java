/*
 * Callbacks that DownloadObserver sends for each download id; SystemDownloader implements them to
 * update the matching task.
 */
package com.common.advertise.plugin.download.server;

public interface SystemDownloadListener {

    void onResumed(long downloadId);

    void onError(long downloadId, String reason);

    void onProgress(long downloadId, int progress);

    void onCompleted(long downloadId);

    void onRemoved(long downloadId);
}
