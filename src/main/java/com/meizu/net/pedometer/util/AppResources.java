/*
 * Gives static access to app strings, dimensions, drawables, colors and the Resources object
 * through one stored Context, so code without its own Context can read resources. Every getter
 * first runs a PatchProxy check and returns that result when isSupported is true. Otherwise it
 * reads from the context stored by setContext. setContext must run before any getter reaches that
 * fallback, or the call throws NullPointerException.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

/**
 * @desc 直接获取res资源的不方便直接获取的，可通过context统一获取。
 */
public class AppResources {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every getter. It is replaced on each setContext call and is null until the first
     * one.
     */
    private static Context context;

    public static void setContext(Context newContext) {
        context = newContext;
    }

    public static String getString(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 899, new Class[]{Integer.TYPE}, String.class);
        return proxy.isSupported ? (String) proxy.result : context.getString(id);
    }

    public static String getFormattedString(int id, Object... parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id), parameters}, null, changeQuickRedirect, true, 900, new Class[]{Integer.TYPE, Object[].class}, String.class);
        // Formats with String.format rules. For example, a resource "%1$d steps" with parameter 42
        // gives "42 steps".
        return proxy.isSupported ? (String) proxy.result : context.getString(id, parameters);
    }

    public static int getDimensionPixelSize2(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 901, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Rounds the pixel value and never yields 0 for a nonzero dimension. For 10.6px this
        // returns 11, getDimension2 returns 10.6 and getDimensionPixelOffset2 returns 10.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context.getResources().getDimensionPixelSize(id);
    }

    public static float getDimension2(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 902, new Class[]{Integer.TYPE}, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : context.getResources().getDimension(id);
    }

    public static int getDimensionPixelOffset2(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 903, new Class[]{Integer.TYPE}, Integer.TYPE);
        // Truncates instead of rounding, so 10.6px becomes 10.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context.getResources().getDimensionPixelOffset(id);
    }

    public static Drawable getDrawable(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 904, new Class[]{Integer.TYPE}, Drawable.class);
        // ContextCompat chooses the platform call that fits the running API level.
        return proxy.isSupported ? (Drawable) proxy.result : ContextCompat.getDrawable(context, id);
    }

    public static int getColor2(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 905, new Class[]{Integer.TYPE}, Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : context.getResources().getColor(id);
    }

    public static Resources getResources() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 909, new Class[0], Resources.class);
        return proxy.isSupported ? (Resources) proxy.result : context.getResources();
    }
}
