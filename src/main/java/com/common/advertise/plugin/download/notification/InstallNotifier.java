/*
 * Callbacks an install notifier receives: initialize once with a context, then per-task install
 * events and removal events keyed by task or by package name.
 */
package com.common.advertise.plugin.download.notification;

import android.content.Context;

import com.common.advertise.plugin.download.server.DownloadTask;

public interface InstallNotifier {
    void initialize(Context context);
    void onInstalling(DownloadTask task);
    void onPackageRemoved(String packageName);
    void onInstallSuccess(DownloadTask task);
    void onInstallFailed(DownloadTask task);
    void onInstallRemoved(DownloadTask task);
}
