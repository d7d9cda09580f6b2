/*
 * Operations a downloader offers per DownloadTask, plus a setter for the DownloadStatusListener
 * that receives its status callbacks.
 */
package com.common.advertise.plugin.download.server;

import com.common.advertise.plugin.download.listener.DownloadStatusListener;

public interface DownloadController {

    void setListener(DownloadStatusListener listener);

    void start(DownloadTask task);

    void pause(DownloadTask task);

    void resume(DownloadTask task);

    void delete(DownloadTask task);

    void bind(DownloadTask task);
}
