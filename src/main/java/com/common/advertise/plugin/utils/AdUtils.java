package com.common.advertise.plugin.utils;

import android.text.TextUtils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Calendar;

/**
 * Small rules about ads that the views and the landing page share.
 */
public class AdUtils {

    /**
     * Whether the ad downloads an app (AdData3.hasDownloadAction).
     */
    public static boolean isDownloadAd(AdData3 data) {
        return data != null && data.hasDownloadAction();
    }

    public static boolean hasDownloadButton(AdData3 data) {
        return data.style.feedAdConfig != null && Boolean.TRUE.equals(data.style.feedAdConfig.installButtonShow);
    }

    public static boolean hasDetailButton(AdData3 data) {
        return data.style.feedAdConfig != null && Boolean.TRUE.equals(data.style.feedAdConfig.functionButtonShow);
    }

    /**
     * Whether ads of the style code show their download status themselves (the ordinary feed
     * styles); the special ones (splash, banners, interstitial, half screen) do not.
     */
    public static boolean isValidAdStatus(int styleType) {
        return AdViewType.fromCode(styleType).isValid();
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Whether the time, in ms, is today or later.
     */
    public static boolean isTimeAfterToday(long time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return time >= today.getTimeInMillis();
    }

    /**
     * The stat buff of a download that a landing page asks for: the download's data as JSON, whose
     * "downloadUrl" the downloader uses.
     */
    public static String buildExternalDownloadJson(String packageName, String callerPackage, int versionCode,
                                                   String downloadUrl, String md5, long apkSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", packageName);
            json.put("callerPackage", callerPackage);
            json.put("versionCode", versionCode);
            json.put("downloadUrl", downloadUrl);
            json.put("md5", md5);
            json.put("apkSize", apkSize);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }
}
