package com.meizu.advertise.api;

/**
 * The download and install of an ad's app.
 */
public interface DownloadInstallTask {

    /**
     * Its state; the names are those of the plugin's download status.
     */
    enum Status {
        DEFAULT,
        DOWNLOAD_START,
        DOWNLOAD_PROGRESS,
        DOWNLOAD_PAUSE,
        DOWNLOAD_COMPLETE,
        DOWNLOAD_ERROR,
        INSTALL_SUCCESS,
        INSTALL_FAILURE,
        INSTALL_INVALID
    }
}
