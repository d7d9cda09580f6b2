/*
 * Asks a server for an app's download link and returns the parsed reply. fetchAppInfo builds a
 * signed GET URL from the package name, version code and device identifiers, sends it through the
 * network object from AdManager2, and parses the JSON into AppInfo. It rejects any reply that
 * lacks code 200, a value, or a download URL. The signature is a digest over the sorted key=value
 * pairs joined with '&', followed by ':' and a seed string made from one of two key arrays chosen
 * by source.
 */
package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.utils.DeviceInfo;
import com.common.advertise.plugin.utils.DigestUtils;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.utils.SeedStringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppDownloadApi {

    private static final String CHARSET_KEY = "Charset";
    private static final String CHARSET_UTF8 = "UTF-8";

    private static final String URL_APP_DOWNLOAD = "http://api-app.example/apps/public/download";
    private static final String URL_GAME_DOWNLOAD = "http://api-game.example/games/public/download";

    /**
     * Key material handed to SeedStringDecoder; signKeyA signs for source 0 and signKeyB for every
     * other source.
     */
    private static long[] signKeyA = {
            0L,
            0L,
            0L
    };
    private static long[] signKeyB = {
            0L,
            0L,
            0L
    };

    /**
     * Returns AppInfo only when every check passes and throws otherwise, so callers such as
     * SystemDownloader.startDownload can use getValue() and a non-empty download URL without
     * further checks.
     */
    public static AppInfo fetchAppInfo(Context context, int source, String packageName, int versionCode) throws Exception {
        // network
        String url = buildDownloadUrl(source, packageName, versionCode, context);

        Map<String, String> headers = new HashMap<>();
        headers.put(CHARSET_KEY, CHARSET_UTF8);

        Request request = new Request();
        request.setUrl(url);
        request.setMethod(Request.METHOD_GET);
        request.setHeaders(headers);

        byte[] data = AdManager2.getNetwork().performRequest(request).getData();
        // Decoded with the platform default charset; the Charset header sent with the request
        // plays no part here.
        String json = new String(data);
        Logger.debug("response: " + json);

        AppInfo appInfo = JsonUtils.fromJson(json, AppInfo.class);
        if (appInfo == null) {
            throw new Exception("appBean is null");
        }
        if (appInfo.getCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("code != 200");
        }

        AppInfo.Value value = appInfo.getValue();
        if (value == null) {
            throw new Exception("value is null");
        }

        if (TextUtils.isEmpty(value.getDownload_url())) {
            throw new Exception("downloadUrl is empty");
        }

        return appInfo;
    }

    private static String buildDownloadUrl(int source, String packageName, int versionCode,
                                           Context context) {
        // params
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", packageName);
        params.put("version_code", String.valueOf(versionCode));

        params.put("sn", String.valueOf(DeviceInfo.getSn()));
        params.put("imei", String.valueOf(DeviceInfo.getImei(context)));

        // 签名
        long[] key = (source == 0) ? signKeyA : signKeyB;
        // The key switches on source 0 while the base URL below switches on source 1, so for
        // example source 2 signs with signKeyB but targets the app endpoint.
        String sign = signParams(params, key);
        params.put("sign", sign);

        // url
        String baseUrl = (source == 1) ? URL_GAME_DOWNLOAD : URL_APP_DOWNLOAD;

        try {
            // The four signed values are URL-encoded by hand, while source, category_id, page_id
            // and expand are fixed and outside the signature; if UTF-8 encoding is unsupported the
            // error is logged and an empty string is returned.
            return baseUrl
                    + "?package_name=" + URLEncoder.encode(packageName, "utf-8")
                    + "&source=1&version_code=" + URLEncoder.encode(String.valueOf(versionCode), "utf-8")
                    + "&sn=" + URLEncoder.encode(String.valueOf(DeviceInfo.getSn()), "utf-8")
                    + "&imei=" + URLEncoder.encode(String.valueOf(DeviceInfo.getImei(context)), "utf-8")
                    + "&sign=" + sign
                    + "&category_id=0&page_id=101&expand=0";
        } catch (UnsupportedEncodingException e) {
            Logger.error("getUrlByPackageName: ", e);
        }

        return "";
    }

    /**
     * Returns null for a null or empty map. Example: {version_code=3, package_name=a} becomes
     * "package_name=a&version_code=3", then ':' and the seed are appended before the text is
     * digested as UTF-8.
     */
    private static String signParams(HashMap<String, String> params, long[] key) {
        if (params == null || params.isEmpty()) {
            return null;
        }

        List<String> pairs = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String pair = entry.getKey() + "=" + entry.getValue();
            pairs.add(pair);
        }
        // Sorting makes the signed text independent of HashMap iteration order.
        Collections.sort(pairs);

        StringBuilder sb = new StringBuilder();
        boolean firstTime = true;
        for (String pair : pairs) {
            if (firstTime) {
                firstTime = false;
            } else {
                sb.append('&');
            }
            sb.append(pair);
        }
        String seed = new SeedStringDecoder(key).toString();
        sb.append(':').append(seed);

        return DigestUtils.digest(sb.toString(), CHARSET_UTF8);
    }
}
