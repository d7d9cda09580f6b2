/*
 * Fetches the slot configuration for one mzId and delivers it to a ResultCallback. load refuses at
 * once when DeviceModelChecker.isSupportedModel() returns true. Otherwise it builds an HttpRequest
 * carrying the mzId, the mediation app's code id and the SDK names the ComponentRegistry reports
 * as available. It sends that request with an inline ResponseCallback that turns the response code
 * and value into onResult or onFailure.
 */
package com.meizu.advertise.admediation.config2;

import com.meizu.advertise.admediation.api.AdMediationManager;
import com.meizu.advertise.admediation.bean.SlotConfig;
import com.meizu.advertise.admediation.bean.SlotConfigRsp;
import com.meizu.advertise.admediation.component.ComponentRegistry;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.device.DeviceModelChecker;
import com.meizu.advertise.admediation.exception.AdResponseException;
import com.meizu.advertise.admediation.http.HttpRequest;

public class SlotConfigRequest {

    public final String mzId;
    public final ResultCallback<SlotConfig> callback;

    public SlotConfigRequest(String mzId, ResultCallback<SlotConfig> callback) {
        this.mzId = mzId;
        this.callback = callback;
    }

    /**
     * Returns right after sending, and the outcome arrives later through callback; a null callback
     * means results are only logged.
     */
    public void load() {
        // When this check returns true, no request is sent and the callback gets an
        // AdResponseException immediately.
        if (DeviceModelChecker.isSupportedModel()) {
            AdLogger.warn("load rsp error, current device can not load ad");
            if (callback != null) {
                Exception exception = new AdResponseException("load rsp error, current device can not load ad");
                callback.onFailure(exception);
            }
            return;
        }

        ComponentRegistry componentRegistry = ComponentRegistry.instance;
        String supportedSdk = componentRegistry.availableSdkNames;

        final HttpRequest request = new HttpRequest();
        request.url = "http://ads.example/sdk/pb/reqSlotConfig";
        request.responseClass = SlotConfigRsp.class;
        request.deserializerName = "com.meizu.advertise.data.deserializer.SlotConfigDeserializer";
        request.cacheName = "pb_slot_config";
        // Caching is keyed by mzId under the pb_slot_config name, so each slot id keeps its own
        // cached response for the cacheTime of 300.
        request.cacheKey = mzId;
        request.params.put("mzId", mzId);
        request.params.put("mzAppId", AdMediationManager.adConfig.getCodeId());
        request.params.put("supportSdkList", supportedSdk);
        request.cacheTime = 300;
        request.callback = new ResponseCallback<SlotConfigRsp>() {
            @Override
            public void onResponse(SlotConfigRsp response, boolean isCacheResponse) {
                SlotConfig result = response.getValue();
                AdLogger.debug("[slot][http] fromCache = " + isCacheResponse + "; result = " + response.toString());
                if (callback != null) {
                    // Only code 0 counts as success: code 0 with a value goes to onResult, and
                    // code 0 without one fails with a getValue-is-null error. Any other code, say
                    // 3, fails with the message errcode 3.
                    if (response.getCode() == 0) {
                        if (result != null) {
                            callback.onResult(result);
                        } else {
                            Exception exception = new AdResponseException("SlotConfigRsp#getValue is null");
                            callback.onFailure(exception);
                        }
                    } else {
                        Exception exception = new AdResponseException("errcode " + response.getCode());
                        callback.onFailure(exception);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, boolean isCacheResponse) {
                AdLogger.logError("[slot][http] fromCache = " + isCacheResponse + "; error msg = " +
                        (error != null ? error.getMessage() : null), error);
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        };

        request.send();

        AdLogger.debug("[slot][http]request sent; mzid=" + mzId);

    }


}
