/*
 * Network image view for an ad's main image, with a BackgroundDrawable placeholder and a measured
 * height that follows the configured width-to-height ratio. applyStyle stores that size in
 * imageWidth and imageHeight, which onMeasure reads, and also sets alpha, color filter and
 * placeholder shape. onChanged re-applies those while the view is attached and listening to
 * NightModeManager.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.ImageConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;

/**
 * An image view that loads image from the network.
 * The drawable resource will be used as the placeholder if the image is not ready.
 */
public class ImageView extends NetworkImageView implements NightModeManager.NightModeListener {

    private BackgroundDrawable placeholderDrawable;
    private ImageConfig imageConfig;

    /**
     * Configured size from applyStyle; both values must be above 0 for onMeasure to keep the
     * aspect ratio.
     */
    private int imageWidth;
    private int imageHeight;

    public ImageView(Context context) {
        super(context);
        initPlaceholder();
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlaceholder();
    }

    private void initPlaceholder() {
        placeholderDrawable = new BackgroundDrawable();
        setDefaultImageDrawable(placeholderDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fallback when no positive size is known: the framework's default sizing for each spec.
        int width = getDefaultSize(imageWidth, widthMeasureSpec);
        int height = getDefaultSize(imageHeight, heightMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0) {
            // The full width from the spec is used, whatever its mode.
            width = MeasureSpec.getSize(widthMeasureSpec);
            // image aspect preserving
            int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightMeasureSize = MeasureSpec.getSize(heightMeasureSpec);
            // Example: a 300x200 config and a width of 600 give 200 * 600 / 300 = 400. The
            // multiplication comes first and the quotient is truncated.
            int scaledHeight = imageHeight * width / imageWidth;
            // The ratio height is capped only by AT_MOST or EXACTLY specs: with AT_MOST 350 the
            // result is 350, while with UNSPECIFIED it stays 400.
            if (scaledHeight > heightMeasureSize
                    && (heightMeasureMode == MeasureSpec.AT_MOST
                    || heightMeasureMode == MeasureSpec.EXACTLY)) {
                height = heightMeasureSize;
            } else {
                height = scaledHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Same as bindAd(AdData3), but passes bitmapLoadListener on to the image load.
     */
    public void bindAd(AdData3 adData, BitmapLoadListener bitmapLoadListener) {
        String url = "";
        // First image URL, or an empty string when the list is empty.
        if (!adData.material.image.isEmpty()) {
            url = adData.material.image.get(0);
        }
        setImageUrl(url, adData.style.feedAdConfig.imageConfig.defaultImage.cornerRadius, bitmapLoadListener);
        applyStyle(adData.style.feedAdConfig.imageConfig);
    }

    public void bindAd(AdData3 adData) {
        String url = "";
        if (!adData.material.image.isEmpty()) {
            url = adData.material.image.get(0);
        }
        setImageUrl(url, adData.style.feedAdConfig.imageConfig.defaultImage.cornerRadius);
        applyStyle(adData.style.feedAdConfig.imageConfig);
    }

    public void applyStyle(ImageConfig imageConfig) {
        this.imageConfig = imageConfig;

        if (imageConfig == null) {
            Logger.warn("updateStyle: imageConfig == null");
            return;
        }

        // Each optional part is applied only when present; size is read unconditionally.
        if (imageConfig.alpha != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(imageConfig.alpha));
        }

        if (imageConfig.filterColor != null) {
            setColorFilter(NightModeManager.getInstance().getColor(imageConfig.filterColor));
        }

        Size size = imageConfig.size;
        // The new size takes effect on the next measure pass.
        imageWidth = size.width;
        imageHeight = size.height;

        if (imageConfig.defaultImage != null) {
            placeholderDrawable.apply(imageConfig.defaultImage);
        }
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
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NightModeManager.getInstance().removeListener(this);
    }
}
