package com.meizu.advertise.admediation.http;

import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.api.ICommonRequest;
import com.meizu.advertise.api.ICommonRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of the mediation layer to its config server, sent through the SDK's
 * {@link ICommonRequest}: the deserializer named here builds the protobuf body from the params and
 * decodes the answer into the response class. The answer is kept in the cache under
 * cacheName + "_" + cacheKey. The callback hears of the answer or the error on the main thread.
 */
public class HttpRequest {

    public String url;
    public final Map<String, String> params = new HashMap<>();
    public Class responseClass;
    public String deserializerName;
    public String cacheName;
    public String cacheKey;
    /**
     * A {@link CachePolicy} value; 0 leaves the request's default.
     */
    public int cachePolicy;
    /**
     * Seconds the caller would keep the answer; the request's cache keeps it until it is replaced.
     */
    public int cacheTime;
    public ICommonRequestCallback callback;

    public void send() {
        try {
            ICommonRequest request = ICommonRequest.Proxy.newInstance();
            request.setBaseUrl(url);
            request.setPara(params);
            request.setCacheKey(cacheName, cacheKey);
            request.setRspClass(responseClass);
            request.setDecodeClass(deserializerName);
            if (cachePolicy != 0) {
                request.setReadCacheCtrl(cachePolicy);
            }
            request.setCallback(callback);
            request.request();
        } catch (Exception e) {
            AdLogger.logError("[http] request not sent: " + url, e);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }
}
