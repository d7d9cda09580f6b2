// Stand-in for the QQ share SDK (not served). A share hands the local image to the QQ app through
// the app's FileProvider authority given at createInstance; it goes nowhere when QQ is not
// installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final Context context;
    private final String authority;

    private Tencent(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(context, authority);
    }

    /** The user's consent to the SDK's collecting, and the device model. */
    public static void setIsPermissionGranted(boolean granted, String model) {
    }

    /** Called again on later shares; this stand-in keeps no state to renew. */
    public static void b() {
    }

    /** Share the image at "imageLocalUrl"; the listener is not called back. */
    public void a(Activity activity, Bundle params, Object listener) {
        if (context.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE) == null) {
            Log.i("Tencent", "QQ is not installed, nothing shared");
            return;
        }
        Uri image = FileProvider.getUriForFile(context, authority, new File(params.getString("imageLocalUrl")));
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(send);
    }
}
