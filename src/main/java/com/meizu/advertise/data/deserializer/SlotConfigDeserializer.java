/*
 * Decodes the protobuf slot/SDK flow response into JSON and maps it onto the caller's class with
 * JsonUtils. It also encodes the slot config request from mzAppId, mzId and supportSdkList
 * parameters. Request fields are copied into a "value" object only when the response code is 0.
 * Otherwise "value" is an empty object, and code and message are still passed through.
 */
package com.meizu.advertise.data.deserializer;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.deserializer.Deserializer;
import com.common.advertise.plugin.utils.JsonUtils;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.SlotConfigReq;
import com.meizu.advertise.proto.SlotSdkFlowResponse;
import com.meizu.advertise.proto.builder.SlotConfigRequestBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * @param <T> 广告位和sdk策略返回实体
 */
public class SlotConfigDeserializer<T> implements Deserializer<T> {

    @Override
    public T deserialize(byte[] data, Class<T> clazz) {
        // This is created outside the try block. If decoding fails, the exception is printed
        // and null is returned.
        JSONObject slotSdkJsonObj = new JSONObject();
        try {
            SlotSdkFlowResponse slotSdkFlowResponse = SlotSdkFlowResponse.ADAPTER.decode(data);
            AdLog.d("SlotSdkFlowResponse: " + slotSdkFlowResponse);

            JSONObject slotSdkConfig = new JSONObject();
            // When the code is 0, reqConfig must be present. Otherwise the resulting exception is
            // caught below and the method returns null.
            if(slotSdkFlowResponse.code == 0){
                // org.json drops any key whose value is null, so absent proto fields are left out
                // of the JSON rather than written as null.
                slotSdkConfig.put("adSizeSetting",slotSdkFlowResponse.reqConfig.adSizeSetting);
                slotSdkConfig.put("apiType",slotSdkFlowResponse.reqConfig.apiType);
                slotSdkConfig.put("cpAppId",slotSdkFlowResponse.reqConfig.cpAppId);
                slotSdkConfig.put("cpAppName",slotSdkFlowResponse.reqConfig.cpAppName);
                slotSdkConfig.put("cpSlotId",slotSdkFlowResponse.reqConfig.cpSlotId);
                slotSdkConfig.put("mzAppId",slotSdkFlowResponse.reqConfig.mzAppId);
                slotSdkConfig.put("mzId",slotSdkFlowResponse.reqConfig.mzId);
                slotSdkConfig.put("sdkName",slotSdkFlowResponse.reqConfig.sdkName);
                slotSdkConfig.put("styleType",slotSdkFlowResponse.reqConfig.styleType);
                // slotHeight is copied only when slotWidth is non-null, so a height without a
                // width is left out.
                if(slotSdkFlowResponse.reqConfig.slotWidth != null){
                    slotSdkConfig.put("slotWidth", slotSdkFlowResponse.reqConfig.slotWidth);
                    slotSdkConfig.put("slotHeight", slotSdkFlowResponse.reqConfig.slotHeight);
                }
            }

            slotSdkJsonObj.put("code", slotSdkFlowResponse.code);
            slotSdkJsonObj.put("message", slotSdkFlowResponse.message);
            slotSdkJsonObj.put("value", slotSdkConfig);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        T response1 = JsonUtils.fromJson(slotSdkJsonObj.toString(), clazz);

        return response1;
    }

    @Override
    public byte[] buildRequest(Map<String, String> parameters) {
        String mzId = "";
        if(parameters.containsKey("mzId")){
            mzId = parameters.get("mzId");
        }
        String mzAppId = "";
        if(parameters.containsKey("mzAppId")){
            mzAppId = parameters.get("mzAppId");
        }
        String supportSdkList = "";
        if(parameters.containsKey("supportSdkList")){
            supportSdkList = parameters.get("supportSdkList");
        }

        SlotConfigReq slotRequest = SlotConfigRequestBuilder.buildSlotConfigRequest(AdManager2.getAppContext(), mzAppId, mzId, supportSdkList);
        AdLog.d("adRequest: " + slotRequest);

        return slotRequest.encode();
    }


}
