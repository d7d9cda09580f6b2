// Stand-in for the vendor widget library's toast (not served): the platform's Toast.
package com.meizu.common.widget;

import android.content.Context;
import android.widget.Toast;

public class c {

    public static Toast a(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
