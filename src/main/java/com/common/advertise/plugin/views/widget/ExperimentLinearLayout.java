/*
 * A LinearLayout that sets one fixed background color at construction and again on each night-mode
 * change. It registers with NightModeManager on attach and unregisters on detach, so registration
 * is paired with window attachment.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.common.advertise.plugin.utils.NightModeManager;

public class ExperimentLinearLayout extends LinearLayout implements NightModeManager.NightModeListener {
    public ExperimentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applied once here, because the listener only covers changes after onAttachedToWindow.
        refreshNightMode();
    }

    private void refreshNightMode() {
        applyNightMode(NightModeManager.getInstance().isNightMode());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Matched by removeListener in onDetachedFromWindow, so the manager's registration follows
        // attachment.
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }

    @Override
    public void onChanged(boolean changed) {
        applyNightMode(changed);
    }

    private void applyNightMode(boolean mode) {
        int nightMode = 0x0A000000;
        Log.d("AdLog-Plugin", "nightMode: " + nightMode);
        setBackgroundColor(nightMode);
    }
}
