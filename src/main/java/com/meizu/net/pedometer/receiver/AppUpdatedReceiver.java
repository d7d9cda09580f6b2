package com.meizu.net.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.net.pedometerprovider.util.PedometerBroadcaster;

/**
 * After the app is updated (MY_PACKAGE_REPLACED) its process is gone with the step listener in it;
 * start_step sets step counting up again.
 */
public class AppUpdatedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            PedometerBroadcaster.sendStartStepBroadcast(context);
        }
    }
}
