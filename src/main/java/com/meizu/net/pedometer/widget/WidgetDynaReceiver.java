/*
 * Listens for the theme-change broadcast and answers it by sending the pedometer widget update
 * broadcast through PedoUtil with the application context. Every other action is only logged.
 */
package com.meizu.net.pedometer.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class WidgetDynaReceiver extends BroadcastReceiver {

    private static final String TAG = WidgetDynaReceiver.class.getSimpleName();

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent},this,changeQuickRedirect,false,1277,new Class[]{Context.class, Intent.class},Void.TYPE).isSupported){
            return;
        }
        String action = intent.getAction();
        Log.i(TAG, "onReceive: action:  " + action);
        if ("com.meizu.theme.change".equals(action)) {
            // The application context is passed so the send does not depend on this receiver's
            // short-lived context.
            PedoUtil.sendWidgetUpdateBroadcast(context.getApplicationContext());
        }
    }
}
