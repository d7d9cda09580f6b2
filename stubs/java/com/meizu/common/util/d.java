// Stand-in for the vendor widget library's bar helper (not served), over the platform's window:
// a colour or icon tone for the status bar, or for the navigation bar when the last argument is
// true. Dark icons are the platform's light-bar flags.
package com.meizu.common.util;

import android.view.View;
import android.view.Window;

public class d {

    public static void a(Window window, int color) {
        a(window, color, false);
    }

    public static void a(Window window, int color, boolean navigationBar) {
        if (navigationBar) {
            window.setNavigationBarColor(color);
        } else {
            window.setStatusBarColor(color);
        }
    }

    public static void a(Window window, boolean darkIcons) {
        a(window, darkIcons, false);
    }

    public static void a(Window window, boolean darkIcons, boolean navigationBar) {
        View decor = window.getDecorView();
        int flag = navigationBar ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | flag : flags & ~flag);
    }
}
