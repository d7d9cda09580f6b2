package com.common.advertise.plugin.data.request;

/**
 * The result of a data request, on the main thread.
 */
public interface DataRequestCallback {

    void onSuccess(byte[] data, Object object, boolean fromCache);

    void onError(Throwable throwable);
}
