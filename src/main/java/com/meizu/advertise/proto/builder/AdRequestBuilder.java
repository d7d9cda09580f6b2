/*
 * Assembles an AdRequest message for an ad fetch from a context, an app or unique id, one or more
 * ad slot ids, a request id and bid parameters. Every public overload fills the same fields in the
 * same order: the shared API version, app, device and network info from CommonBuilder, a
 * zero-valued Gps, a list of AdSlot built from the slot ids, and a type_infos JSON string. The
 * overloads differ only in how many slots they take, whether those slots carry extern info, and
 * where the type info text comes from. The installed-package list is attached as user info only
 * when it has entries.
 */
package com.meizu.advertise.proto.builder;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.advertise.plugin.utils.InstalledAppCache;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.AdRequest;
import com.meizu.advertise.proto.AdSlot;
import com.meizu.advertise.proto.Gps;
import com.meizu.advertise.proto.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 构建 AdRequest
 */
public class AdRequestBuilder {

    /**
     * Single-slot form: the one slot gets empty extern info, and type_infos is built from null, so
     * it holds only the personalSwitch entry.
     */
    public static AdRequest buildAdRequest(Context context,String appId,String adslotId,String requestId, Map<String, String> bidParam){
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.request_id(requestId);
        adRequestBuilder.api_version(CommonBuilder.buildApiVersion());
        adRequestBuilder.api_version_code(10001004);
        adRequestBuilder.app_info(CommonBuilder.buildAppInfo(context,appId));
        adRequestBuilder.device_info(CommonBuilder.buildDeviceInfo(context));
        adRequestBuilder.network_info(CommonBuilder.buildNetwork(context));
        adRequestBuilder.gps_info(buildGps(context));
        adRequestBuilder.adslot(buildAdSlot(adslotId,bidParam));
        adRequestBuilder.type_infos(buildTypeInfos(null));
        List<String> packages = InstalledAppCache.getInstalledPackageNames(context,false);
        // packages must be non-null, because size() on null throws; an empty list leaves user_info
        // unset rather than sending an empty User.
        if(packages.size() > 0) {
            adRequestBuilder.user_info(new User(packages));
        }
        return adRequestBuilder.build();
    }

    /**
     * Multi-slot form where externInfo is copied unchanged onto every slot in adslotIds.
     */
    public static AdRequest buildAdRequest(Context context,String uniqueId,String[] adslotIds,String externInfo,String requestId, Map<String, String> bidParam){
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.request_id(requestId);
        adRequestBuilder.api_version(CommonBuilder.buildApiVersion());
        adRequestBuilder.api_version_code(10001004);
        adRequestBuilder.app_info(CommonBuilder.buildAppInfo(context,uniqueId));
        adRequestBuilder.device_info(CommonBuilder.buildDeviceInfo(context));
        adRequestBuilder.network_info(CommonBuilder.buildNetwork(context));
        adRequestBuilder.gps_info(buildGps(context));
        adRequestBuilder.adslot(buildAdSlot(adslotIds,externInfo,bidParam));
        adRequestBuilder.type_infos(buildTypeInfos(null));
        List<String> packages = InstalledAppCache.getInstalledPackageNames(context,false);
        if(packages.size() > 0) {
            adRequestBuilder.user_info(new User(packages));
        }
        return adRequestBuilder.build();
    }

    /**
     * jsonObject must be non-null, since toString() on null throws; its text is parsed again by
     * fastjson in buildTypeInfos, which adds personalSwitch when the key is absent.
     */
    public static AdRequest buildAdRequest(Context context,String uniqueId,String[] adslotIds,JSONObject jsonObject, String requestId, Map<String, String> bidParam){
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.request_id(requestId);
        adRequestBuilder.api_version(CommonBuilder.buildApiVersion());
        adRequestBuilder.api_version_code(10001004);
        adRequestBuilder.app_info(CommonBuilder.buildAppInfo(context,uniqueId));
        adRequestBuilder.device_info(CommonBuilder.buildDeviceInfo(context));
        adRequestBuilder.network_info(CommonBuilder.buildNetwork(context));
        adRequestBuilder.gps_info(buildGps(context));
        adRequestBuilder.adslot(buildAdSlot(adslotIds,bidParam));
        adRequestBuilder.type_infos(buildTypeInfos(jsonObject.toString()));
        List<String> packages = InstalledAppCache.getInstalledPackageNames(context,false);
        if(packages.size() > 0) {
            adRequestBuilder.user_info(new User(packages));
        }
        return adRequestBuilder.build();
    }

