/*
 * Switches the status bar between dark and light icons for a window and clears its status bar
 * color. setStatusBarDarkIcon toggles the light-status-bar flag on the decor view through
 * setLightSystemUi, then writes color 0 through setStatusBarColor. A static block looks up, by
 * reflection, two setStatusBarDarkIcon methods on Activity and a statusBarColor field on
 * WindowManager.LayoutParams. Any of these that is missing is left null after its stack trace is
 * printed.
 */
package com.meizu.net.pedometer.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Method setDarkIconIntMethod;
    private static Method setDarkIconBoolMethod;
    /**
     * Null when LayoutParams has no public statusBarColor field, in which case setStatusBarColor
     * does nothing.
     */
    private static Field statusBarColorField;

    static {
        try {
            setDarkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", Integer.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            setDarkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", Boolean.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    private static void setLightSystemUi(View root, boolean lightSystemUi) {
        if (PatchProxy.proxy(new Object[]{root, lightSystemUi ? (byte) 1 : (byte) 0}, (Object) null, changeQuickRedirect, true, 968, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int systemUiVisibility = root.getSystemUiVisibility();
        // Sets or clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and leaves the other visibility flags
        // unchanged. The view is updated only if the value changed.
        int newVisibility = lightSystemUi ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (newVisibility != systemUiVisibility) {
            root.setSystemUiVisibility(newVisibility);
        }
    }

    private static void setStatusBarColor(Window window, int color) {
        if (PatchProxy.proxy(new Object[]{window, color}, (Object) null, changeQuickRedirect, true, 969, new Class[]{Window.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                int currentColor = statusBarColorField.getInt(params);
                // Comparing first avoids a setAttributes call, and the window update it triggers,
                // when the color already matches.
                if (currentColor != color) {
                    statusBarColorField.set(params, color);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A darkMode of true sets the light-status-bar flag, which asks the system for dark icons;
     * false clears the flag.
     */
    public static void setStatusBarDarkIcon(Window window, boolean darkMode) {
        if (PatchProxy.proxy(new Object[]{window, darkMode ? (byte) 1 : (byte) 0}, (Object) null, changeQuickRedirect, true, 970, new Class[]{Window.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View root = window.getDecorView();
        if (root != null) {
            setLightSystemUi(root, darkMode);
            // An ARGB value of 0 has zero alpha, so the status bar color becomes fully
            // transparent.
            setStatusBarColor(window, 0);
        }

    }
}
