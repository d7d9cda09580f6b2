/*
 * Converts dp and sp sizes to pixels with the display metrics of the given Context's resources,
 * after first letting PatchProxy.proxy supply the result.
 */
package com.meizu.net.pedometerprovider.util;

import android.content.Context;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class DensityUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int dpToPx(Context context, float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dp)}, null, changeQuickRedirect, true, 1368, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative sizes:
        // density 2.75 and 10 dp give 27.5 + 0.5, which truncates to 28.
        return patchProxyResult.isSupported ? ((Integer) patchProxyResult.result).intValue() : (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static float spToPx(Context context, float sp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(sp)}, null, changeQuickRedirect, true, 1370, new Class[]{Context.class, Float.TYPE}, Float.TYPE);
        // Uses scaledDensity, which also reflects the user's font size setting, and returns an
        // unrounded float.
        return patchProxyResult.isSupported ? ((Float) patchProxyResult.result).floatValue() : context.getResources().getDisplayMetrics().scaledDensity * sp;
    }
}
