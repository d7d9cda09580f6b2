/*
 * Reads and writes app settings in PreferenceHelper's default-named preferences through a lazily
 * created singleton. It sends app broadcasts when the push setting or the motion target changes.
 * Getters supply their own defaults for keys that were never written, and setters store values
 * with apply. A static helper decides whether activity recognition may be used by combining a
 * policy dialog check with the runtime permission.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class PedoSettings {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static PedoSettings instance;

    public static PedoSettings getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 910, new Class[0], PedoSettings.class);
        if (proxy.isSupported) {
            return (PedoSettings) proxy.result;
        }
        if (instance == null) {
            instance = new PedoSettings();
        }
        return instance;
    }

    public boolean isPushNotificationOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Defaults to on while the key has never been written.
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getBoolean("push_notification_on", true);
    }

    public void setPushNotificationOn(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 912, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceHelper.getInstance().useDefaultName().getEditor();
        editor.putBoolean("push_notification_on", isOn);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new value.
        editor.apply();
        // The broadcast goes out only after the value is stored, so receivers that read the
        // preference see the new state.
        Intent intent = new Intent();
        if (isOn) {
            intent.setAction("com.meizu.net.pedometer.action_push_on");
        } else {
            intent.setAction("com.meizu.net.pedometer.action_push_off");
        }
        PedoApplication.getAppContext().sendBroadcast(intent);
    }

    public boolean isSplashAdOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 913, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Until the key is written, the default is the inverse of PedoUtil.isVipDevice(). It is
        // off where that returns true and on otherwise.
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getBoolean("splash_ad_open", !PedoUtil.isVipDevice());
    }

    public void setSplashAdOpen(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 914, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Settings: setSplashAdnOn   isAdOn： ");
        sb.append(isOpen);
        Log.i("jem", sb.toString());
        SharedPreferences.Editor editor = PreferenceHelper.getInstance().useDefaultName().getEditor();
        editor.putBoolean("splash_ad_open", isOpen);
        editor.apply();
    }

    public boolean isSplashAdLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 915, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Uses the same default rule as splash_ad_open but its own key, so the two settings can
        // hold different values.
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getBoolean("splash_ad_layout", !PedoUtil.isVipDevice());
    }

    public void setSplashAdLayout(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 916, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Settings: setShowSplashAdSwitchLayout   isShow： ");
        sb.append(isShow);
        Log.i("jem", sb.toString());
        SharedPreferences.Editor editor = PreferenceHelper.getInstance().useDefaultName().getEditor();
        editor.putBoolean("splash_ad_layout", isShow);
        editor.apply();
    }

    public void broadcastMotionTargetChanged(int target) {
        if (PatchProxy.proxy(new Object[]{new Integer(target)}, this, changeQuickRedirect, false, 917, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.meizu.net.pedometer.action_motion_target_changed");
        // No range check is made, so any int target is broadcast unchanged as the "motion_target"
        // extra.
        intent.putExtra("motion_target", target);
        PedoApplication.getAppContext().sendBroadcast(intent);
    }

    public static boolean isActivityRecognitionAllowed(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 918, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A pending policy dialog blocks access even when the permission is already granted.
        if (PolicyDialogs.shouldShowCtaDialog(context)) {
            return false;
        }
        // Below API 29 there is no runtime grant to check, so access is allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || context.checkSelfPermission("android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Reached only on API 29 and above when the permission has not been granted.
        return false;
    }
}
