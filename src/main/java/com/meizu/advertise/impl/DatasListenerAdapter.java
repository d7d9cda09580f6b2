/*
 * Bridges the plugin's legacy list callback to an MzAdDatasListener. Each AdData2 is wrapped in an
 * AdData.Proxy in the same order, and the array goes to onSuccess in one call.
 */
package com.meizu.advertise.impl;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdListCallbackLegacy;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.MzAdDatasListener;

public class DatasListenerAdapter implements AdListCallbackLegacy {

    private MzAdDatasListener listener;

    DatasListenerAdapter(MzAdDatasListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess3(AdData2[] adDatas) {
        if (listener != null) {
            int length = adDatas.length;
            AdData.Proxy[] ads = new AdData.Proxy[length];
            for (int i = 0; i < length; i++) {
                ads[i] = AdData.Proxy.newInstance(adDatas[i]);
            }
            listener.onSuccess(ads);
        }
    }


    @Override
    public void onError3(int code, Exception e) {
        if (listener != null) {
            listener.onFailure(e.getMessage());
        }
    }
}
