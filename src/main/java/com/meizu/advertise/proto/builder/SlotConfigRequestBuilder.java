package com.meizu.advertise.proto.builder;

import android.content.Context;

import com.meizu.advertise.proto.SlotConfigReq;

/**
 * 构建 SlotConfigReq: the common request info of the slot and the ad SDKs this process can load
 * with (comma separated).
 */
public class SlotConfigRequestBuilder {

    public static SlotConfigReq buildSlotConfigRequest(Context context, String mzAppId, String mzId, String supportSdkList) {
        return new SlotConfigReq(CommonBuilder.buildCommonInfo(context, mzAppId, mzId), supportSdkList);
    }
}
