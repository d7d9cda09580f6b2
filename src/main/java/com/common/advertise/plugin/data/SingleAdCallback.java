/*
 * Adapts the deprecated single-ad callback to AdLoadCallback: a loaded AdData3 is wrapped in a new
 * AdData2 for onSuccess, and errors go to onError with code 0.
 */
package com.common.advertise.plugin.data;

/**
 * 请求单个广告后的回调
 *
 * @deprecated 请使用 {@link AdLoadCallback}
 */
@Deprecated
public interface SingleAdCallback {

    /**
     * 请求成功回调
     *
     * @param adInfo 返回的广告
     */
    void onSuccess(AdData2 adInfo);

    /**
     * 请求出错，或没有广告回调
     * 将不再返回错误代码
     *
     * @param errorCode 错误代码
     */
    void onError(int errorCode, Exception exception);

    class SingleAdCallbackWrapper implements AdLoadCallback {

        private SingleAdCallback callback;

        public SingleAdCallbackWrapper(SingleAdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(AdData3 adInfo) {
            AdData2 adData = new AdData2(adInfo);
            callback.onSuccess(adData);
        }

        @Override
        public void onError4(AdException e) {
            // The code is always 0, so only the exception carries detail.
            callback.onError(0, e);
        }
    }
}
