package com.common.advertise.plugin.views.listener;

/**
 * App download and install lifecycle callbacks, each keyed by url. Error callbacks also carry a
 * message string.
 */
public interface DownloadListener2 {

    /**
     * APP download start
     *
     */
    void onDownloadStart(String url);

    void onDownloadPause(String url);

    /**
     * APP download progress
     *  @param progress the app download progress
     */
    void onDownloadProgress(String url, int progress);
    void onDownloadError(String url, String msg);
    /**
     * APP download success
     *
     */
    void onDownloadSuccess(String url);

    /**
     * APP installation success
     *
     */
    void onInstallSuccess(String url, boolean isAppInstalledAndNeedOpen);

    void onInstallError(String url, String msg);
}
