/*
 * Bridges the plugin's single-ad callback to an SDK AdResponse. Success wraps the AdData2 in an
 * AdData.Proxy, failure passes only the exception message and drops the code, and a null response
 * ignores both.
 */
package com.meizu.advertise.impl;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.SingleAdCallback;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdResponse;

public class ResponseAdapter implements SingleAdCallback {

    private AdResponse response;

    ResponseAdapter(AdResponse response) {
        this.response = response;
    }

    @Override
    public void onSuccess(AdData2 adData) {
        if (response != null) {
            response.onSuccess(AdData.Proxy.newInstance(adData));
        }
    }


    @Override
    public void onError(int code, Exception e) {
        if (response != null) {
            response.onFailure(e.getMessage());
        }
    }
}
