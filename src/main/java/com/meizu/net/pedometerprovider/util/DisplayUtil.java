/*
 * Holds one DisplayMetrics snapshot of the default display, which initDisplayMetrics fills and
 * getDisplayMetrics3 returns, and converts dp to pixels with the system resources' density.
 * getDisplayMetrics3 returns null until initDisplayMetrics has run.
 */
package com.meizu.net.pedometerprovider.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class DisplayUtil {
    private static DisplayMetrics displayMetrics;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initDisplayMetrics(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1372, new Class[]{Context.class}, Void.TYPE).isSupported) {
            DisplayMetrics tempDisplayMetrics = new DisplayMetrics();
            // If the window service is missing, the freshly constructed DisplayMetrics is stored
            // without any values read from a display.
            WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService("window");
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(tempDisplayMetrics);
            }
            displayMetrics = tempDisplayMetrics;
            PedometerLog.logWithTag("DisplayUtil", "initDisplayDm | dm=" + tempDisplayMetrics.toString());
        }
    }

    public static DisplayMetrics getDisplayMetrics3() {
        return displayMetrics;
    }

    public static int systemDpToPx(int dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(dp)}, null, changeQuickRedirect, true, 1376, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Resources.getSystem() needs no Context but gives the system density rather than the
        // app's own configuration; adding 0.5 rounds to the nearest pixel.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : (int) ((((float) dp) * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }
}
