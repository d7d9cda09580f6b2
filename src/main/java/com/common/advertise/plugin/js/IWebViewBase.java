package com.common.advertise.plugin.js;

/**
 * The web view of an H5 page that shows ads through {@link JsAdBridgeBase}.
 */
public interface IWebViewBase {

    void loadUrl(String url);
}
