// Stand-in for the Weibo SDK's share API (not served). A send hands the message's text and
// image to the Weibo app; it goes nowhere, and answers false, when Weibo is not installed. No
// authorisation is asked for, so the listener is not called back.
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.sina.weibo.sdk.api.ImageObject;

public class d {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private final Context context;

    d(Context context) {
        this.context = context;
    }

    /** Whether the Weibo app is there to share with. */
    public boolean a() {
        return context.getPackageManager().getLaunchIntentForPackage(WEIBO_PACKAGE) != null;
    }

    public boolean a(Activity activity, b_2 request, com.sina.weibo.sdk.a.a_2 authInfo, String token,
            com.sina.weibo.sdk.a.c listener) {
        if (activity == null || !a() || !(request instanceof f) || ((f) request).c == null) {
            return false;
        }
        com.sina.weibo.sdk.api.b_2 message = ((f) request).c;
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(WEIBO_PACKAGE).setType("text/plain");
        if (message.a != null) {
            send.putExtra(Intent.EXTRA_TEXT, message.a.g);
        }
        ImageObject image = message.b;
        if (image != null && image.bitmap != null) {
            String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), image.bitmap, request.a, null);
            if (url != null) {
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
            }
        }
        activity.startActivity(send);
        return true;
    }
}
