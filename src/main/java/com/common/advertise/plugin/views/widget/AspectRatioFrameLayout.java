/*
 * Frame layout that, after a normal measure, resizes itself to a requested width-to-height ratio
 * and measures its children again at that exact size. The resize mode comes from the
 * ad_resize_mode attribute or from code and picks which measured side stays fixed. The ratio is
 * set only through setAspectRatio and starts at 0, which leaves the normal measure untouched.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.R;

public final class AspectRatioFrameLayout extends FrameLayout {
    private float  aspectRatio;
    private int resizeMode = 0;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The mode defaults to 0 when the attribute is absent, and the TypedArray is recycled
            // even if reading throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdAspectRatioFrameLayout, 0, 0);
            try {
                resizeMode = a.getInt(R.styleable.AdAspectRatioFrameLayout_ad_resize_mode, 0);
            } finally {
                a.recycle();
            }
        }
    }

    /**
     * Changing the ratio or the mode requests a new layout; setting the same value does nothing.
     */
    public void setAspectRatio(float widthHeightRatio) {
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)  {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Resize mode 3 keeps the size measured by the super class
        if (resizeMode == 3) {
            return;
        }
        // A zero or negative ratio, the default, turns resizing off.
        if (this.aspectRatio <= 0) {
            return;
        }

        int newWidth;
        int newHeight;

        // Obtain the measured dimensions from the super class call
        int measuredWidth = this.getMeasuredWidth();
        int measuredHeight = this.getMeasuredHeight();

        // Calculate width and height based on the view's aspect ratio
        // and the dimension that must be set as a constant
        float actualAspectRatio = measuredWidth / (float) measuredHeight;
        // Positive when the target is wider than the measured box and negative when it is
        // narrower; within 1 percent the measure is kept, which also stops rounding drift from
        // forcing another pass.
        float targetDiff = (this.aspectRatio / actualAspectRatio) - 1.0f;
        if (Math.abs(targetDiff) <= 0.01f) {
            return;
        }
        switch (resizeMode) {
            // Mode 1 keeps the width: 600 wide at ratio 1.5 gives a height of 400, and the int
            // cast truncates, so 1000 at 1.5 gives 666.
            case 1:
                newWidth = measuredWidth;
                newHeight = (int) ((float) newWidth / this.aspectRatio);
                break;
            // Mode 2 keeps the height: 400 tall at ratio 1.5 gives a width of 600.
            case 2:
                newHeight = measuredHeight;
                newWidth = (int) ((float) newHeight * this.aspectRatio);
                break;
            // Mode 4 keeps whichever side makes the box grow to cover the measured area: a 1000 by
            // 1000 box at ratio 2 has targetDiff 1, keeps height 1000 and becomes 2000 wide.
            case 4:
                if (targetDiff <= 0.0f) {
                    newWidth = measuredWidth;
                    newHeight = (int) ((float) newWidth / this.aspectRatio);
                }
                else{
                    newHeight = measuredHeight;
                    newWidth = (int) ((float) newHeight * this.aspectRatio);
                }
                break;
            // Other modes, 0 included, keep whichever side makes the box fit inside the measured
            // area: the same 1000 by 1000 box at ratio 2 becomes 1000 by 500.
            default:
                if (targetDiff > 0.0f) {
                    newWidth = measuredWidth;
                    newHeight = (int) ((float) newWidth / this.aspectRatio);
                }
                else{
                    newHeight = measuredHeight;
                    newWidth = (int) ((float) newHeight * this.aspectRatio);
                }
                break;
        }

        // Regenerate the measure specs and call the measure super
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    }
}
