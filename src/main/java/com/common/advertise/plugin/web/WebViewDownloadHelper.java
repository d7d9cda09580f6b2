/*
 * Mirrors one app's download and install status into a web page. The constructor renders the
 * current status right away and then registers as a listener keyed by stat buffer, package,
 * version code and source, so every later status change re-renders. updateStatus maps the
 * DownloadStatus to a label and a state token, and notifyAppStatus injects a script that calls the
 * page's notifyAppStatus, falling back to notifyDownProgress if that call throws. release must be
 * called to unregister the listener and drop the WebView.
 */
package com.common.advertise.plugin.web;

import android.webkit.WebView;

import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;

import java.util.Locale;

/**
 * 网页下载状态更新帮助类
 */

public class WebViewDownloadHelper extends StatusListener {

    /**
     * Button labels written into the page, one per status.
     */
    private static final String STRING_DOWNLOAD = "下载";
    private static final String STRING_DOWNLOADING = "正在下载";
    private static final String STRING_PAUSE = "暂停";
    private static final String STRING_DOWNLOAD_ERROR = "下载失败";
    private static final String STRING_OPEN = "打开";
    private static final String STRING_INSTALL = "安装";
    private static final String STRING_UPDATE = "更新";
    private static final String STRING_INSTALLING = "正在安装";
    private static final String STRING_INSTALL_ERROR = "安装失败";

    /**
     * 对应UI的状态
     */
    public static final String STATE_DOWNLOAD_PAUSE = "STATE_DOWNLOAD_PAUSE";

    /**
     * State tokens passed as the fourth argument of the page's notifyAppStatus function.
     */
    private static final String STATE_INSTALLING = "STATE_INSTALLING";
    private static final String STATE_PREPARING = "STATE_PREPARING";
    private static final String STATE_DOWNLOADING = "STATE_DOWNLOADING";
    private static final String STATE_DOWNLOAD_COMPLETE = "STATE_DOWNLOAD_COMPLETE";
    private static final String STATE_INSTALL_COMPLETE = "STATE_INSTALL_COMPLETE";
    private static final String STATE_DOWNLOAD_CANCLED = "STATE_DOWNLOAD_CANCLED";
    private static final String STATE_DOWNLOAD_ERROR = "STATE_DOWNLOAD_ERROR";
    private static final String STATE_INSTALL_ERROR = "STATE_INSTALL_ERROR";

    /**
     * 应用空型
     */
    public static final int TYPE_NULL = 0;
    /**
     * 应用安装操作
     */
    private static final int TYPE_INSTALL_NEW = 1;

    /**
     * 应用更新操作
     */
    private static final int TYPE_MANUAL_UPDATE = 2;

    private WebView mWebView;
    private String mPackageName;
    private String mStatBuff;
    private int mVersionCode;
    private int mSource;

    /**
     * These four key values must stay the same across getStatus, addListener and removeListener,
     * or release will not find this listener.
     */
    public WebViewDownloadHelper(WebView webView, String packageName,
                                 String statBuff, int versionCode, int source) {
        mWebView = webView;
        mPackageName = packageName;
        mStatBuff = statBuff;
        mVersionCode = versionCode;
        mSource = source;
        updateStatus();
        DownloadManager2.getInstance().addListener(mStatBuff, mPackageName, mVersionCode, mSource, this);
    }

    @Override
    protected void onStatusChanged() {
        updateStatus();
    }

    private void updateStatus() {
        String state = "";
        String statueDesc = "";
        boolean enable = true;
        DownloadStatus downloadStatus = DownloadManager2.getInstance().getStatus(mStatBuff, mPackageName, mVersionCode, mSource);
        // DOWNLOAD_PROGRESS shows the percentage, e.g. progress 42 gives "42%". DOWNLOAD_COMPLETE
        // shows install, or installing with the button disabled in app-center mode. Any other
        // status falls to the default label with the canceled state.
        switch (downloadStatus) {
            case DOWNLOAD_START:
                statueDesc = STRING_DOWNLOADING;
                state = STATE_PREPARING;
                break;
            case DOWNLOAD_PROGRESS:
                statueDesc = String.valueOf(DownloadManager2.getInstance().getProgress(mStatBuff, mPackageName, mVersionCode, mSource) + "%");
                state = STATE_DOWNLOADING;
                break;
            case DOWNLOAD_PAUSE:
                statueDesc = STRING_PAUSE;
                state = STATE_DOWNLOAD_PAUSE;
                break;
            case DOWNLOAD_ERROR:
                statueDesc = STRING_DOWNLOAD_ERROR;
                state = STATE_DOWNLOAD_ERROR;
                break;
            case DOWNLOAD_COMPLETE:
                statueDesc = STRING_INSTALL;
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    statueDesc = STRING_INSTALLING;
                    enable = false;
                }
                state = STATE_DOWNLOAD_COMPLETE;
                break;
            case INSTALL_SUCCESS:
                statueDesc = STRING_OPEN;
                state = STATE_INSTALL_COMPLETE;
                break;
            case INSTALL_FAILURE:
                statueDesc = STRING_INSTALL_ERROR;
                state = STATE_INSTALL_ERROR;
                break;
            default:
                statueDesc = STRING_DOWNLOAD;
                state = STATE_DOWNLOAD_CANCLED;
                break;
        }
        notifyAppStatus(statueDesc, enable, state);
    }

    /**
     * @param enable     按钮是否可点击，安装中的时候置灰
     */
    private void notifyAppStatus(String statueDesc, boolean enable, String state) {
        // Strings are quoted, while enable and the type are inserted bare as JavaScript literals.
        // Example: package p at 42% gives notifyAppStatus("p","42%",true,"STATE_DOWNLOADING",1).
        // The fallback call adds fixed text and background colors and a trailing false.
        final String url = String.format(Locale.getDefault(),
                "javascript:(function(){"
                        + "try {notifyAppStatus(\"%s\",\"%s\",%s,\"%s\",%s);} catch (exception) {"
                        + "notifyDownProgress(\"%s\",\"%s\",\"%s\",\"%s\",%s,%s);"
                        + "}" + "})()",
                mPackageName, statueDesc, enable, state, TYPE_INSTALL_NEW,
                mPackageName, statueDesc, "#fff", "#32a5e7", enable, false);
        // The script is posted to the WebView's thread. mWebView is checked again inside run
        // because release may clear it between the post and the run.
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.log("notifyAppStatus: url = " + url);
                    if (mWebView != null) {
                        mWebView.loadUrl(url);
                    }
                }
            });
        }
    }

    /**
     * Unregisters with the same four keys used at registration and drops the WebView so pending
     * posts do nothing.
     */
    public void release() {
        DownloadManager2.getInstance().removeListener(mStatBuff, mPackageName, mVersionCode, mSource, this);
        mWebView = null;
    }

}
