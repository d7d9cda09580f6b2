/*
 * Defines callbacks for an app's download, install, uninstall and launch events, each keyed by
 * package name, plus an adapter that turns such a listener into the plugin's DownloadListener2.
 * Callers pass their listener to Proxy.newProxyInstance and hand the returned object to plugin
 * code. The proxy then forwards each event it receives to the wrapped listener, and drops the
 * event when that listener is null.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.views.listener.DownloadListener2;

/**
 * 下载状态过程监听
 */
public interface StatusChangedListener {
    /**
     * 开始下载
     * @param packageName 包名
     */
    void onDownloadStart(String packageName);
    /**
     * 下载中
     * @param packageName 包名
     * @param progress  下载进度
     */
    void onDownloadProgress(String packageName, int progress);
    /**
     * 下载暂停
     * @param packageName 包名
     */
    void onDownloadPause(String packageName);
    /**
     * 下载错误
     * @param packageName 包名
     * @param errorCode 错误代码
     */
    void onDownloadError(String packageName, String errorCode);
    /**
     * 下载完成
     * @param packageName 包名
     */
    void onDownloadSuccess(String packageName);
    /**
     * 安装完成
     * @param packageName 包名
     */
    void onInstallSuccess(String packageName);
    /**
     * 安装错误
     * @param packageName 包名
     * @param errorCode 错误代码
     */
    void onInstallError(String packageName, String errorCode);
    /**
     * 卸载完成
     * @param packageName 包名
     */
    void onUninstall(String packageName);
    /**
     * 应用启动
     * @param packageName 包名
     */
    void onLaunch(String packageName);

    /**
     * Holds one listener, fixed at construction; because the constructor is private, instances
     * come only from newProxyInstance.
     */
    public class Proxy implements DownloadListener2 {

        private StatusChangedListener mAdListener;

        /**
         * A null listener is accepted and yields a proxy whose callbacks all do nothing.
         */
        public static DownloadListener2 newProxyInstance(StatusChangedListener listener) {
            return new Proxy(listener);
        }

        private Proxy(StatusChangedListener listener) {
            mAdListener = listener;
        }

        @Override
        public void onDownloadStart(String packageName) {
            // The null check is repeated in every callback because the constructor lets a null
            // listener in.
            if (null != mAdListener) {
                mAdListener.onDownloadStart(packageName);
            }
        }

        @Override
        public void onDownloadProgress(String packageName, int progress) {
            if (null != mAdListener) {
                // Progress is passed through unchanged; no range is checked or clamped here.
                mAdListener.onDownloadProgress(packageName, progress);
            }
        }

        @Override
        public void onDownloadPause(String packageName) {
            if (null != mAdListener) {
                mAdListener.onDownloadPause(packageName);
            }
        }

        @Override
        public void onDownloadError(String packageName, String errorCode) {
            if (null != mAdListener) {
                mAdListener.onDownloadError(packageName, errorCode);
            }
        }

        @Override
        public void onDownloadSuccess(String packageName) {
            if (null != mAdListener) {
                mAdListener.onDownloadSuccess(packageName);
            }
        }

        /**
         * The plugin's extra isIncentiveAd flag is not passed on, so the public callback receives
         * only the package name.
         */
        @Override
        public void onInstallSuccess(String packageName, boolean isIncentiveAd) {
            if (null != mAdListener) {
                mAdListener.onInstallSuccess(packageName);
            }
        }

        @Override
        public void onInstallError(String packageName, String errorCode) {
            if (null != mAdListener) {
                mAdListener.onInstallError(packageName, errorCode);
            }
        }

        public void onUninstall(String packageName) {
            if (null != mAdListener) {
                mAdListener.onUninstall(packageName);
            }
        }

        /**
         * Calls straight through with no thread switch, so the listener runs on whatever thread
         * the plugin used.
         */
        public void onLaunch(String packageName) {
            if (null != mAdListener) {
                mAdListener.onLaunch(packageName);
            }
        }
    }
}
