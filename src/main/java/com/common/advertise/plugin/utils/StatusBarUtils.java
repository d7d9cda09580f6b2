/*
 * Switches an Activity's status bar icons between dark and light. It first tries a
 * setStatusBarDarkIcon method on Activity through reflection. If that fails, it sets window flags
 * instead, chosen by API level: a LayoutParams flag field read reflectively below Android M, and
 * the light-status-bar system UI flag from M on. Every reflective step swallows its exceptions, so
 * where these members are missing the call has no effect.
 */
package com.common.advertise.plugin.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.reflect.ReflectUtils;
import com.meizu.reflect.Reflector;

public class StatusBarUtils {
    /**
     * Read reflectively once at class load; it stays 0 if the constant cannot be read, and then
     * the M-and-later path leaves system UI visibility unchanged.
     */
    private static int lightStatusBarFlag = 0;

    static {
        try {
            lightStatusBarFlag = ReflectUtils.forClass(View.class).field("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").get(null);
        } catch (Exception ignored) {
        }
    }

    public static void setDarkIcon(final Activity activity, final boolean dark) {
        if (activity == null)
            return;
        try {
            ReflectUtils.forClass(Activity.class).method("setStatusBarDarkIcon", boolean.class).invoke(activity, dark);
        } catch (Exception ignored) {
            // Any failure, including a missing method, falls through to setting the window flags
            // directly.
            applyDarkIcon(activity.getWindow(), dark);
        }
    }

    private static void applyDarkIcon(final Window window, final boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            applyFlymeDarkIcon(window, dark);
        } else {
            applyAndroidDarkIcon(window, dark);
        }
    }

    private static boolean applyFlymeDarkIcon(final Window window, final boolean dark) {
        try {
            WindowManager.LayoutParams params = window.getAttributes();
            Reflector.ClassRef layoutParamsClassInfo = ReflectUtils.forClass(WindowManager.LayoutParams.class);
            int DARK_FLAG = layoutParamsClassInfo.field("MEIZU_FLAG_DARK_STATUS_BAR_ICON").get(params);
            Reflector.FieldRef i = layoutParamsClassInfo.field("meizuFlags");
            int value = i.get(params);

            int newValue = value;
            if (dark) {
                newValue |= DARK_FLAG;
            } else {
                newValue &= ~DARK_FLAG;
            }

            // Writes back and reapplies the attributes only when the bit actually changes;
            // applyDarkIcon ignores the boolean result.
            if (value != newValue) {
                i.set(params, newValue);
                window.setAttributes(params);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static void applyAndroidDarkIcon(final Window window, final boolean dark) {
        try {
            View view = window.getDecorView();

            int flag = view.getSystemUiVisibility();
            int newFlag = flag;
            if (dark) {
                newFlag |= lightStatusBarFlag;
            } else {
                newFlag &= ~lightStatusBarFlag;
            }

            if (newFlag != flag) {
                view.setSystemUiVisibility(newFlag);
            }

            WindowManager.LayoutParams params = window.getAttributes();
            Reflector.FieldRef statusBarColor = ReflectUtils.forClass(WindowManager.LayoutParams.class).field("statusBarColor");
            int _statusBarColor = statusBarColor.get(params);
            // Also resets any nonzero statusBarColor in the layout params to 0, calling
            // setAttributes only when the value changes.
            if (_statusBarColor != 0) {
                statusBarColor.set(params, 0);
                window.setAttributes(params);
            }
        } catch (Throwable ignored) {
        }
    }
}
