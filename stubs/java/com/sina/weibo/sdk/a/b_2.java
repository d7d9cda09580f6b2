// Stand-in for the Weibo SDK's access token (not served): uid, token, refresh token, expiry.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b_2 {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresIn;

    /** The token in an authorisation result. */
    public static b_2 a(Bundle values) {
        b_2 accessToken = new b_2();
        accessToken.a(values.getString("uid", ""));
        accessToken.b(values.getString("access_token", ""));
        accessToken.c(values.getString("refresh_token", ""));
        String expires = values.getString("expires_in");
        accessToken.a(expires == null || expires.isEmpty() ? 0L : Long.parseLong(expires));
        return accessToken;
    }

    public String a() {
        return uid;
    }

    public String b() {
        return token;
    }

    public String c() {
        return refreshToken;
    }

    public long d() {
        return expiresIn;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void c(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void a(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
