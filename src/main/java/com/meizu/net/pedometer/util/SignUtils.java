/*
 * Builds a signed query string for requests. Device and app fields plus a signing key are added to
 * the caller's map. All entries are then joined in sorted key order and MD5-hashed into a "sign"
 * entry, the key entry is removed, and the remaining entries are joined again in the map's own
 * order. The caller's map is changed in place, so it must be mutable. If the same map is signed a
 * second time, the old "sign" entry takes part in the new signature.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String buildSignedQuery(Map<String, Object> params) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 815, new Class[]{Map.class}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            addDeviceInfo(params);
            // Sorting makes the signed text independent of the map's iteration order; all keys
            // must be mutually comparable Strings.
            ArrayList keys = new ArrayList(params.keySet());
            Collections.sort(keys);
            // Example: with a=1 and b=2 supplied, the hashed text begins "a=1&b=2&cts=..." and
            // includes ks at its sorted position.
            String sign = HashUtils.md5(joinParams(params, keys));
            params.put("sign", sign);
            // The signing key only takes part in the signature and is not sent
            params.remove("ks");
            // A null key list means the map's own iteration order, which is not sorted unless the
            // map itself keeps its keys sorted.
            return joinParams(params, null);
        }
    }

    private static void addDeviceInfo(Map<String, Object> params) {
        if (!PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 816, new Class[]{Map.class}, Void.TYPE).isSupported) {
            String key = "YOUR_SIGN_KEY";
            Context context = PedoApplication.getAppContext();
            String imei = PedoUtil.getDeviceId(context);
            String oaid = PedoUtil.getOpenId(context);
            String sn = PedoUtil.getSerialNumber();
            String os = Build.DEVICE;
            int versionCode = 0;
            String versionName = null;

            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, v ends up "0" and vn stays null.
                e.printStackTrace();
            }

            // A fresh millisecond timestamp is added on each call, so signing the same params
            // twice gives different signatures.
            params.put("cts", System.currentTimeMillis());
            params.put("imei", imei == null ? "" : imei);
            params.put("os", os == null ? "" : os);
            params.put("sn", sn == null ? "" : sn);
            // oaid and vn are put as they are, so a null value is joined as the text "null" in
            // both the signed text and the query.
            params.put("oaid", oaid);
            params.put("v", String.valueOf(versionCode));
            params.put("vn", versionName);
            params.put("ks", key);
        }
    }

    private static String joinParams(Map<String, Object> params, List<String> keys) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{params, keys}, null, changeQuickRedirect, true, 817, new Class[]{Map.class, List.class}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            if (keys == null) {
                keys = new ArrayList<>(params.keySet());
            }

            int size = keys.size();
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < size; ++i) {
                String key = keys.get(i);
                sb.append(key).append("=").append(params.get(key));
                // The separator is skipped after the last pair, and an empty key list yields "".
                if (i != size - 1) {
                    sb.append("&");
                }
            }

            return sb.toString();
        }
    }
}
