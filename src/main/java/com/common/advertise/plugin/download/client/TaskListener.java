/*
 * Callbacks that Task relays on the main thread for one package's download, install, uninstall and
 * launch events; TrackListener and StatusListener implement it.
 */
package com.common.advertise.plugin.download.client;

/**
 * 下载事件监听器.
 * <p>
 * 用于响应状态回调。
 */
public interface TaskListener {
    void onDownloadStart(String packageName);

    void onDownloadPause(String packageName);

    void onDownloadError(String packageName, String error);

    void onDownloadSuccess(String packageName);

    void onDownloadProgress(String packageName, int progress);

    void onInstallSuccess(String packageName, boolean startActivity);

    void onInstallError(String packageName, String error);

    void onUninstall(String packageName);

    void onLaunch(String packageName);
}
