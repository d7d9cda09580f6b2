// Stand-in for the Weibo SDK's factory of the share API (not served).
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class j {

    public static d a(Context context, String appKey) {
        return new d(context);
    }
}
