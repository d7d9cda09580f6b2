/*
 * Network image view for an incentive ad's icon, with a BackgroundDrawable placeholder and the
 * same 1.2 size scaling as IconView when ad_orientation is 0. bindAd picks the URL list and the
 * config depending on TrackGateRegistry's gate. applyStyle sets alpha, color filter, scaled layout
 * size and placeholder shape. onChanged re-applies the mode-dependent parts while the view is
 * attached.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.ImageConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;

/**
 * An image view that loads image from the network.
 * The drawable resource will be used as the placeholder if the image is not ready.
 */
public class IncentiveIconView extends NetworkImageView implements NightModeManager.NightModeListener {

    private BackgroundDrawable placeholderDrawable;
    private ImageConfig imageConfig;
    /**
     * 1 unless ad_orientation is 0, then 1.2.
     */
    private float mOrientation = 1F;

    public IncentiveIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPlaceholder();
        readAttributes(context, attrs);
    }

    private void initPlaceholder() {
        placeholderDrawable = new BackgroundDrawable();
        setDefaultImageDrawable(placeholderDrawable);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdIconView, 0, 0);
        if (a == null) {
            return;
        }
        // A missing attribute defaults to 1, which leaves the factor at 1.
        int orientation = a.getInt(R.styleable.AdIconView_ad_orientation, 1);
        a.recycle();
        if (orientation == 0) {
            mOrientation = 1.2f;
        }
        Logger.debug("IconView mOrientation:" + orientation + "   " + mOrientation);
    }

    /**
     * When the gate is on, the first app icon URL and iconConfig are used. When it is off, the
     * first icon URL is used, and the view is hidden if there is none and shown again if there is.
     */
    public void bindAd(AdData3 adData) {
        if (TrackGateRegistry.getGate().isEnabled()) {
            String imageUrl = "";
            if (!adData.material.appicon.isEmpty()) {
                imageUrl = adData.material.appicon.get(0);
            }
            // iconConfig and its defaultImage are read without null checks in this branch.
            setImageUrl(imageUrl, adData.style.feedAdConfig.iconConfig.defaultImage.cornerRadius);
            applyStyle(adData.style.feedAdConfig.iconConfig);
        } else {
            String url = "";
            if (!adData.material.icon.isEmpty()) {
                url = adData.material.icon.get(0);
            }
            if (TextUtils.isEmpty(url)) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
                // The corner radius falls back to 0 when iconConfig or its defaultImage is
                // missing; applyStyle then handles a null iconConfig by logging and returning.
                setImageUrl(url, adData.style.feedAdConfig.iconConfig == null || adData.style.feedAdConfig.iconConfig.defaultImage == null ? 0 : adData.style.feedAdConfig.iconConfig.defaultImage.cornerRadius);
                applyStyle(adData.style.feedAdConfig.iconConfig);
            }
        }
    }

    public void applyStyle(ImageConfig imageConfig) {
        // Stored before the null check, so a null config disables later night mode updates.
        this.imageConfig = imageConfig;

        if (imageConfig == null) {
            Logger.warn("updateStyle: imageConfig == null");
            return;
        }

        setAlpha(NightModeManager.getInstance().getAlpha(imageConfig.alpha));
        // Both values resolve through NightModeManager, so onChanged repeats these two calls.
        setColorFilter(NightModeManager.getInstance().getColor(imageConfig.filterColor));

        Size size = imageConfig.size;
        // The scaled values are kept locally and the config's Size object is left as is. The int cast
        // truncates, so 45 * 1.2 = 54.0 gives 54.
        int width = (int) (size.width * mOrientation);
        int height = (int) (size.height * mOrientation);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // No margins are set here. Existing params just get the scaled size in place, and new
        // plain params are created only when the view has none.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
            setLayoutParams(layoutParams);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        Logger.debug("updateStyle: width = " + layoutParams.width + ", height = " + layoutParams.height);

        placeholderDrawable.apply(imageConfig.defaultImage);
    }

    @Override
    public void onChanged(boolean isNightMode) {
        if (imageConfig == null) {
            return;
        }

        setAlpha(NightModeManager.getInstance().getAlpha(imageConfig.alpha));
        setColorFilter(NightModeManager.getInstance().getColor(imageConfig.filterColor));

        placeholderDrawable.apply(imageConfig.defaultImage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached; applyStyle must have stored a config for the callbacks
        // to do anything.
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }
}
