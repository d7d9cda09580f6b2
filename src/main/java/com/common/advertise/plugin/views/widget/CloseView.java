/*
 * Close button for an ad: a single tinted icon that is shown, sized and given margins from a
 * CloseIconConfig, or hidden when the config is missing or not closable. A tap first notifies any
 * listener set through setOnClickListener, then opens a MoreMenuPopup anchored to the tapped view.
 * When the popup reports a close, that is relayed to the listener from setOnCloseListener. The
 * config is kept so the tint can be recomputed when night mode changes, which the view listens for
 * only while attached.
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
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.Magin;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.listener.CloseListener;

public class CloseView extends LinearLayout implements View.OnClickListener, NightModeManager.NightModeListener, CloseListener {

    private ImageView closeImage;
    private CloseIconConfig config;
    private OnClickListener clickListener;
    private CloseListener closeListener;
    /**
     * Created once per view and reused for every tap; dismissDialog closes it if it is showing.
     */
    private MoreMenuPopup closeDialog;

    public CloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);

        closeImage = new ImageView(getContext());
        closeImage.setImageResource(R.drawable._ad_close);

        addView(closeImage);

        closeDialog = new MoreMenuPopup(getContext());
        // The view itself receives the popup's onClose and forwards it.
        closeDialog.setCloseListener(this);
    }

    public void bindAd(AdData3 adData) {
        updateStyle(adData.style.closeIconConfig);
    }

    public void updateStyle(CloseIconConfig iconConfig) {
        config = iconConfig;
        if (iconConfig != null && iconConfig.closable) {
            // super is used because this class overrides setOnClickListener to store an outside
            // listener only; this keeps taps routed to onClick here.
            super.setOnClickListener(this);
            setVisibility(VISIBLE);

            Size size = iconConfig.size;
            ViewGroup.LayoutParams layoutParams = closeImage.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(size.width, size.height);
                closeImage.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = size.width;
                layoutParams.height = size.height;
            }

            // Margins go on this view's own params, and only when the parent supplies
            // MarginLayoutParams; setLayoutParams is called again so the edited margins take
            // effect.
            layoutParams = getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                Magin.applyToLayoutPara(marginLayoutParams, iconConfig.margin);
                setLayoutParams(layoutParams);
            }

            // A missing color is filled with opaque black on the config object itself, so
            // onChanged later finds a color as well.
            if (iconConfig.color == null) {
                iconConfig.color = new Color(0xff000000);
            }

            closeImage.setColorFilter(NightModeManager.getInstance().getColor(iconConfig.color), PorterDuff.Mode.SRC_IN);
        } else {
            Logger.debug("updateStyle: closeIconConfig = " + iconConfig);
            // Hidden and made non-clickable; the stored config still replaces the previous one.
            setVisibility(GONE);
            setClickable(false);
        }
    }

    @Override
    public void onChanged(boolean isNightMode) {
        if (config != null) {
            closeImage.setColorFilter(NightModeManager.getInstance().getColor(config.color), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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

    public void setOnCloseListener(CloseListener l) {
        closeListener = l;
    }

    @Override
    public void onClick(View v) {
        // The outside listener receives this view rather than the tapped view v, while the popup
        // is anchored to v.
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        closeDialog.show(v);
    }

    @Override
    public void onClose() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void dismissDialog() {
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
        }
    }
}
