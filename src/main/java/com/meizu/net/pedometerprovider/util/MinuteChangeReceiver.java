package com.meizu.net.pedometerprovider.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.net.pedometerprovider.callback.PedometerCallback;

/**
 * Registered for ACTION_TIME_TICK; hands each minute tick to the callback, which checks for an
 * hour's start itself.
 */
public class MinuteChangeReceiver extends BroadcastReceiver {

    private final PedometerCallback callback;

    public MinuteChangeReceiver(PedometerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_TIME_TICK.equals(intent.getAction()) && callback != null) {
            callback.onHourChanged();
        }
    }
}
