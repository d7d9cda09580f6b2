package com.meizu.net.pedometerprovider.callback;

/**
 * Called by MinuteChangeReceiver on every clock minute, so the screen can redraw at an hour's
 * start.
 */
public interface PedometerCallback {
    void onHourChanged();
}
