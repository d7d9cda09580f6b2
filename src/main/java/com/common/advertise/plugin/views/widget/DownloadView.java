/*
 * Download icon for an ad: a fixed drawable in a vertically centered row, sized and tinted from
 * the feed config's DownloadIconConfig. bindAd always makes it visible. The config is kept so the
 * tint is recomputed through NightModeManager whenever night mode changes while the view is
 * attached.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.DownloadIconConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.utils.NightModeManager;

public class DownloadView extends LinearLayout implements NightModeManager.NightModeListener {
    private ImageView iconView;
    private DownloadIconConfig config;

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.down);
        addView(iconView);

    }

    public void bindAd(AdData3 adData) {
        updateStyle(adData.style.feedAdConfig.downloadConfig);
    }

    /**
     * The config and its size must be non-null, since both are dereferenced, and the view is made
     * visible for every config.
     */
    public void updateStyle(DownloadIconConfig iconConfig) {
        config = iconConfig;
        setVisibility(VISIBLE);

        Size size = iconConfig.size;
        // The size goes on the inner icon's params, not on this layout.
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(size.width, size.height);
            iconView.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = size.width;
            layoutParams.height = size.height;
        }
        // SRC_IN replaces the icon's colors with the filter color but keeps its transparency, so
        // only the shape shows.
        iconView.setColorFilter(NightModeManager.getInstance().getColor(iconConfig.filterColor), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void onChanged(boolean isNightMode) {
        if (config != null) {
            iconView.setColorFilter(NightModeManager.getInstance().getColor(config.filterColor), PorterDuff.Mode.SRC_IN);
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
