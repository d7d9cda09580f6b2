package com.meizu.net.pedometer.network;

import com.meizu.net.pedometerprovider.manager.model.PedoAccount;

/**
 * 请求回调
 */
public interface ResultListener {

    /**
     * 返回结果
     *
     * @param result res
     * @param rc     result code
     */
    void onResult(PedoAccount result,int rc);
}
