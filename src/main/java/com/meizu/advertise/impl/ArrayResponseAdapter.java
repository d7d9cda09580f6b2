/*
 * Bridges the plugin's list callback to the SDK's AdArrayResponse. On success, each AdData2 is
 * wrapped in an AdData.Proxy, keeping length and order, and the whole array goes to onSuccess in
 * one call.
 */
package com.meizu.advertise.impl;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdListCallback;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;

public class ArrayResponseAdapter implements AdListCallback {

    private AdArrayResponse response;

    ArrayResponseAdapter(AdArrayResponse response) {
        this.response = response;
    }


    @Override
    public void onSuccess2(AdData2[] adDatas) {
        if (response != null) {
            int length = adDatas.length;
            AdData.Proxy[] ads = new AdData.Proxy[length];
            for (int i = 0; i < length; i++) {
                ads[i] = AdData.Proxy.newInstance(adDatas[i]);
            }
            response.onSuccess(ads);
        }
    }



    @Override
    public void onError2(int code, Exception e) {
        if (response != null) {
            response.onFailure(e.getMessage());
        }
    }
}
