/*
 * A small ad control that shows a tinted "more" icon, opens a MoreMenuPopup when tapped, and
 * passes the popup's close event on to a registered CloseListener. The constructor builds the icon
 * and the popup. It also makes itself the popup's close listener and the view's real click
 * handler. The overridden setOnClickListener only stores the caller's listener, which runs before
 * the popup is shown. While attached, the button listens for night-mode changes and re-tints the
 * icon from the config that bindAd stored, so no tint appears before bindAd runs.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.CloseIconConfig;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.listener.CloseListener;

public class CloseButton extends LinearLayout implements View.OnClickListener, NightModeManager.NightModeListener, CloseListener {
    /**
     * Receives the close events forwarded from the popup; while null, onClose drops them.
     */
    private CloseListener closeListener;

    private android.widget.ImageView iconView;
    private OnClickListener clickListener;
    /**
     * Created once in the constructor and never reassigned, so onClick can rely on it being
     * non-null.
     */
    private MoreMenuPopup clickTracker;
    /**
     * Set only by bindAd; while it or its colour is null, onChanged leaves the icon untinted.
     */
    private CloseIconConfig config;

    /**
     * Takes the ad's close icon config and tints the icon with its colour for the current mode.
     */
    public void bindAd(AdData3 adData) {
        // adData and its style must be non-null; a null closeIconConfig is allowed and only skips
        // tinting.
        config = adData.style.closeIconConfig;
        onChanged(NightModeManager.getInstance().isNightMode());
    }

    @Override
    public void onChanged(boolean isNightModel) {
        if (config != null && config.color != null) {
            // The colour is resolved through NightModeManager, so one config gives the day or
            // night value; SRC_IN keeps the icon's alpha shape and replaces its colours.
            int tintColor = NightModeManager.getInstance().getColor(config.color);
            iconView.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removal in onDetachedFromWindow, so night-mode callbacks reach the button
        // only while it is attached.
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The caller's listener runs first and is handed this button rather than v; the popup
            // is shown afterwards in every case.
            clickListener.onClick(this);
        }
        clickTracker.show(v);
    }

    @Override
    public void onClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public CloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new android.widget.ImageView(context);
        iconView.setImageResource(R.drawable.more);
        addView(iconView);
        clickTracker = new MoreMenuPopup(context);
        clickTracker.setCloseListener(this);
        // The own listener is set on the view itself; setOnClickListener only keeps the caller's.
        super.setOnClickListener(this);
    }
}
