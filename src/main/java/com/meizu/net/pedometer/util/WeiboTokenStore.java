/*
 * Saves the four values of a b_2 object in the "com_weibo_sdk_android" preferences file and builds
 * a new b_2 from them. Saving and reading use the same keys, so a read returns what the last save
 * wrote.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {

    private static final String WEIBO_PREFERENCES_NAME = "com_weibo_sdk_android";

    /**
     * A null context or null object makes the call do nothing, and any values stored earlier stay
     * in place.
     */
    public static void saveWeiboToken(Context context, com.sina.weibo.sdk.a.b_2 accessToken) {
        if (null == context || accessToken == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(
                WEIBO_PREFERENCES_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", accessToken.a());
        editor.putString("access_token", accessToken.b());
        editor.putString("refresh_token", accessToken.c());
        editor.putLong("expires_in", accessToken.d());
        editor.apply();
    }

    /**
     * Returns null only for a null context. When nothing was saved, the returned object is filled
     * with empty strings and 0 rather than being null.
     */
    public static com.sina.weibo.sdk.a.b_2 readWeiboToken(Context context) {
        if (null == context) {
            return null;
        }

        com.sina.weibo.sdk.a.b_2 token = new com.sina.weibo.sdk.a.b_2();
        SharedPreferences pref = context.getSharedPreferences(
                WEIBO_PREFERENCES_NAME,
                Context.MODE_APPEND);
        token.a(pref.getString("uid", ""));
        token.b(pref.getString("access_token", ""));
        token.c(pref.getString("refresh_token", ""));
        token.a(pref.getLong("expires_in", 0));

        return token;
    }
}