    /**
     * Takes type info as raw JSON text; null or empty text falls back to an object holding only
     * personalSwitch.
     */
    public static AdRequest buildAdRequest(Context context,String uniqueId,String[] adslotIds,String requestId, Map<String, String> bidParam,String typeInfos){
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.request_id(requestId);
        adRequestBuilder.api_version(CommonBuilder.buildApiVersion());
        adRequestBuilder.api_version_code(10001004);
        adRequestBuilder.app_info(CommonBuilder.buildAppInfo(context,uniqueId));
        adRequestBuilder.device_info(CommonBuilder.buildDeviceInfo(context));
        adRequestBuilder.network_info(CommonBuilder.buildNetwork(context));
        adRequestBuilder.gps_info(buildGps(context));
        adRequestBuilder.adslot(buildAdSlot(adslotIds,bidParam));
        adRequestBuilder.type_infos(buildTypeInfos(typeInfos));
        List<String> packages = InstalledAppCache.getInstalledPackageNames(context,false);
        if(packages.size() > 0) {
            adRequestBuilder.user_info(new User(packages));
        }
        return adRequestBuilder.build();
    }

    /**
     * Multi-slot form with no extern info and no caller type info.
     */
    public static AdRequest buildAdRequest(Context context,String uniqueId,String[] adslotIds,String requestId, Map<String, String> bidParam){
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.request_id(requestId);
        adRequestBuilder.api_version(CommonBuilder.buildApiVersion());
        adRequestBuilder.api_version_code(10001004);
        adRequestBuilder.app_info(CommonBuilder.buildAppInfo(context,uniqueId));
        adRequestBuilder.device_info(CommonBuilder.buildDeviceInfo(context));
        adRequestBuilder.network_info(CommonBuilder.buildNetwork(context));
        adRequestBuilder.gps_info(buildGps(context));
        adRequestBuilder.adslot(buildAdSlot(adslotIds,bidParam));
        adRequestBuilder.type_infos(buildTypeInfos(null));
        List<String> packages = InstalledAppCache.getInstalledPackageNames(context,false);
        if(packages.size() > 0) {
            adRequestBuilder.user_info(new User(packages));
        }
        return adRequestBuilder.build();
    }

    /**
     * Returns type info JSON with a personalSwitch entry added when missing. An existing
     * personalSwitch value from the caller is kept, not overwritten. Example: null gives
     * {"personalSwitch":true} when AdManager.isPersonalSwitch() is true, and {"a":1} gives
     * {"a":1,"personalSwitch":true}.
     */
    private static String buildTypeInfos(String typeInfos){
        try{
            com.alibaba.fastjson.JSONObject jsonObject;
            if(TextUtils.isEmpty(typeInfos)){
                jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("personalSwitch",AdManager.isPersonalSwitch());
            }else{
                jsonObject = JSON.parseObject(typeInfos);
                // The null check comes first because containsKey on a null parse result would
                // throw.
                if(jsonObject != null && !jsonObject.containsKey("personalSwitch")){
                    jsonObject.put("personalSwitch",AdManager.isPersonalSwitch());
                } else if(jsonObject == null){
                    AdLog.w("typeInfos param error: "+ typeInfos);
                    jsonObject = new com.alibaba.fastjson.JSONObject();
                    jsonObject.put("personalSwitch",AdManager.isPersonalSwitch());
                }
            }
            return jsonObject.toJSONString();
        }catch (Exception e){
            e.printStackTrace();
            return typeInfos;
        }
    }

