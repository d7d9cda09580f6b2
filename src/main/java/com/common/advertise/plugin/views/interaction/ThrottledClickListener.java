/*
 * Wraps another click listener and drops any click that arrives within one second of the last
 * accepted click, timed with the elapsed-realtime clock.
 */
package com.common.advertise.plugin.views.interaction;

import android.os.SystemClock;
import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {
    private View.OnClickListener delegate;

    private long lastClickTime = 0;
    private long clickIntervalMs = 1000;

    public ThrottledClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();

        // clicks within the interval are ignored
        if (now - lastClickTime > clickIntervalMs) {
            // Only accepted clicks move lastClickTime. After one at 5000 ms, clicks at 5800 and
            // 6000 are dropped because the test is a strict greater-than, and a click at 6001
            // passes.
            lastClickTime = now;
            if (delegate != null) {
                delegate.onClick(v);
            }
        }
    }
}
