/*
 * Relays an Activity's lifecycle calls and page actions to a plugin WebHandlerBase built around
 * the given WebView. The constructor adapts the public dialog factory and title listener into
 * plugin types, and each method forwards to the WebHandlerBase method of the same name. The host
 * calls each method from the matching Activity callback, for example onCreate from
 * Activity.onCreate, so the plugin follows the Activity's lifecycle.
 */
package com.meizu.advertise.api;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.common.advertise.plugin.web.WebHandlerBase;
import com.meizu.advertise.impl.DialogFactoryAdapter;
import com.meizu.advertise.impl.WebTitleListenerAdapter;

/**
 * WebView封装类，将Activity生命周期转交给WebHandlerBase
 */
public class WebHandler {

    /**
     * Assigned once in the constructor and never reassigned; every method checks it for null
     * before use.
     */
    private WebHandlerBase mWebHandler;

    public WebHandler(Activity activity, WebView webView, DownloadDialogFactory factory, WebTitleChangedListener listener) {
        // The factory and listener pass through adapters, so WebHandlerBase receives plugin-side
        // types and not the public interfaces.
        mWebHandler = new WebHandlerBase(activity, webView, DialogFactoryAdapter.wrap(factory), WebTitleListenerAdapter.wrap(listener));
    }

    /**
     * 在Activity的onCreate中调用
     */
    public void onCreate(Bundle savedInstanceState) {
        if (null != mWebHandler) {
            // The saved state Bundle is passed on as given, so after recreation the plugin gets
            // back what onSaveInstanceState stored.
            mWebHandler.onCreate(savedInstanceState);
        }
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        if (null != mWebHandler) {
            mWebHandler.onRefresh();
        }
    }

    /**
     * 拷贝Url
     */
    public void onCopyUrl() {
        if (null != mWebHandler) {
            mWebHandler.onCopyUrl();
        }
    }

    /**
     * 使用浏览器打开
     */
    public void onOpenWithBrowser() {
        if (null != mWebHandler) {
            mWebHandler.onOpenWithBrowser();
        }
    }

    /**
     * 在Activity的onBackPressed中调用该函数
     */
    public void onBackPressed() {
        if (null != mWebHandler) {
            // Returns nothing, so from this wrapper the Activity cannot tell whether the plugin
            // handled the back press.
            mWebHandler.onBackPressed();
        }
    }

    /**
     * 在Activity的onSaveInstanceState中调用该函数
     */
    public void onSaveInstanceState(Bundle outState) {
        if (null != mWebHandler) {
            mWebHandler.onSaveInstanceState(outState);
        }
    }

    /**
     * 在Activity的onResume中调用该函数
     */
    public void onResume() {
        if (null != mWebHandler) {
            mWebHandler.onResume();
        }
    }

    /**
     * 在Activity的onStart中调用该函数
     */
    public void onStart() {
        if (null != mWebHandler) {
            mWebHandler.onStart();
        }
    }

    /**
     * 在Activity的onRestart中调用该函数
     */
    public void onRestart() {
        if (null != mWebHandler) {
            mWebHandler.onRestart();
        }
    }

    /**
     * 在Activity的onPause中调用该函数
     */
    public void onPause() {
        if (null != mWebHandler) {
            mWebHandler.onPause();
        }
    }

    /**
     * 在Activity的onStop中调用该函数
     */
    public void onStop() {
        if (null != mWebHandler) {
            mWebHandler.onStop();
        }
    }

    /**
     * 在Activity的onDestroy中调用该函数
     */
    public void onDestroy() {
        if (null != mWebHandler) {
            // Call last, from Activity.onDestroy; the wrapper keeps its reference afterwards, and
            // later calls still reach the same WebHandlerBase.
            mWebHandler.onDestroy();
        }
    }
}
