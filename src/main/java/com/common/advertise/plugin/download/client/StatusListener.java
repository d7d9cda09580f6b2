/*
 * Adapter that turns every TaskListener callback except onLaunch into a single onStatusChanged
 * call, dropping the package name and any payload, so a subclass refreshes from the task's current
 * state. The callbacks are final, so subclasses cannot reroute them.
 */
package com.common.advertise.plugin.download.client;

/**
 * 简单的状态监听器.
 * <p>
 * 任何状态变化都将回调唯一的onStatusChanged。onLaunch显然是一种"特例".
 */
public abstract class StatusListener implements TaskListener {
    @Override
    public final void onDownloadStart(String packageName) {
        onStatusChanged();
    }

    @Override
    public final void onDownloadProgress(String packageName, int progress) {
        onStatusChanged();
    }

    @Override
    public final void onDownloadPause(String packageName) {
        onStatusChanged();
    }

    @Override
    public final void onDownloadError(String packageName, String error) {
        onStatusChanged();
    }

    @Override
    public final void onDownloadSuccess(String packageName) {
        onStatusChanged();
    }

    @Override
    public final void onInstallSuccess(String packageName, boolean startActivity) {
        onStatusChanged();
    }

    @Override
    public final void onInstallError(String packageName, String error) {
        onStatusChanged();
    }

    @Override
    public final void onUninstall(String packageName) {
        onStatusChanged();
    }

    @Override
    public final void onLaunch(String packageName) {
        // Do nothing
    }

    /**
     * Runs on whichever thread delivers the TaskListener callbacks, which is the main thread when
     * they come from Task.
     */
    protected abstract void onStatusChanged();
}
