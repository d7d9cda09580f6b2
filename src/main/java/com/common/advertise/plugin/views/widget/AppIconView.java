/*
 * Image view for an ad's app icon: it loads the first icon URL with a corner radius, then sizes
 * and tints itself from an ImageConfig. bindAd picks the material's appicon list when the
 * TrackGateRegistry gate is enabled and the icon list otherwise, then hands the style to
 * updateStyle. onChanged reuses the stored config to reapply alpha, filter color and the
 * placeholder drawable when night mode flips, and the view listens for that only while it is
 * attached to a window.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.ImageConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;

public class AppIconView extends NetworkImageView implements NightModeManager.NightModeListener {
    /**
     * Set as the default image drawable and restyled from imageConfig.defaultImage.
     */
    private BackgroundDrawable defaultDrawable;
    private ImageConfig imageConfig;

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        defaultDrawable = new BackgroundDrawable();
        setDefaultImageDrawable(defaultDrawable);
    }

    public void bindAd(AdData3 adData) {
        boolean hasSplitLayer = TrackGateRegistry.getGate().isEnabled();
        String appicon;
        if (hasSplitLayer) {
            // An empty list gives an empty URL rather than an index error.
            appicon = adData.material.appicon.isEmpty() ? "" : adData.material.appicon.get(0);
            // The radius falls back to 0 when the icon config or its default image is missing.
            int iconRadius = adData.style.feedAdConfig.iconConfig == null ? 0 : (adData.style.feedAdConfig.iconConfig.defaultImage == null ? 0 : adData.style.feedAdConfig.iconConfig.defaultImage.cornerRadius);
            loadImage(appicon,iconRadius);
            updateStyle(adData.style.feedAdConfig.iconConfig);
        } else {
            String icon = adData.material.icon.isEmpty() ? "" : adData.material.icon.get(0);
            int iconRadius = adData.style.feedAdConfig.iconConfig == null ? 0 : (adData.style.feedAdConfig.iconConfig.defaultImage == null ? 0 : adData.style.feedAdConfig.iconConfig.defaultImage.cornerRadius);
            loadImage(icon, iconRadius);
            updateStyle(adData.style.feedAdConfig.iconConfig);
        }
    }

    public void updateStyle(ImageConfig imageConfig) {
        // Stored before the null check, so a null config also stops later night-mode updates from
        // touching the view.
        this.imageConfig = imageConfig;
        if (imageConfig == null) {
            Logger.warn("updateStyle: imageConfig == null");
            return;
        }

        // Alpha and color go through NightModeManager so they match the current mode.
        setAlpha(NightModeManager.getInstance().getAlpha(imageConfig.alpha));
        setColorFilter(NightModeManager.getInstance().getColor(imageConfig.filterColor));

        Size size = imageConfig.size;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // With no params yet, fresh ones are created; otherwise the existing params are edited in
        // place, which keeps their parent-specific type.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(size.width, size.height);
            setLayoutParams(layoutParams);
        } else {
            layoutParams.width = size.width;
            layoutParams.height = size.height;
        }

        Logger.debug("updateStyle: width = " + layoutParams.width + ", height = " + layoutParams.height);

        defaultDrawable.apply(imageConfig.defaultImage);
    }

    @Override
    public void onChanged(boolean isNightMode) {
        if (imageConfig != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(imageConfig.alpha));
            setColorFilter(NightModeManager.getInstance().getColor(imageConfig.filterColor));
            defaultDrawable.apply(imageConfig.defaultImage);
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
}
