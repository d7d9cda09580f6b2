package com.meizu.net.pedometer.dao;

import com.b.a.p;
import com.meizu.net.pedometer.database.DeSaiBand;

import java.util.List;

/**
 * Pairs a query key with the callback for its DeSaiBand list and an error callback.
 */
public class BandQueryRecord extends BaseRecord {
    String queryKey;
    p.b_2<List<DeSaiBand>> successCallback;
    p.a_2 errorCallback;

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public p.b_2<List<DeSaiBand>> getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(p.b_2<List<DeSaiBand>> successCallback) {
        this.successCallback = successCallback;
    }

    public p.a_2 getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(p.a_2 errorCallback) {
        this.errorCallback = errorCallback;
    }
}
