/*
 * Lets the host app supply URL loading to the ad plugin: IWebView.Proxy adapts an IWebView to
 * IWebViewBase and forwards loadUrl whenever a delegate is present.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.js.IWebViewBase;

/**
 * WebView实现，如果使用了js代码，js调用的方法需要实现，否则不需要
 */
public interface IWebView {

    /**
     * 打开网页地址
     */
    void loadUrl(String url);

    class Proxy implements IWebViewBase {

        private IWebView mDelegate;
        private Object mProxy;

        private Proxy(IWebView webview) {
            mDelegate = webview;
        }

        public static IWebViewBase newProxyInstance(IWebView webview) {
            return new Proxy(webview);
        }

        @Override
        public void loadUrl(String url) {
            if (null != mDelegate) {
                mDelegate.loadUrl(url);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null) {
                return false;
            }

            if (getClass() != obj.getClass()) {
                return false;
            }

            // Equality compares delegate references rather than calling the delegate's equals(),
            // so two proxies are equal only when they wrap the same IWebView instance.
            if (mDelegate != ((Proxy) obj).mDelegate) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the delegate's hash, or 0 for a null delegate, which agrees with equals because
            // equal proxies share one delegate.
            return mDelegate == null ? 0 : mDelegate.hashCode();
        }

    }
}
