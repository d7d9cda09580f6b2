/*
 * Lifecycle states of a download and of the install that follows it.
 */
package com.common.advertise.plugin.download.server;

public enum DownloadStatus {

    DEFAULT,
    DOWNLOAD_START,
    DOWNLOAD_PROGRESS,
    DOWNLOAD_PAUSE,
    DOWNLOAD_COMPLETE,
    DOWNLOAD_ERROR,
    INSTALL_SUCCESS,
    INSTALL_FAILURE,
    INSTALL_INVALID;
}
