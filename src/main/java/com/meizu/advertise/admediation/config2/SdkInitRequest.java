/*
 * Pairs an app id with the callback that later receives either the list of SDK init configs or the
 * failure.
 */
package com.meizu.advertise.admediation.config2;

import com.meizu.advertise.admediation.bean.SdkInitConfig;

import java.util.List;

/**
 * 应用初始化配置请求，拉取那些 SDK 可以被初始化
 */
public class SdkInitRequest {

    public String appId;
    public ResultCallback<List<SdkInitConfig>> callback;

    public SdkInitRequest(String appId, ResultCallback<List<SdkInitConfig>> callback) {
        this.appId = appId;
        this.callback = callback;
    }


}
