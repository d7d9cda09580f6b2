/*
 * Works like AdListCallback but for the onSuccess3/onError3 interface: AdLoadListener results
 * become AdData2 arrays, and failures arrive with error code 0.
 */
package com.common.advertise.plugin.data;

/**
 * 请求多个广告后的回调
 *
 * @deprecated 请使用 {@link AdLoadListener}
 */
@Deprecated
public interface AdListCallbackLegacy {

    /**
     * 请求成功回调
     *
     * @param adInfo 返回的广告
     */
    void onSuccess3(AdData2[] adInfo);

    /**
     * 请求出错，或没有广告回调
     * 将不再返回错误代码
     *
     * @param errorCode 错误代码
     */
    void onError3(int errorCode, Exception ex);

    class AdListCallbackLegacyWrapper implements AdLoadListener {

        private AdListCallbackLegacy callback;

        public AdListCallbackLegacyWrapper(AdListCallbackLegacy callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(AdData3[] adInfo) {
            // When there is no result at all, onError3 receives AdException "no ad[404]".
            if (adInfo == null) {
                if (callback != null) {
                    callback.onError3(0, new AdException("no ad[404]"));
                }
            } else {
                AdData2[] adDatas = new AdData2[adInfo.length];

                // Conversion keeps index order, so adDatas[i] wraps adInfo[i], and an empty input
                // gives an empty success array.
                for (int i = 0; i < adInfo.length; i++) {
                    AdData3 data3 = adInfo[i];
                    // A single null element ends the loop with one error and discards the entries
                    // already converted.
                    if (data3 == null) {
                        if (callback != null) {
                            callback.onError3(0, new AdException("no ad[404]"));
                        }
                        return;
                    }
                    adDatas[i] = new AdData2(data3);
                }
                callback.onSuccess3(adDatas);
            }
        }

        @Override
        public void onError(AdException e) {
            callback.onError3(0, e);
        }
    }
}
