package com.common.advertise.plugin.download.listener;

/**
 * Download progress of the apps the SDK downloads, by package name and task title.
 */
public interface DownloadStatusListener {

    void onDownloadStart(String packageName, String title);

    void onDownloadProgress(String packageName, String title, int progress);

    void onDownloadPause(String packageName, String title);

    void onDownloadComplete(String packageName, String title);

    void onDownloadCancel(String packageName, String title);

    void onDownloadRemoved(String packageName, String title);

    void onDownloadError(String packageName, String title, String message);
}
