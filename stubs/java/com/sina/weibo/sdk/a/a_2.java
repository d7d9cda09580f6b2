// Stand-in for the Weibo SDK's authorisation info (not served): app key, redirect URL, scope.
// The stand-in asks for no authorisation, so it keeps none of them.
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
    }
}
