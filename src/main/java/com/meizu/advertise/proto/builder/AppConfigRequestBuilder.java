package com.meizu.advertise.proto.builder;

import android.content.Context;

import com.meizu.advertise.proto.AppConfigReq;

/**
 * 构建 AppConfigReq: the common request info of the mediation app.
 */
public class AppConfigRequestBuilder {

    public static AppConfigReq buildAppConfigRequest(Context context, String mzAppId, String mzId) {
        return new AppConfigReq(CommonBuilder.buildCommonInfo(context, mzAppId, mzId));
    }
}
