/*
 * Gives web pages a route to the ad plugin by wrapping the caller's IWebView in a proxy and
 * handing it, with the context, to a JsAdBridgeBase delegate. call, mzAdCallback and mzAdCall
 * forward their arguments unchanged to the delegate after a null check, and release passes
 * teardown on to it.
 */
package com.meizu.advertise.api;

import android.content.Context;

import com.common.advertise.plugin.js.JsAdBridgeBase;

public class JsAdBridge {
    /**
     * Name under which SimpleJsAdBridge registers itself as a JavaScript interface and later
     * removes itself.
     */
    public static final String OBJECT_NAME = "mzAd";
    private JsAdBridgeBase mDelegate;

    public JsAdBridge(Context context, IWebView webView) {
        mDelegate = new JsAdBridgeBase(context, IWebView.Proxy.newProxyInstance(webView));
    }

    public void call(String callbackName, String callbackData, String appName) {
        if (mDelegate == null) { return; }
        mDelegate.call(callbackName, callbackData, appName);
    }

    @Deprecated
    public JsAdBridge setClickListener(OnClickListener onClickListener) {
        if (mDelegate == null) { return this; }
        return this;
    }

    public void mzAdCallback(String uiKey, String callbackName) {
        if (mDelegate == null) { return; }
        mDelegate.mzAdCallback(uiKey, callbackName);
    }

    public void mzAdCall(String apiName, String jsonParams) {
        if (mDelegate == null) { return; }
        mDelegate.mzAdCall(apiName, jsonParams);
    }

    public void release() {
        if (mDelegate == null) { return; }
        mDelegate.release();
    }
}
