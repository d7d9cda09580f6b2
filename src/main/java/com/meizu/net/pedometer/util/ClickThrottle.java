/*
 * Wraps a click listener so a burst of clicks reaches it only once. The first click clears a flag,
 * schedules a reset on the clicked view 500 ms later, then forwards the click. Clicks that arrive
 * while the flag is clear are dropped.
 */
package com.meizu.net.pedometer.util;

import android.view.View;
import android.view.View.OnClickListener;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class ClickThrottle implements OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean clickEnabled = true;
    private final OnClickListener listener;
    /**
     * Posted through the clicked view, so the reset runs on that view's thread and reopens the
     * gate.
     */
    private final Runnable resetRunnable = () -> {
        this.resetClickEnabled();
    };

    public ClickThrottle(OnClickListener clickListener) {
        this.listener = clickListener;
    }

    private void resetClickEnabled() {
        this.clickEnabled = true;
    }

    // Ignores further clicks for 500 ms after one has been delivered
    @Override
    public final void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 788, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (this.clickEnabled) {
                // Cleared before forwarding, so a click raised while the listener runs is also
                // ignored; with a null listener the throttling still happens.
                this.clickEnabled = false;
                view.postDelayed(this.resetRunnable, 500L);
                if (this.listener != null) {
                    this.listener.onClick(view);
                }
            }

        }
    }
}
