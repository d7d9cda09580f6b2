/*
 * Network image view for an ad's icon, with a BackgroundDrawable as the placeholder while the
 * image is missing. An ad_orientation attribute of 0 enlarges the configured size by 1.2. bindAd
 * takes the first icon URL and, depending on TrackGateRegistry's gate, either the icon or the
 * image config. applyStyle turns that config into alpha, color filter, layout size, margins and
 * placeholder shape. The view listens to NightModeManager only while attached.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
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
public class IconView extends NetworkImageView implements NightModeManager.NightModeListener {

    private BackgroundDrawable placeholderDrawable;
    private ImageConfig imageConfig;
    /**
     * Scale factor for the configured size: 1 by default, 1.2 when ad_orientation is 0.
     */
    private float mOrientation = 1F;

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPlaceholder();
        // The placeholder is set before the attributes are read; readAttributes only sets the
        // scale factor.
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
        // The default of 1 keeps the factor at 1 when the attribute is absent.
        int orientation = a.getInt(R.styleable.AdIconView_ad_orientation, 1);
        a.recycle();
        if (orientation == 0) {
            mOrientation = 1.2f;
        }
        Logger.debug("IconView mOrientation:" + orientation + "   " + mOrientation);
    }

    public void bindAd(AdData3 adData) {
        // The URL is empty when the icon list is empty. The corner radius comes from the
        // defaultImage of whichever config the gate selects, read without null checks.
        if (TrackGateRegistry.getGate().isEnabled()) {
            String imageUrl = "";
            if (!adData.material.icon.isEmpty()) {
                imageUrl = adData.material.icon.get(0);
            }
            setImageUrl(imageUrl, adData.style.feedAdConfig.iconConfig.defaultImage.cornerRadius);
            applyStyle(adData.style.feedAdConfig.iconConfig);
        } else {
            String imageUrl = "";
            if (!adData.material.icon.isEmpty()) {
                imageUrl = adData.material.icon.get(0);
            }
            setImageUrl(imageUrl, adData.style.feedAdConfig.imageConfig.defaultImage.cornerRadius);
            applyStyle(adData.style.feedAdConfig.imageConfig);
        }
    }

    public void applyStyle(ImageConfig imageConfig) {
        // Stored before the null check, so a null config also stops later night mode updates.
        this.imageConfig = imageConfig;

        if (imageConfig == null) {
            Logger.warn("updateStyle: imageConfig == null");
            return;
        }

        setAlpha(NightModeManager.getInstance().getAlpha(imageConfig.alpha));

        if (imageConfig.filterColor != null) {
            setColorFilter(NightModeManager.getInstance().getColor(imageConfig.filterColor));
        }

        Size size = imageConfig.size;
        // The scaled values are kept locally and the config's Size object is left as is. The int cast
        // truncates, so 45 * 1.2 = 54.0 gives 54 and 33 * 1.2 = 39.6 gives 39.
        int width = (int) (size.width * mOrientation);
        int height = (int) (size.height * mOrientation);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        // Margin params are chosen three ways. Existing MarginLayoutParams are changed in place.
        // With no params, new ones are built at the scaled size. Other params are copied into a
        // new MarginLayoutParams.
        if (imageConfig.magin != null) {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else if (layoutParams == null) {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(width, height);
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            marginLayoutParams.setMargins(imageConfig.magin.left, imageConfig.magin.top, imageConfig.magin.right, imageConfig.magin.bottom);
        }
        // With no params yet, plain params are set first and then replaced by the margin params
        // when margins exist; both carry the scaled width and height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
            setLayoutParams(layoutParams);
            if (marginLayoutParams != null) {
                Logger.warn("updateStyle: setLayoutParams == marginParams");
                setLayoutParams(marginLayoutParams);
            }
        } else {
            // Existing params, including MarginLayoutParams changed above, get the scaled size in
            // place.
            layoutParams.width = width;
            layoutParams.height = height;
        }
        Logger.debug("updateStyle: width = " + layoutParams.width + ", height = " + layoutParams.height);

        placeholderDrawable.apply(imageConfig.defaultImage);
    }

    @Override
    public void onChanged(boolean isNightMode) {
        // There is nothing to re-apply until applyStyle has received a config.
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
        // The listener is held only while attached, so detached views get no night mode callbacks.
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }
}
