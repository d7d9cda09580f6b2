package com.common.advertise.plugin.data.request;

import android.text.TextUtils;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.cache.Cache;
import com.common.advertise.plugin.cache.impl.FileCache;
import com.common.advertise.plugin.net.NetworkException;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.net.Response;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * One request to the ad server, run by call(): the decoder's body is posted to the URL and the
 * answer decoded into the response class. A good answer is kept under the cache key, from which
 * readCache gives it back.
 */
public class DataRequest implements Callable<DataResponse> {

    private static Cache cache;

    private final String url;
    private final String cacheKey;
    private Map<String, String> params;
    private ResponseDecoder decoder;
    private Class responseClass;

    public DataRequest(String url, String cacheKey) {
        this.url = url;
        this.cacheKey = cacheKey;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setDecoder(ResponseDecoder decoder) {
        this.decoder = decoder;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    private static synchronized Cache getCache() {
        if (cache == null) {
            cache = new FileCache(AdManager2.getAppContext(), "data_request");
        }
        return cache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public DataResponse call() throws Exception {
        Request request = new Request();
        request.setUrl(url);
        request.setMethod(Request.METHOD_POST);
        request.setContentType("application/x-protobuf");
        request.setBody(decoder.buildRequest(params));
        Response response = AdManager2.getNetwork().performRequest(request);
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK || response.getData() == null) {
            throw new NetworkException("response code: " + response.getStatusCode());
        }
        byte[] data = response.getData();
        Object object = decoder.deserialize(data, responseClass);
        if (!TextUtils.isEmpty(cacheKey)) {
            getCache().put(cacheKey, data);
        }
        return new DataResponse(data, object, false);
    }

    /**
     * The answer kept under the cache key, or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public DataResponse readCache() {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        byte[] data = getCache().get(cacheKey);
        if (data == null) {
            return null;
        }
        return new DataResponse(data, decoder.deserialize(data, responseClass), true);
    }
}
