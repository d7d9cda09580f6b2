/*
 * Sends three intents, two broadcasts and one foreground-service start, each with a fixed action
 * and limited by setPackage to one fixed package so only that package can receive it. The methods
 * are independent and keep no state.
 */
package com.meizu.net.pedometerprovider.util;

import android.content.Context;
import android.content.Intent;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class PedometerBroadcaster {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void sendStartStepBroadcast(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1381, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent("com.meizu.net.pedometer.start_step");
            // Setting the package makes the broadcast explicit, which recent Android versions
            // require before manifest-declared receivers can get it.
            intent.setPackage("com.meizu.net.pedometer");
            context.sendBroadcast(intent);
        }
    }

    public static void startPedometerService(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1382, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent("com.meizu.net.pedometer.start_service");
            intent.setPackage("com.meizu.net.pedometer");
            // startForegroundService needs API 26 or higher, and the started service must call
            // startForeground soon after it starts or the system stops it with an error.
            context.startForegroundService(intent);
        }
    }

    public static void sendStepChangeNotifyBroadcast(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1384, new Class[]{Context.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent("com.meizu.net.pedometer.notify_by_step_change_sensor");
            intent.setPackage("com.meizu.net.pedometer");
            context.sendBroadcast(intent);
        }
    }
}
