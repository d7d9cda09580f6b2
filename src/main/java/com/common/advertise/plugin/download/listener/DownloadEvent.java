package com.common.advertise.plugin.download.listener;

/**
 * Install results of the apps the SDK downloaded, by package name and task title.
 */
public interface DownloadEvent {

    void onInstallSuccess(String packageName, String title);

    void onInstallFailed(String packageName, String title, String message);

    /**
     * The installed apk differs from the downloaded one.
     */
    void onVerifyFailed(String packageName, String title, String message);

    void onUninstalled(String packageName, String title);
}
