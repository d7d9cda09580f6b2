/*
 * Converts an AdResponse into AdData3 objects, each wrapped in a DataWrapper. parseAds walks the
 * response's ads list and calls parseAd for each ad. If parsing throws, that entry holds the
 * exception instead of data, so the other ads are still processed. parseAd rejects ads that lack
 * meta_group or style. It then converts material, style and tracking through singleton helpers,
 * checks whether the download package is already installed, maps splash settings, and applies the
 * response's request limits. Last, it validates most style types and builds the final object with
 * AdDataBuilder.
 */
package com.meizu.advertise.data;

import android.text.TextUtils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdValidator;
import com.common.advertise.plugin.data.ClickInteractionType;
import com.common.advertise.plugin.data.DataWrapper;
import com.common.advertise.plugin.data.SlotSpec;
import com.common.advertise.plugin.data.SplashSetting;
import com.common.advertise.plugin.data.event.ExposureRecords;
import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.data.style.Style;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.utils.AdDataBuilder;
import com.meizu.advertise.data.material.MaterialFactory;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.Ad;
import com.meizu.advertise.proto.AdResponse;
import com.meizu.advertise.proto.MaterialMeta;
import com.meizu.advertise.proto.SplashStyle;
import com.meizu.advertise.report2.TrackMapBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class DataParser {

    public Map<String, DataWrapper> parseAds(AdResponse adResponse) {
        // LinkedHashMap keeps the entries in the same order as the response's ads list.
        Map<String, DataWrapper> result = new LinkedHashMap<String, DataWrapper>();

        // A null ads list gives zero iterations and an empty result map.
        int adsCount = adResponse.ads == null ? 0 : adResponse.ads.size();
        for (int i = 0; i < adsCount; i++) {
            AdLog.d("adsCount:" + adsCount);
            Ad ad = adResponse.ads.get(i);
            // Adding the list index keeps keys unique when a slot repeats: slot "s1" at indexes 0
            // and 2 gives "s1_0" and "s1_2".
            String key = ad.slot_id + "_" + i;
            if (!TextUtils.isEmpty(key)) {
                DataWrapper dataWrapper = new DataWrapper();
                try {
                    AdLog.d("DataParser parse:" + ad.slot_id);
                    dataWrapper.data = parseAd(adResponse, ad);
                } catch (Exception e) {
                    // Any exception is stored here, including runtime ones from the converters, so
                    // callers must check exception before using data.
                    dataWrapper.exception = e;
                }
                result.put(key, dataWrapper);
            }
        }

        return result;
    }

    public AdData3 parseAd(AdResponse adResponse, Ad ad) throws AdException {
        if (adResponse == null) {
            throw new AdException("adResponse is null");
        }
        if (ad == null || ad.meta_group == null) {
            // The response error code goes into the message, which helps explain why an ad came
            // back empty.
            throw new AdException("no ad[" + adResponse.error_code + "]");
        }
        MaterialMeta materialMeta = ad.meta_group;
        if (materialMeta == null) {
            throw new AdException("materialMeta is null");
        }
        if (materialMeta.style == null) {
            throw new AdException("style is null");
        }
        String id = ad.slot_id;
        String requestId = adResponse.request_id;
        String adKey = ad.ad_key;
        String circleBuff = ad.circle_buff;
        String statBuff = ad.stat_buff;
        int expireAt = ad.expiration_time;
        //convert material
        Material material = MaterialFactory.getInstance().toMaterial(ad, materialMeta);
        AdLog.d("id: " + id + ", material: " + material);

        //convert style
        Style style = StyleConverter.getInstance().convertStyle(materialMeta.style);
        AdLog.d("id: " + id + ", materialMeta.style: " + materialMeta.style);
        AdLog.d("id: " + id + ", style: " + style);

        //convert track
        ExposureRecords exposureRecords = TrackMapBuilder.getInstance().buildTrackMap(materialMeta);
        AdLog.d("id: " + id + ", track: " + exposureRecords);

        //check install
        boolean needDownload = true;
        // firstDownload becomes false only when a package name is present and its status is
        // INSTALL_SUCCESS. With no package, or any other status, it stays true.
        if (!TextUtils.isEmpty(material.downloadPackageName)) {
            DownloadStatus status = DownloadManager2.getInstance().getStatus(statBuff, material.downloadPackageName, 0, material.downloadSource);
            if (status == DownloadStatus.INSTALL_SUCCESS) {
                needDownload = false;
            }
        }

        //parse splash setting
        SplashSetting splashSetting = new SplashSetting();
        if (ad.splash_setting != null) {
            if (ad.splash_setting.splash_expose_per_day == null) {
                // The value -1 marks a numeric splash field the response left unset. The same rule
                // applies to request duration and shake angle below.
                splashSetting.splash_expose_per_day = -1;
            } else {
                splashSetting.splash_expose_per_day = ad.splash_setting.splash_expose_per_day;
            }
            if (ad.splash_setting.splash_request_duration == null) {
                splashSetting.splash_request_duration = -1;
            } else {
                splashSetting.splash_request_duration = ad.splash_setting.splash_request_duration;
            }

            // Each proto splash style maps to the matching ClickInteractionType. A value not
            // listed here leaves splash_style at its default.
            if (ad.splash_setting.splash_style != null) {
                if (ad.splash_setting.splash_style == SplashStyle.BUTTON) {
                    splashSetting.splash_style = ClickInteractionType.BUTTON;
                } else if (ad.splash_setting.splash_style == SplashStyle.BUTTON_SHOCK) {
                    splashSetting.splash_style = ClickInteractionType.BUTTON_SHOCK;
                } else if (ad.splash_setting.splash_style == SplashStyle.BUTTON_WITH_GUIDE) {
                    splashSetting.splash_style = ClickInteractionType.BUTTON_WITH_GUIDE;
                } else if (ad.splash_setting.splash_style == SplashStyle.SLIDE_UP) {
                    splashSetting.splash_style = ClickInteractionType.SLIDE_UP;
                } else if (ad.splash_setting.splash_style == SplashStyle.SHAKE) {
                    splashSetting.splash_style = ClickInteractionType.SHAKE;
                } else if (ad.splash_setting.splash_style == SplashStyle.BUTTION_OR_SHAKE) {
                    splashSetting.splash_style = ClickInteractionType.BUTTION_OR_SHAKE;
                } else if (ad.splash_setting.splash_style == SplashStyle.FLIP) {
                    splashSetting.splash_style = ClickInteractionType.FLIP;
                }
            }

            // Empty jump or guide texts are not copied, so the default texts stay in place.
            if (!TextUtils.isEmpty(ad.splash_setting.jump_text)) {
                splashSetting.jump_text = ad.splash_setting.jump_text;
            }

            if (!TextUtils.isEmpty(ad.splash_setting.guide_text)) {
                splashSetting.guide_text = ad.splash_setting.guide_text;
            }

            if (ad.splash_setting.shake_angle == null) {
                splashSetting.shake_angle = -1;
            } else {
                splashSetting.shake_angle = ad.splash_setting.shake_angle;
            }
        }

        AdData3 adData = new AdData3();
        // mzId and slotId both take the slot id.
        adData.mzId = id;
        adData.slotId = id;
        adData.requestId = requestId;
        adData.adKey = adKey;
        adData.buff = circleBuff;
        adData.statBuff = statBuff;
        adData.expiration = expireAt;
        adData.material = material;
        adData.splashSetting = splashSetting;
        adData.style = style;
        adData.adConfig = exposureRecords;
        adData.firstDownload = needDownload;
        adData.preloadingMaterial = ad.preloading_material;
        // The data was just parsed from the network, so it is marked as not coming from cache.
        adData.fromCache = false;

        //use the response's request limits when given
        adData.slotSpec = new SlotSpec();
        // Only positive values replace the SlotSpec defaults. A null or 0 request_duration leaves
        // request_frequency unchanged, and the same goes for request_per_day.
        if (ad.request_duration != null && ad.request_duration > 0) {
            adData.slotSpec.request_frequency = ad.request_duration;
        }
        if (ad.request_per_day != null && ad.request_per_day > 0) {
            adData.slotSpec.day_exposure_max = ad.request_per_day;
        }
        // Style types 68 and 69 skip AdValidator. For other types, a failed validation throws
        // AdException, which parseAds records as that entry's exception.
        if (adData.style.type != 68
                && adData.style.type != 69) {
            AdValidator.validate(adData, adData.style);
        }
        // The method returns what AdDataBuilder builds from the filled-in adData.
        return new AdDataBuilder(adData).build();
    }

}
