/*
 * Describes a configurable data request: a caller sets timeout, base URL, parameters, response
 * class, decode format, cache key and cache-read flag, registers a callback, and starts the
 * request with request(). The Proxy forwards each call at once to a CommonRequest and wraps the
 * callback so that the delegate receives a DataRequestCallback. It does nothing when its delegate
 * is null. IReadCacheControl names four cache-read modes as the ints 1 to 4.
 */
package com.meizu.advertise.api;

import java.util.Map;

public interface ICommonRequest {

    void setTimeout(int timeout);

    void setCallback(ICommonRequestCallback callback);

    void setBaseUrl(String url);

    void setPara(Map<String, String> params);

    void request();

    void setRspClass(Class rspClass);

    void setDecodeClass(String format);

    void setCacheKey(String key, String platInfo);

    void setReadCacheCtrl(int flag);

    class Proxy implements ICommonRequest {

        public CommonRequest remote;

        public Proxy(CommonRequest delegate) {
            remote = delegate;
        }

        /**
         * Any exception thrown by CommonRequest.newInstance propagates, since nothing is caught
         * here.
         */
        public static Proxy newInstance() throws Exception {
            CommonRequest delegate = CommonRequest.newInstance();
            return new Proxy(delegate);
        }

        @Override
        public void setTimeout(int timeout) {
            // Every method returns without effect when remote is null, so a Proxy built around a
            // null delegate accepts all configuration and request() yet sends nothing.
            if (remote == null) {
                return;
            }

            remote.setTimeout(timeout);
        }

        @Override
        public void setCallback(ICommonRequestCallback callback) {
            if (remote == null) {
                return;
            }

            // Each call wraps the given callback in a new ICommonRequestCallback.Proxy that adapts
            // it to the delegate's DataRequestCallback type; the callback itself is not checked
            // for null.
            remote.setCallback(new ICommonRequestCallback.Proxy(callback));
        }

        @Override
        public void setBaseUrl(String url) {
            if (remote == null) {
                return;
            }

            remote.setBaseUrl(url);
        }

        @Override
        public void setPara(Map<String, String> params) {
            if (remote == null) {
                return;
            }

            remote.setPara(params);
        }

        @Override
        public void request() {
            if (remote == null) {
                return;
            }

            remote.request();
        }

        @Override
        public void setRspClass(Class rspClass) {
            if (remote == null) {
                return;
            }

            remote.setRspClass(rspClass);
        }

        @Override
        public void setDecodeClass(String format) {
            if (remote == null) {
                return;
            }

            remote.setDecodeClass(format);
        }

        @Override
        public void setCacheKey(String key, String platInfo) {
            if (remote == null) {
                return;
            }

            remote.setCacheKey(key, platInfo);
        }

        @Override
        public void setReadCacheCtrl(int flag) {
            if (remote == null) {
                return;
            }

            remote.setReadCacheCtrl(flag);
        }
    }


    interface IReadCacheControl {
        int CACHE_ONLY = 1;   //只从本地获取
        int HTTP_ONLY = 2;   //只从网络获取
        int CACHE_FIRST = 3;  //先从本地获取,再从网络获取
        int HTTP_FIRST = 4;  //先从网络获取,再从本地获取
    }
}
