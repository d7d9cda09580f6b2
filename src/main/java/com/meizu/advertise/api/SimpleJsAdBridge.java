/*
 * Connects a plain Android WebView to the ad bridge. The WebView is wrapped so the base class can
 * load URLs into it, and this object is registered as the JavaScript interface named OBJECT_NAME.
 * The overrides only add @JavascriptInterface so that page scripts can reach the inherited
 * methods.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class SimpleJsAdBridge extends JsAdBridge {

    private WebView mWebView;

    public SimpleJsAdBridge(Context context, WebView webView) {
        super(context, new SimpleWebView(webView));
        webView.addJavascriptInterface(this, OBJECT_NAME);
        mWebView = webView;
    }

    @JavascriptInterface
    @Override
    public void call(String callbackName, String callbackData, String appName) {
        super.call(callbackName, callbackData, appName);
    }

    @JavascriptInterface
    @Override
    public void mzAdCallback(String uiKey, String callbackName) {
        super.mzAdCallback(uiKey, callbackName);
    }

    @JavascriptInterface
    @Override
    public void mzAdCall(String apiName, String jsonParams) {
        super.mzAdCall(apiName, jsonParams);
    }

    @Override
    public void release() {
        super.release();
        if (mWebView != null) {
            mWebView.removeJavascriptInterface(OBJECT_NAME);
            mWebView = null;
        }
    }

    private static class SimpleWebView implements IWebView {

        private WebView mWebView;

        SimpleWebView(WebView webView) {
            mWebView = webView;
        }

        @Override
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }
    }

}
