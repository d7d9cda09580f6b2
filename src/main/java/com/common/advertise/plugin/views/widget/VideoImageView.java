/*
 * Image view whose measured size is taken straight from the parent's measure specs, skipping
 * ImageView's own measuring.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.common.advertise.plugin.utils.NightModeManager;

public class VideoImageView extends ImageView implements NightModeManager.NightModeListener {

    public VideoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