    /**
     * Serializes bidParam into a fastjson object whose text becomes the slot key. A null or empty
     * map yields "{}". Example: {price=5} gives {"price":"5"}. If serialization throws, the key
     * stays "".
     */
    private static List<AdSlot> buildAdSlot(String adslotId, Map<String, String> bidParam) {
        // The start time is taken only for the elapsed-time debug log before the return.
        long ts = SystemClock.elapsedRealtime();
        String adslot_key = "";
        try {
            com.alibaba.fastjson.JSONObject keyObject = new com.alibaba.fastjson.JSONObject();
            if(bidParam != null && bidParam.size() > 0){
                Set<Map.Entry<String, String>> entrySet = bidParam.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    keyObject.put(entry.getKey(),entry.getValue());
                }
            }
            adslot_key = keyObject.toString();
        } catch (Exception e) {
            AdLog.e("buildAdSlot: ", e);
        }

        List<AdSlot> slot = new ArrayList<AdSlot>();
        // The third AdSlot argument is the extern info, which is left empty in this form.
        slot.add(new AdSlot(adslotId, adslot_key, ""));
        AdLog.d("buildAdSlot:"+(SystemClock.elapsedRealtime() - ts));
        return slot;
    }

    /**
     * Every slot shares one serialized bid key and the same externInfo. An empty adslotIds array
     * yields an empty list; a null array throws when its length is read.
     */
    private static List<AdSlot> buildAdSlot(String[] adslotIds,String externInfo, Map<String, String> bidParam) {
        String adslot_key = "";
        try {
            com.alibaba.fastjson.JSONObject keyObject = new com.alibaba.fastjson.JSONObject();
            if(bidParam != null && bidParam.size() > 0){
                Set<Map.Entry<String, String>> entrySet = bidParam.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    keyObject.put(entry.getKey(),entry.getValue());
                }
            }
            adslot_key = keyObject.toString();
        } catch (Exception e) {
            AdLog.e("buildAdSlot: ", e);
        }

        List<AdSlot> slot = new ArrayList<AdSlot>();
        // Slots keep the order of adslotIds. Duplicate ids are not merged, so each one produces
        // its own slot.
        for(int i=0;i<adslotIds.length;i++){
            slot.add(new AdSlot(adslotIds[i], adslot_key, externInfo));
        }
        return slot;
    }


    /**
     * Same as the externInfo form, except that each slot gets empty extern info.
     */
    private static List<AdSlot> buildAdSlot(String[] adslotIds, Map<String, String> bidParam) {
        String adslot_key = "";
        try {
            com.alibaba.fastjson.JSONObject keyObject = new com.alibaba.fastjson.JSONObject();
            if(bidParam != null && bidParam.size() > 0){
                Set<Map.Entry<String, String>> entrySet = bidParam.entrySet();
                for (Map.Entry<String, String> entry : entrySet) {
                    keyObject.put(entry.getKey(),entry.getValue());
                }
            }
            adslot_key = keyObject.toString();
        } catch (Exception e) {
            AdLog.e("buildAdSlot: ", e);
        }

        List<AdSlot> slot = new ArrayList<AdSlot>();
        for(int i=0;i<adslotIds.length;i++){
            slot.add(new AdSlot(adslotIds[i], adslot_key, ""));
        }
        return slot;
    }

    /**
     * 经纬度固定为0
     */
    private static Gps buildGps(Context context) {
        // The start time is taken only for the debug timing log.
        long ts = SystemClock.elapsedRealtime();
        Gps.Builder builder = new Gps.Builder();
        Double lat = 0d;
        Double lon = 0d;
        builder.latitude(lat);
        builder.longitude(lon);
        // The coordinate type is set even though both coordinates are zero.
        builder.coordinate_type(Gps.CoordinateType.WGS84);
        // Timestamp 0 goes with the fixed coordinates, not with any real location fix.
        builder.timestamp(0);
        AdLog.d("buildGps:"+(SystemClock.elapsedRealtime() - ts));
        return builder.build();
    }
}
