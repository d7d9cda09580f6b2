/*
 * Runs one configurable data request off the main thread and reports the result on the main
 * thread. Callers set the URL, parameters, cache key, decoder class name, response class, timeout
 * and cache policy through the setters, then call request(). request() queues getRsp on the shared
 * pool. getRsp builds a DataRequest, adds the model and OS version parameters and chooses cache or
 * network according to readCacheCtrl. The outcome, or any Throwable raised on the way, is posted
 * through MainThreadExecutor to the callback's onSuccess or onError.
 */
package com.meizu.advertise.api;

import android.os.Build;

import com.common.advertise.plugin.data.request.DataRequest;
import com.common.advertise.plugin.data.request.DataRequestCallback;
import com.common.advertise.plugin.data.request.DataResponse;
import com.common.advertise.plugin.data.request.ResponseDecoder;
import com.common.advertise.plugin.executor.MainThreadExecutor;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.utils.BackgroundTask;
import com.common.advertise.plugin.utils.DeviceInfo;
import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.ClassUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class CommonRequest {

    private String baseUrl;
    private String cacheKey;
    private String decodeClazz;
    private Class rspClazz;
    private DataRequestCallback callback;
    private Map<String, String> para;
    /**
     * Passed unchanged to every BackgroundTask.get call in getRsp and printed in the error log; it
     * stays -1 unless setTimeout is called.
     */
    private int timeout = -1;
    /**
     * request() hands getRsp to this executor, so the cache and network work in getRsp never runs
     * on the thread that called request().
     */
    private Executor executor = ThreadPools.getInstance().getSharedPool();
    /**
     * Any value other than CACHE_ONLY, HTTP_ONLY or CACHE_FIRST takes the default branch of getRsp,
     * so HTTP_FIRST means network first with cache fallback.
     */
    private int readCacheCtrl = ICommonRequest.IReadCacheControl.HTTP_FIRST;
    /**
     * No setter changes this, so fillCommonParaIfNeed always runs its checks before every request.
     */
    private boolean fillCommonPara = true;

    public static CommonRequest newInstance() {
        return new CommonRequest();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setCallback(DataRequestCallback callback) {
        this.callback = callback;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setPara(Map<String, String> para) {
        this.para = para;
    }

    public void setCacheKey(String method, String para) {
        this.cacheKey = genCacheKey(method, para);
    }

    public void setReadCacheCtrl(int readCacheCtrl) {
        this.readCacheCtrl = readCacheCtrl;
    }

    /**
     * A null method gives a null key. Otherwise the two parts are joined with an underscore:
     * method "list" with para "p1" gives "list_p1", and with a null para gives "list_null".
     */
    private String genCacheKey(String method, String para) {
        if (method == null) {
            return null;
        }
        return method + "_" + para;
    }

    /**
     * Adds model and os_version only when the map lacks them, so values the caller supplied win.
     * The map passed to setPara is filled in place; when there is no map, a new one sized for
     * these two entries is created.
     */
    private void fillCommonParaIfNeed() {
        if (!fillCommonPara) {
            return;
        }
        if (para == null) {
            para = new HashMap<String, String>(2);
        }
        if (!para.containsKey("model")) {
            para.put("model", getModel());
        }
        if (!para.containsKey("os_version")) {
            para.put("os_version", Build.VERSION.RELEASE);
        }
    }

    private static String getModel() {
        // Concatenating with an empty string turns a null model into the text "null" rather than a
        // null value.
        return DeviceInfo.getModel() + "";
    }

    /**
     * Each call queues a fresh run. getRsp reads the fields only when that run starts, so setters
     * called after request() can still affect it.
     */
    public void request() {

        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {

                    final DataResponse rsp = getRsp(readCacheCtrl);
                    // A null response, which readCache can return under CACHE_ONLY, makes this
                    // line throw, and that run then ends in onError below.
                    final byte[] data = rsp.getData();
                    final Object obj = rsp.getObject();
                    final boolean fromCache= rsp.isFromCache();

                    runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            // The callback field is read on the main thread at dispatch time; with
                            // no callback set, the result is dropped.
                            if (callback != null) {
                                AdLog.d("[request][dispatch] callback success; data = " + data
                                        + "; obj = " + obj);
                                callback.onSuccess(data, obj,fromCache);
                            }
                        }
                    });
                } catch (final Throwable throwable) {
                    // Catching Throwable routes every failure of getRsp, including decoder
                    // loading, casting and network errors, to onError.
                    throwable.printStackTrace();
                    runOnMainThread(new Runnable() {

                        @Override
                        public void run() {
                            if (callback != null) {
                                AdLog.d("[request][dispatch] timeout = " + timeout
                                        + "; callback error: " + throwable);
                                callback.onError(throwable);
                            }
                        }
                    });
                }

            }

        });

    }

    private DataResponse<Object> getRsp(int readCacheCtrl) throws Exception {

        DataResponse rsp = null;
        final DataRequest request = new DataRequest(baseUrl, cacheKey);
        // The decoder is resolved by class name and built with newInstance, so decodeClazz has to
        // name a ResponseDecoder with a no-argument constructor. A bad name or type is thrown out
        // to request() and reported through onError.
        Class<?> clazz = ClassUtils.forName(decodeClazz).getClazz();
        fillCommonParaIfNeed();
        request.setParams(para);
        request.setDecoder((ResponseDecoder)clazz.newInstance());
        request.setResponseClass(rspClazz);

        switch (readCacheCtrl) {
            case ICommonRequest.IReadCacheControl.CACHE_ONLY:
                rsp = request.readCache();
                AdLog.d("[request][dispatch][CACHE_ONLY] read cache: rsp = " + rsp
                        + "; cache key =  " + cacheKey);
                break;

            case ICommonRequest.IReadCacheControl.HTTP_ONLY:
                // Network only: the cache is never read, and any failure of the task propagates to
                // request().
                DataResponse response = new BackgroundTask<DataResponse>(request).get(timeout);
                rsp = response;
                AdLog.d("[request][dispatch][HTTP_ONLY] rsp = " + rsp);
                break;

            case ICommonRequest.IReadCacheControl.CACHE_FIRST:
                rsp = request.readCache();
                // The task is created before the cache check; on a cache hit it is never waited
                // on, and only its onComplete is called.
                final BackgroundTask bgTask = new BackgroundTask<DataResponse>(request);

                if (rsp == null) {
                    AdLog.d("[request][dispatch][CACHE_FIRST] no cache; Try read from network: "
                            + " cache key =  " + cacheKey);
                    rsp = (DataResponse) bgTask.get(timeout);
                } else {
                    AdLog.d("[request][dispatch][CACHE_FIRST] read cache success: rsp = " + rsp
                            + "; cache key =  " + cacheKey);
                    bgTask.onComplete();
                }
                break;

            default:
                try {
                    // Network first: on any Throwable the cache is tried instead, and the original
                    // error is rethrown only when the cache is also empty.
                    rsp = new BackgroundTask<DataResponse>(request).get(timeout);
                    AdLog.d("[request][dispatch][HTTP_FIRST] read network success: rsp = " + rsp
                            + "; cache key =  " + cacheKey);
                } catch (Throwable e) {
                    rsp = request.readCache();
                    AdLog.d("[request][dispatch][HTTP_FIRST] read cache: rsp = " + rsp
                            + "; cache key =  " + cacheKey + "; timeout = " + timeout
                            + "; due to :" + e);
                    if (rsp == null) {
                        throw e;
                    }
                }
                break;

        }

        return rsp;
    }

    public void setRspClass(Class clazz) {
        this.rspClazz = clazz;
    }

    public void setDecodeClass(String clazz) {
        this.decodeClazz = clazz;
    }

    private void runOnMainThread(Runnable run) {
        MainThreadExecutor.getInstance().execute(run);
    }

}
