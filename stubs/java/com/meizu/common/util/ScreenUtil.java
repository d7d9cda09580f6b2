// Stand-in for the vendor widget library's screen helper (not served): a full-screen device is
// one whose display is longer than 16:9.
package com.meizu.common.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static boolean isFullScreen() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return longSide * 9 > shortSide * 16;
    }
}
