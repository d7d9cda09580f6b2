package com.meizu.advertise.admediation.config2;

/**
 * 结果回调
 */
public interface ResultCallback<T> {

    /**
     * 请求成功
     */
    void onResult(T result);

    /**
     * 请求失败
     */
    void onFailure(Throwable throwable);

}
