/*
 * Adapts the raw ICommonRequestCallback into typed onResponse and onFailure calls. A non-null
 * deserialized object is cast to T and passed on, a null one becomes an AdResponseException, and
 * onError is forwarded as a non-cache failure. The raw bytes are ignored.
 */
package com.meizu.advertise.admediation.config2;

import com.meizu.advertise.admediation.exception.AdResponseException;
import com.meizu.advertise.api.ICommonRequestCallback;

public abstract class ResponseCallback<T> implements ICommonRequestCallback {

    @Override
    public void onSuccess(byte[] rawResponse, Object deserializedResponse, boolean isCacheUsed) {


        if (deserializedResponse != null) {
            onResponse((T) deserializedResponse, isCacheUsed);
        } else {
            Exception exception = new AdResponseException("http response is null");
            onFailure(exception, isCacheUsed);
        }

    }

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable, false);
    }

    public abstract void onResponse(T response, boolean isCacheUsed);

    public abstract void onFailure(Throwable error, boolean isCacheUsed);

}
