/*
 * Tracks whether the app runs in a window mode reported by the Configuration, and keeps the window
 * size in static fields shared by all callers. updateWindowMode reads the mode through reflection
 * and then calls updateWindowSize. In window mode, the decor view is measured after layout, and
 * width and height come from that size once it is non-zero. Otherwise they come from the display's
 * real size. Registered WindowSizeListeners are told when the measured decor size changes; all
 * state is static and unsynchronized, and the posted measuring runs through View.post on the main
 * thread.
 */
package com.meizu.net.pedometer.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.statsapp.v3.lib.utils.ReflectHelper;

import java.util.ArrayList;
import java.util.List;

public class SmallWindowUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept free of duplicates by addListener; it holds strong references until removeListener is
     * called.
     */
    private static final List<WindowSizeListener> listeners = new ArrayList();
    /**
     * Stays false until updateWindowMode succeeds at least once.
     */
    private static boolean windowMode = false;
    private static int decorViewWidth;
    private static int decorViewHeight;
    private static int windowWidth;
    private static int windowHeight;

    public static void updateWindowMode(Configuration config, Activity activity) {
        if (PatchProxy.proxy(new Object[]{config, activity}, (Object) null, changeQuickRedirect, true, 957, new Class[]{Configuration.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any failure, such as a missing method or a null result during unboxing, is logged
            // and leaves windowMode at its previous value; the size update still runs afterwards.
            windowMode = (Boolean) ReflectHelper.getInstance().getMethod(Configuration.class, "isMzWindowMode", new Class[0]).invoke(config);
        } catch (Exception e) {
            Log.w("SmallWindowUtils", "updateWindowModeState", e);
        }

        updateWindowSize(activity);
    }

    private static void updateWindowSize(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, (Object) null, changeQuickRedirect, true, 958, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The decor view has no size until laid out, so measuring is posted to run after layout.
        // Each call in window mode re-measures, so resizes are picked up.
        if (windowMode) {
            View root = activity.getWindow().getDecorView();
            root.post(() -> {
                updateDecorViewSize(root);
            });
        } else {
            // Outside window mode, the sizes are refreshed
            // right away.
            updateWindowWidth();
            updateWindowHeight();
        }
    }

    private static void updateDecorViewSize(View view) {
        if (PatchProxy.proxy(new Object[]{view}, (Object) null, changeQuickRedirect, true, 963, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean changed = view.getWidth() != decorViewWidth || view.getHeight() != decorViewHeight;
        decorViewWidth = view.getWidth();
        decorViewHeight = view.getHeight();
        Log.d("SmallWindowUtils", "updateDecorViewSize post sDecorViewSize: " + decorViewWidth + "x" + decorViewHeight);
        // Listeners run before windowWidth and windowHeight are refreshed from the new decor size,
        // and only for a new size: a listener that lays out again calls back here.
        if (changed) {
            // Listeners must not add or remove listeners inside onSizeChanged, since
            // ArrayList.forEach throws ConcurrentModificationException after a structural change.
            listeners.forEach(WindowSizeListener::onSizeChanged);
        }
        updateWindowWidth();
        updateWindowHeight();
    }

    public static int getDecorViewWidth() {
        return decorViewWidth;
    }

    public static void updateWindowHeight() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A zero decor height means the posted measuring has not run yet, so the display size is
        // used; for example, window mode with decorViewHeight 0 gives the real display height,
        // while 1200 gives 1200.
        if (windowMode && getDecorViewHeight() > 0) {
            windowHeight = decorViewHeight;
        } else {
            // getRealSize reports the full display size without subtracting system decorations, so
            // this is the whole screen height rather than the app area.
            WindowManager wm = (WindowManager) PedoApplication.getApplication().getSystemService("window");
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            windowHeight = point.y;
        }
    }

    public static int getDecorViewHeight() {
        return decorViewHeight;
    }

    public static void updateWindowWidth() {
        if (PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (windowMode && getDecorViewWidth() > 0) {
            windowWidth = decorViewWidth;
        } else {
            WindowManager wm = (WindowManager) PedoApplication.getApplication().getSystemService("window");
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            windowWidth = point.x;
        }
    }

    public static void addListener(WindowSizeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 961, new Class[]{WindowSizeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        List<WindowSizeListener> list = listeners;
        // contains compares with equals, so a listener registered twice is kept only once.
        if (!list.contains(listener)) {
            list.add(listener);
        }

    }

    public static void removeListener(WindowSizeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, (Object) null, changeQuickRedirect, true, 962, new Class[]{WindowSizeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        listeners.remove(listener);
    }

    public static boolean isWindowMode() {
        return windowMode;
    }

    public interface WindowSizeListener {
        /**
         * Because the interface has no abstract method, it cannot be a lambda target; implementers
         * override onSizeChanged as needed.
         */
        default void onSizeChanged() {

        }
    }
}
