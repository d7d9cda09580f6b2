/*
 * Turns the app-config HTTP response into the SdkInitRequest's result callback. ResponseCallback
 * hands a non-null AppConfigRsp to onResponse, or a Throwable to onFailure, and each path logs and
 * then forwards to request.callback when one is set. A null config list becomes an
 * AdResponseException, so onResult only ever receives a non-null list.
 */
package com.meizu.advertise.admediation.config2;

import com.meizu.advertise.admediation.bean.AppConfigRsp;
import com.meizu.advertise.admediation.bean.SdkInitConfig;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.exception.AdResponseException;

import java.util.List;

public class AppConfigCallback extends ResponseCallback<AppConfigRsp> {

    /**
     * Its callback field is read when each response arrives; while it is null, outcomes are only
     * logged.
     */
    public final SdkInitRequest request;

    public AppConfigCallback(SdkInitRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onResponse(AppConfigRsp response, boolean isCacheResponse) {
        List<SdkInitConfig> result = response.getValue();
        AdLogger.debug("[init][http]rsp; fromCache = " + isCacheResponse + " result = " + response.toString());
        if (request.callback != null) {
            if (result != null) {
                request.callback.onResult(result);
            } else {
                Exception exception = new AdResponseException("AppConfigRsp#getValue is null");
                request.callback.onFailure(exception);
            }
        }
    }

    @Override
    public void onFailure(Throwable error, boolean isCacheResponse) {
        AdLogger.logError("[init][http]rsp; fromCache = " + isCacheResponse + " error msg " +
                (error != null ? error.getMessage() : null), error);
        if (request.callback != null) {
            request.callback.onFailure(error);
        }
    }
}
