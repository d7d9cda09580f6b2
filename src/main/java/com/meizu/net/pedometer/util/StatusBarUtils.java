package com.meizu.net.pedometer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.meizu.common.util.ScreenUtil;
import com.meizu.common.util.d;

import java.util.function.Consumer;

/**
 * Window bar colours of the app's screens, over the vendor bar helper. darkIcons true draws the
 * bar's icons dark, for a light bar colour.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Window window, int color, boolean darkIcons) {
        d.a(window, color, false);
        d.a(window, darkIcons, false);
    }

    public static void setNavigationBarColor(Window window, int color, boolean darkIcons) {
        d.a(window, color, true);
        d.a(window, darkIcons, true);
    }

    /**
     * The same colour for the status and the navigation bar.
     */
    public static void applyStatusBarColor(Window window, int color, boolean darkIcons) {
        setStatusBarColor(window, color, darkIcons);
        setNavigationBarColor(window, color, darkIcons);
    }

    /**
     * The window background and the status bar in one colour.
     */
    public static void setWindowColor(Window window, int color, boolean darkIcons) {
        window.setBackgroundDrawable(new ColorDrawable(color));
        setStatusBarColor(window, color, darkIcons);
    }

    /**
     * Full-screen displays (longer than 16:9) lay the content under a transparent status bar.
     */
    public static boolean shouldUseTransparentBar(Context context) {
        return ScreenUtil.isFullScreen();
    }

    /**
     * Hands the navigation bar's height to the callback once the window has its insets.
     */
    public static void observeNavigationBarHeight(Activity activity, Consumer<Integer> callback) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            WindowInsets insets = decorView.getRootWindowInsets();
            if (insets != null) {
                callback.accept(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? insets.getInsets(WindowInsets.Type.navigationBars()).bottom : insets.getStableInsetBottom());
            }
        });
    }
}
