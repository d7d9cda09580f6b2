/*
 * Request record for a band query: a query key plus Volley success and error listeners, on top of
 * BaseRecord's label and code. The success listener receives a list of DeSaiBand; the record only
 * holds values and calls neither listener itself.
 */
package com.meizu.net.pedometer.dao;

import com.android.volley.Response;
import com.meizu.net.pedometer.database.DeSaiBand;

import java.util.List;

public class BandQueryRecord extends BaseRecord {
    String queryKey;
    Response.Listener<List<DeSaiBand>> successCallback;
    Response.ErrorListener errorCallback;

    public String getQueryKey() {
        return queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }

    public Response.Listener<List<DeSaiBand>> getSuccessCallback() {
        return successCallback;
    }

    public void setSuccessCallback(Response.Listener<List<DeSaiBand>> successCallback) {
        this.successCallback = successCallback;
    }

    public Response.ErrorListener getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(Response.ErrorListener errorCallback) {
        this.errorCallback = errorCallback;
    }
}
