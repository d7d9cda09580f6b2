/*
 * Adapts the deprecated list callback to AdLoadListener: the wrapper converts each AdData3 into an
 * AdData2 for onSuccess2 and sends every failure to onError2 with code 0.
 */
package com.common.advertise.plugin.data;

/**
 * 请求多个广告后的回调
 * <p>
 *
 * @deprecated 请使用 {@link AdLoadListener}
 */
@Deprecated
public interface AdListCallback {

    /**
     * 请求成功回调
     *
     * @param adInfo 返回的广告
     */
    void onSuccess2(AdData2[] adInfo);

    /**
     * 请求出错，或没有广告回调
     * 将不再返回错误代码
     *
     * @param errorCode 错误代码
     */
    void onError2(int errorCode, Exception exception);

    class AdListCallbackWrapper implements AdLoadListener {

        private AdListCallback callback;

        public AdListCallbackWrapper(AdListCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(AdData3[] adInfo) {
            // A null array is reported as the no-ad error, not as an empty success.
            if (adInfo == null) {
                if (callback != null) {
                    callback.onError2(0, new AdException("no ad[404]"));
                }
            } else {
                // The output array has the same length as the input, so an empty input array
                // produces onSuccess2 with an empty array.
                AdData2[] adDatas = new AdData2[adInfo.length];

                for (int i = 0; i < adInfo.length; i++) {
                    AdData3 data3 = adInfo[i];
                    // One null entry aborts the whole batch: a single error is sent and no partial
                    // array is delivered.
                    if (data3 == null) {
                        if (callback != null) {
                            callback.onError2(0, new AdException("no ad[404]"));
                        }
                        return;
                    }
                    adDatas[i] = new AdData2(data3);
                }
                callback.onSuccess2(adDatas);
            }

        }

        @Override
        public void onError(AdException e) {
            callback.onError2(0, e);
        }
    }
}
