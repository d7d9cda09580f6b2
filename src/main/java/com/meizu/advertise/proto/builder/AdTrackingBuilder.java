/*
 * Builds AdTracking messages that report an ad event to the server. buildAdTracking takes the
 * slot, request id, ad key, buff, first-download flag and tracking URL results from an AdData3
 * that was already loaded. The three mediation builders instead format a circle_buff JSON string
 * by hand and hand it to buildTrackCommon. That method fills the same fields with an empty ad key,
 * an empty tracking result list and first_download set to false. In both paths the event goes
 * through buildTrackType, and the timestamp is the current time in whole seconds.
 */
package com.meizu.advertise.proto.builder;

import android.content.Context;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.AdSlot;
import com.meizu.advertise.proto.AdTracking;
import com.meizu.advertise.proto.TrackType;
import com.meizu.advertise.proto.TrackingUrlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建 AdTracking
 */
public class AdTrackingBuilder {

    /**
     * adData and adData.adConfig must be non-null. The tracking results are the URLs and statuses
     * recorded in the track groups for this particular event.
     */
    public static AdTracking buildAdTracking(Context context, TrackEvent event, AdData3 adData,String appId) {
        AdTracking.Builder b = new AdTracking.Builder();
        b.track_type(buildTrackType(event));
        b.api_version(CommonBuilder.buildApiVersion());
        b.app_info(CommonBuilder.buildAppInfo(context,appId));
        b.device_info(CommonBuilder.buildDeviceInfo(context));
        b.adslot(buildAdSlot(adData));
        b.request_id(adData.requestId);
        b.ad_key(adData.adKey);
        b.circle_buff(adData.buff);
        // Milliseconds divided by 1000 give epoch seconds, narrowed to int for the message field.
        b.timestamp((int) (System.currentTimeMillis()/1000));
        b.tracking_ret(buildTrackResult(adData.adConfig.getTrackGroups(event)));
        b.first_download(adData.firstDownload);
        return b.build();
    }

    public static AdTracking buildMediationAdTracking(Context context, TrackEvent event,int apiType , String appid, String slotId, String requestId,String appKey, String mzid) {
        // apiType is rendered as a quoted string, for example 3 becomes "apiType":"3". mzid fills
        // mzId and appKey fills mzAppId. respCode and respAdCount are left empty in this form.
        String circleBuff = String.format("{\"addition\":\"false\",\"apiType\":\"%s\",\"appId\":\"%s\",\"bidType\":0,\"dspid\":\"\",\"label\":\"\",\"labelConfig\":{\"label\":\"\",\"showClose\":0},\"slotId\":\"%s\",\"styleType\":\"\",\"templateId\":\"\",\"mzId\":\"%s\",\"mzAppId\":\"%s\",\"respCode\":\"\",\"respAdCount\":\"\"}",apiType,appid,slotId,mzid,appKey);
        AdLog.d("circlebuff: "+circleBuff);
        // appKey is passed as buildTrackCommon's appId, so app_info is built from appKey and not
        // from appid. mzid becomes the slot id.
        return buildTrackCommon(context, event, requestId, appKey, mzid, circleBuff);
    }

    public static AdTracking buildMediationResponseAdTracking(Context context, TrackEvent event, int apiType , String appid, String slotId, String requestId,String appKey,  String mzid, String code, String respAdCount) {
        // Same buff as the basic mediation form, but respCode and respAdCount are filled from code
        // and respAdCount.
        String circleBuff = String.format("{\"addition\":\"false\",\"apiType\":\"%s\",\"appId\":\"%s\",\"bidType\":0,\"dspid\":\"\",\"label\":\"\",\"labelConfig\":{\"label\":\"\",\"showClose\":0},\"slotId\":\"%s\",\"styleType\":\"\",\"templateId\":\"\",\"mzId\":\"%s\",\"mzAppId\":\"%s\",\"respCode\":\"%s\",\"respAdCount\":\"%s\"}",apiType ,appid , slotId, mzid, appKey,code, respAdCount);
        AdLog.d("circlebuff: "+circleBuff);
        return buildTrackCommon(context, event, requestId, appKey, mzid, circleBuff);
    }

    public static AdTracking buildMediationRequestAdTracking(Context context, TrackEvent event,int apiType , String appid, String slotId, String requestId,String appKey, String mzid, String reqAdCount) {
        // This buff drops the respCode and respAdCount fields and adds reqAdCount instead.
        String circleBuff = String.format("{\"addition\":\"false\",\"apiType\":\"%s\",\"appId\":\"%s\",\"bidType\":0,\"dspid\":\"\",\"label\":\"\",\"labelConfig\":{\"label\":\"\",\"showClose\":0},\"slotId\":\"%s\",\"styleType\":\"\",\"templateId\":\"\",\"mzId\":\"%s\",\"mzAppId\":\"%s\",\"reqAdCount\":\"%s\"}",apiType ,appid ,slotId ,mzid ,appKey ,reqAdCount);
        AdLog.d("circlebuff: "+circleBuff);
        return buildTrackCommon(context, event, requestId, appKey, mzid, circleBuff);
    }

