/*
 * Decodes the protobuf app-config response, rebuilds it as JSON and maps that JSON onto the
 * caller's class with JsonUtils. It also encodes the matching request from a parameter map. Each
 * sdkConfig entry becomes an object with cpAppId, cpAppName, mzAppId and sdkName, placed in a
 * "value" array beside code and message.
 */
package com.meizu.advertise.data.deserializer;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.deserializer.Deserializer;
import com.common.advertise.plugin.utils.JsonUtils;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.AppConfigReq;
import com.meizu.advertise.proto.AppConfigResponse;
import com.meizu.advertise.proto.builder.AppConfigRequestBuilder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @param <T> App配置接口广告位id返回实体
 */
public class AppConfigDeserializer<T> implements Deserializer<T> {

    @Override
    public T deserialize(byte[] data, Class<T> clazz) {
        // This is created outside the try block. If decoding or building fails, the exception is
        // printed and null is returned instead of a partially filled object.
        JSONObject appConfigJsonObj = new JSONObject();
        try {
            AppConfigResponse appConfigResponse = AppConfigResponse.ADAPTER.decode(data);
            AdLog.d("AppConfigResponse: " + appConfigResponse);

            JSONArray sdkConfig = new JSONArray();
            // Entries keep their list order, and an empty list gives "value": [].
            for(int i=0; i< appConfigResponse.sdkConfig.size(); i++){

                JSONObject sdkConfigJsonObj = new JSONObject();
                sdkConfigJsonObj.put("cpAppId", appConfigResponse.sdkConfig.get(i).cpAppId);
                sdkConfigJsonObj.put("cpAppName", appConfigResponse.sdkConfig.get(i).cpAppName);
                sdkConfigJsonObj.put("mzAppId", appConfigResponse.sdkConfig.get(i).mzAppId);
                sdkConfigJsonObj.put("sdkName", appConfigResponse.sdkConfig.get(i).sdkName);

                sdkConfig.put(sdkConfigJsonObj);
            }

            appConfigJsonObj.put("code", appConfigResponse.code);
            appConfigJsonObj.put("message", appConfigResponse.message);
            appConfigJsonObj.put("value", sdkConfig);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        // clazz needs fields that JsonUtils can fill from the code, message and value keys.
        T response1 = JsonUtils.fromJson(appConfigJsonObj.toString(), clazz);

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
        AppConfigReq appRequest = AppConfigRequestBuilder.buildAppConfigRequest(AdManager2.getAppContext(), mzAppId, mzId);
        AdLog.d("adRequest: " + appRequest);
        return appRequest.encode();
    }
}
