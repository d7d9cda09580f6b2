/*
 * Single entry point for install notices: an eagerly created instance forwards every callback to
 * one SimpleInstallNotification. The null context checks drop callbacks that arrive before
 * initialize. initialize passes on only its first context, matching the notifier's own one-time
 * setup.
 */
package com.common.advertise.plugin.download.notification;

import android.content.Context;

import com.common.advertise.plugin.download.server.DownloadTask;

public class InstallNotificationManager implements InstallNotifier {
    private static InstallNotificationManager instance;
    static {
        instance = new InstallNotificationManager();
    }
    private Context context;
    private SimpleInstallNotification systemNotifier;

    public static InstallNotifier getInstance() {
        return instance;
    }

    private InstallNotificationManager() {
        systemNotifier = new SimpleInstallNotification();
    }

    @Override
    public void initialize(Context context) {
        if (this.context == null) {
            this.context = context;
            systemNotifier.initialize(context);
        }
    }

    /**
     * The task is not consulted, so every task goes to systemNotifier.
     */
    private InstallNotifier selectNotifier(DownloadTask task) {
        return systemNotifier;
    }

    @Override
    public void onInstalling(DownloadTask task) {
        if (context == null) return;
        selectNotifier(task).onInstalling(task);
    }

    @Override
    public void onInstallSuccess(DownloadTask task) {
        if (context == null) return;
        selectNotifier(task).onInstallSuccess(task);
    }

    @Override
    public void onInstallFailed(DownloadTask task) {
        if (context == null) return;
        selectNotifier(task).onInstallFailed(task);
    }

    @Override
    public void onPackageRemoved(String packageName) {
        if (context == null) return;
        // Goes straight to systemNotifier because a package name alone gives selectNotifier no
        // task.
        systemNotifier.onPackageRemoved(packageName);
    }

    @Override
    public void onInstallRemoved(DownloadTask task) {
        if (context == null) return;
        selectNotifier(task).onInstallRemoved(task);
    }
}