    /**
     * trackGroups starts empty and is never filled, so tracking_ret is always an empty list in
     * this path.
     */
    public static AdTracking buildTrackCommon(Context context, TrackEvent event, String requestId ,String appId , String mzid, String circleBuff) {
        ArrayList<TrackGroup> trackGroups = new ArrayList<>();
        AdTracking.Builder b = new AdTracking.Builder();
        b.track_type(buildTrackType(event));
        b.api_version(CommonBuilder.buildApiVersion());
        b.app_info(CommonBuilder.buildAppInfo(context,appId));
        b.device_info(CommonBuilder.buildDeviceInfo(context));
        b.adslot(buildAdSlot(mzid));
        b.request_id(requestId);
        b.ad_key("");
        b.circle_buff(circleBuff);
        b.timestamp((int) (System.currentTimeMillis()/1000));
        b.tracking_ret(buildTrackResult(trackGroups));
        b.first_download(false);
        return b.build();
    }

    /**
     * Flattens the URLs of every group, keeping group order and then URL order. Example: groups
     * with 2 and 1 URLs give 3 results, each pairing a URL with its recorded status. A null groups
     * list throws.
     */
    private static List<TrackingUrlResult> buildTrackResult(ArrayList<TrackGroup> groups) {
        List<TrackingUrlResult> results = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            for (TrackUrl trackUrl : groups.get(i).urls) {
                String tracking_url = trackUrl.url;
                int status_code = trackUrl.status;
                TrackingUrlResult.Builder builder = new TrackingUrlResult.Builder()
                        .tracking_url(tracking_url)
                        .status_code(status_code);
                results.add(builder.build());
            }
        }
        return results;
    }

    private static AdSlot buildAdSlot(AdData3 adData) {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.slot_id(adData.slotId);
        return builder.build();
    }
    /**
     * Used by the mediation path, where mzid is passed in as the slot id.
     */
    private static AdSlot buildAdSlot(String slotId) {
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.slot_id(slotId);
        return builder.build();
    }

    /**
     * Maps each listed TrackEvent to the TrackType of the same name. Any event not listed returns
     * null, which leaves track_type null. A null event throws, because switching on a null enum
     * throws NullPointerException.
     */
    private static TrackType buildTrackType(TrackEvent event) {
        switch (event) {
            case EXPOSURE:
                return TrackType.EXPOSURE;
            case DCLICK:
                return TrackType.DCLICK;
            case CLOSE:
                return TrackType.CLOSE;
            case DOWNLOAD:
                return TrackType.DOWNLOAD;
            case DOWNLOAD_COMPLETED:
                return TrackType.DOWNLOAD_COMPLETED;
            case INSTALL_COMPLETED:
                return TrackType.INSTALL_COMPLETED;
            case PULL_SCHEMA_APP:
                return TrackType.PULL_SCHEMA_APP;
            case VIDEO_START:
                return TrackType.VIDEO_START;
            case VIDEO_END:
                return TrackType.VIDEO_END;
            case VIDEO_PAUSE:
                return TrackType.VIDEO_PAUSE;
            case AVAILABLE_EXPOSURE:
                return TrackType.AVAILABLE_EXPOSURE;
            case AVAILABLE_EXPOSURE_FIFTY_PERCENT:
                return TrackType.AVAILABLE_EXPOSURE_FIFTY_PERCENT;
            case QUERY_RESPONSE:
                return TrackType.QUERY_RESPONSE;
            case SDK_QUERY:
                return TrackType.SDK_QUERY;
            case VIDEO_FIRST_QUARTILE:
                return TrackType.VIDEO_FIRST_QUARTILE;
            case VIDEO_MID:
                return TrackType.VIDEO_MID;
            case VIDEO_THIRD_QUARTILE:
                return TrackType.VIDEO_THIRD_QUARTILE;
            case VIDEO_TRUEVIEW:
                return TrackType.VIDEO_TRUEVIEW;
            case VIDEO_SKIP:
                return TrackType.VIDEO_SKIP;
            case DEEPLINK_SUCCESS:
                return TrackType.DEEPLINK_SUCCESS;
            case DEEPLINK_FAILURE:
                return TrackType.DEEPLINK_FAILURE;
            default:
                return null;
        }
    }

}
