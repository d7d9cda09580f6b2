/*
 * Icon image for an ad that can also show a fill overlay driven by a download fraction. bindAd
 * loads the first icon with its configured corner radius, sizes the view from the ImageConfig and,
 * for ads with a download action, records whether the app is already installed. The load callback
 * hands back a TintedDrawable, kept as fillView; setFillPercent then drives its fraction, and a
 * pending fill resets it to 0 when it arrives. Night-mode changes reapply alpha, filter color and
 * the placeholder drawable while the view is attached.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.common.advertise.R;
import com.common.advertise.plugin.image.WidgetCallback;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.ImageConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.PackageUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;

public class DeskIconView extends ProgressImageView implements NightModeManager.NightModeListener {

    private ImageConfig imageConfig;
    /**
     * Null until the load callback delivers it; setFillPercent does nothing before then.
     */
    private TintedDrawable fillView;
    private WidgetCallback loadListener;
    private BackgroundDrawable defaultDrawable;


    public DeskIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(context, attrs);
    }

    private void initViews() {
        defaultDrawable = new BackgroundDrawable();
        setDefaultImageDrawable(defaultDrawable);

        loadListener = new WidgetCallback() {
            @Override
            public void onWidget(TintedDrawable drawable) {
                fillView = drawable;
                // fillPending is read when the drawable arrives, not when the load started.
                if (fillPending && fillView != null) {
                    fillView.setFraction(0.0f);
                }
            }
        };
        setLoadListener(loadListener);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdIconView, 0, 0);
        if (a == null) {
            return;
        }

        // Orientation 0 gives a scale of 1.2 and any other value gives 1; both are only logged
        // here.
        float mScale = 1;
        int mOrientation = a.getInt(R.styleable.AdIconView_ad_orientation, 1);
        a.recycle();
        if (mOrientation == 0) {
            mScale = 1.2f;
        }
        Logger.debug("IconView mOrientation:" + mOrientation + "   " + mScale);
    }

    public void bindAd(AdData3 adData) {
        String icon = adData.material.icon.isEmpty() ? "" : adData.material.icon.get(0);
        int iconRadius = adData.style.feedAdConfig.iconConfig == null ? 0 : (adData.style.feedAdConfig.iconConfig.defaultImage == null ? 0 : adData.style.feedAdConfig.iconConfig.defaultImage.cornerRadius);
        loadImage(icon, iconRadius);
        updateStyle(adData.style.feedAdConfig.iconConfig);

        // fillPending changes only for ads with a download action; other ads keep the value from
        // the previous bind.
        if (adData.hasDownloadAction()) {
            boolean isInstalled = PackageUtils.isInstalled(getContext(), adData.material.downloadPackageName);

            fillPending = isInstalled;
        }

    }

    private boolean fillPending = false;

    public void updateStyle(ImageConfig imageConfig) {
        this.imageConfig = imageConfig;
        if (imageConfig == null) {
            Logger.warn("updateStyle: imageConfig == null");
            return;
        }

        // Unlike onChanged, this sets only alpha and size; the filter color and the placeholder
        // styling are applied on the next night-mode change.
        setAlpha(NightModeManager.getInstance().getAlpha(imageConfig.alpha));

        Size size = imageConfig.size;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(size.width, size.height);
            setLayoutParams(layoutParams);
        } else {
            layoutParams.width = size.width;
            layoutParams.height = size.height;
        }

        Logger.debug("updateStyle: width = " + layoutParams.width + ", height = " + layoutParams.height);

    }

    public void setFillPercent(float progress) {
        if (fillView != null) {
            fillView.setFraction(progress);
        }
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
