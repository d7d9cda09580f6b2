/*
 * Shows an ad's close icon, styled from a CloseIconConfig. A tap notifies an optional click
 * listener and then opens a MoreMenuPopup anchored to the tapped view. The popup's close event is
 * passed on to the CloseListener set with setOnCloseListener. While attached to a window, the view
 * is registered with NightModeManager so the icon's tint follows color changes. applyStyle, or
 * bindAdData, must run before taps do anything: until then no config is stored and no real click
 * handler is installed.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.CloseIconConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.listener.CloseListener;

public class ExCloseView extends LinearLayout implements View.OnClickListener, NightModeManager.NightModeListener, CloseListener {
    /**
     * Popup shown on every tap of the icon; its close event comes back to this view through
     * onClose.
     */
    private MoreMenuPopup clickTracker;
    private OnClickListener clickListener;
    private CloseListener closeListener;
    private CloseIconConfig config;
    private ImageView closeImage;

    public ExCloseView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.setupViews();
    }

    /**
     * The image starts with the default close drawable; applyStyle may swap it for another.
     */
    private void setupViews() {
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.closeImage = new ImageView(this.getContext());
        this.closeImage.setImageResource(R.drawable._ad_close);
        this.addView(this.closeImage);

        this.clickTracker = new MoreMenuPopup(this.getContext());
        this.clickTracker.setCloseListener(this);
    }

    public void bindAdData(AdData3 adData) {
        // Needs adData and its style to be non-null; a null closeIconConfig inside the style hides
        // the view.
        this.applyStyle(adData.style.closeIconConfig);
    }

    public void applyStyle(CloseIconConfig closeIconConfig) {
        this.config = closeIconConfig;
        // Types 2 and 3 swap in alternate drawables; any other type leaves the current image as it
        // is.
        if (closeIconConfig != null && closeIconConfig.type == 2) {
            this.closeImage.setImageResource(R.drawable.more);
        } else if (closeIconConfig != null && this.config.type == 3) {
            this.closeImage.setImageResource(R.drawable.vermore);
        }

        if (closeIconConfig != null && closeIconConfig.closable) {
            // Calls super because this class's setOnClickListener only stores the caller's
            // listener; this line registers the view itself as the real handler.
            super.setOnClickListener(this);
            this.setVisibility(View.VISIBLE);

            Size size = closeIconConfig.size;
            ViewGroup.LayoutParams layoutParams = this.closeImage.getLayoutParams();
            // The config size becomes new layout params when the image has none yet; otherwise the
            // existing params are edited in place.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(size.width, size.height);
                this.closeImage.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = size.width;
                layoutParams.height = size.height;
            }

            if (closeIconConfig.color != null) {
                this.closeImage.setColorFilter(NightModeManager.getInstance().getColor(closeIconConfig.color), PorterDuff.Mode.SRC_IN);
            }

        } else {
            // A missing or non-closable config hides the view and turns off clicks.
            Logger.info("updateStyle: closeIconConfig = " + closeIconConfig);
            this.setVisibility(View.GONE);
            this.setClickable(false);
        }
    }
    
    @Override
    public void onChanged(boolean changed) {
        // Re-tints the icon with the current night-mode color for the stored config's color each
        // time the mode changes.
        if (this.config != null) {
            this.closeImage.setColorFilter(NightModeManager.getInstance().getColor(this.config.color), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the view is attached, so a detached view gets no
        // night-mode callbacks.
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }
    
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setOnCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onClick(View view) {
        if (this.clickListener != null) {
            // The listener receives this view, not the tapped child, and runs before the popup is
            // shown.
            this.clickListener.onClick(this);
        }
        this.clickTracker.show(view);
    }

    @Override
    public void onClose() {
        if (this.closeListener != null) {
            this.closeListener.onClose();
        }
    }
}
