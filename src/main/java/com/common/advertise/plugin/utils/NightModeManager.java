/*
 * Holds a single app-wide day/night flag, notifies registered listeners when it changes, and picks
 * the day or night variant of style colors and alphas from it. Listeners are held through weak
 * references, so registering does not keep them alive, and cleared entries are skipped when
 * notifying. Two static helpers switch night rendering on a View or Drawable by invoking methods
 * looked up by name through reflection. If a method is absent, they only print a stack trace.
 */
package com.common.advertise.plugin.utils;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.common.advertise.plugin.data.style.Alpha;
import com.common.advertise.plugin.data.style.Color;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NightModeManager {
    private boolean nightMode;
    private static NightModeManager INSTANCE = new NightModeManager();
    private NightModeManager(){

    }
    private Set<WeakReference<NightModeListener>> listeners = new HashSet<WeakReference<NightModeListener>>();

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setNightMode(boolean nightMode) {
        // Listeners fire only on an actual change, so setting the same value twice notifies once.
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            notifyListeners(nightMode);
        }
    }

    public interface NightModeListener {
        void onChanged(boolean nightMode);
    }

    public synchronized void notifyListeners(boolean nightMode) {
        // Iterates over a copy, so a listener may add or remove listeners from inside onChanged
        // without a ConcurrentModificationException.
        Iterator<WeakReference<NightModeListener>> i = new HashSet<WeakReference<NightModeListener>>(listeners).iterator();
        while (i.hasNext()) {
            NightModeListener listener = i.next().get();
            if (listener != null) {
                listener.onChanged(nightMode);
            }
        }
    }

    public synchronized void addListener(NightModeListener listener) {
        Iterator<WeakReference<NightModeListener>> i = listeners.iterator();
        while (i.hasNext()) {
            WeakReference<NightModeListener> pin = i.next();
            // Compares by identity. This check is what prevents duplicates, because WeakReference
            // does not override equals, so two references to the same listener would both stay in
            // the HashSet.
            if (pin.get() == listener) {
                return;
            }
        }

        listeners.add(new WeakReference<NightModeListener>(listener));
    }

    public synchronized void removeListener(NightModeListener listener) {
        Iterator<WeakReference<NightModeListener>> i = listeners.iterator();
        while (i.hasNext()) {
            // Stops after the first match, which is enough because addListener never stores the
            // same listener twice.
            if (i.next().get() == listener) {
                i.remove();
                break;
            }
        }
    }

    public int getColor(Color color) {
        return nightMode ? color.night : color.day;
    }

    public float getAlpha(Alpha alpha) {
        return nightMode ? alpha.night : alpha.day;
    }

    public static void applyNightModeToView(View view, int nightModeOn) {
        try {
            Method method = View.class.getDeclaredMethod("actInMzNightMode", int.class);
            method.invoke(view, nightModeOn);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void applyNightModeToDrawable(Drawable drawable, boolean on) {
        try {
            Method method = BitmapDrawable.class.getDeclaredMethod("reverseInMzNightMode", boolean.class);
            method.invoke(drawable, on);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
