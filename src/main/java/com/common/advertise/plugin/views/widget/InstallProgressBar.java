/*
 * Draws a rounded horizontal bar from two cached bitmaps: a filled, stroked background and a
 * progress fill of the same size. onLayout builds the bitmaps at the measured size and drops them
 * when width or height changes. onDraw paints the background, then copies only the left part of
 * the progress bitmap in proportion to progress. The color setters rebuild the affected bitmap
 * only if it already exists; otherwise the next layout builds it.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;

import com.common.advertise.R;

public class InstallProgressBar extends View {

    /**
     * Built in onLayout at the measured size; onDraw draws them directly, so it relies on a layout
     * pass having run first.
     */
    private Bitmap backgroundBitmap;
    private Bitmap progressBitmap;

    /**
     * -1 is the reset value; setProgress clamps into [minProgress, maxProgress], so only reset
     * puts it back to -1.
     */
    private float progress;
    private float minProgress;
    private float maxProgress;
    private Rect bounds;

    private int strokeColor;
    private int strokeWidth;
    private int bgSolidColor;

    private int progressColor;
    /**
     * Width the bitmaps were last built for; 0 at first, so the first layout with a nonzero width
     * rebuilds.
     */
    private int cachedWidth;
    /**
     * A negative radius means half the measured width is used as the corner radius.
     */
    private float radius = -1;//圆角
    /**
     * Added to both progress and max, so even zero progress shows a small fill.
     */
    private float startOffset = 5;

    public InstallProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    private void initResources(Context context) {
        progress = -1f;
        minProgress = 0f;
        maxProgress = 100f;
        bounds = new Rect();
        strokeColor = context.getResources().getColor(R.color.pgy_install_progress_bar_bg_stoke_color);
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen._install_progress_bar_bg_solid_width);
        bgSolidColor = context.getResources().getColor(R.color.pgy_install_progress_bar_bg_solid_color);
        progressColor = context.getResources().getColor(R.color.pgy_install_progress_bar_progress_solid_color);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        // Bitmaps are rebuilt only when the width or height changes. cachedWidth starts at 0, so the first
        // layout with a width builds them.
        if (width != cachedWidth
                || (backgroundBitmap != null && backgroundBitmap.getHeight() != getMeasuredHeight())) {
            backgroundBitmap = null;
            progressBitmap = null;
        }
        // Builds only the bitmaps that are null, so a layout at an unchanged size reuses both.
        updateBitmaps();
    }

    private void updateBitmaps() {
        float finalRadius = radius >= 0 ? radius : getMeasuredWidth() / 2.0f;
        if (backgroundBitmap == null) {
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
            backgroundDrawable.setColor(bgSolidColor);
            backgroundDrawable.setStroke(strokeWidth, strokeColor);
            backgroundDrawable.setCornerRadius(finalRadius);
            StateListDrawable backgroundState = new StateListDrawable();
            backgroundState.addState(StateSet.WILD_CARD, backgroundDrawable);
            backgroundBitmap = drawToBitmap(backgroundState, getMeasuredWidth(), getMeasuredHeight());
            // cachedWidth changes only when the background is rebuilt, the bitmap that the size
            // check in onLayout compares against.
            cachedWidth = getMeasuredWidth();
        }
        if (progressBitmap == null) {
            GradientDrawable progressDrawable = new GradientDrawable();
            progressDrawable.setShape(GradientDrawable.RECTANGLE);
            progressDrawable.setColor(progressColor);
            progressDrawable.setCornerRadius(finalRadius);
            StateListDrawable progressState = new StateListDrawable();
            progressState.addState(StateSet.WILD_CARD, progressDrawable);
            progressBitmap = drawToBitmap(progressDrawable, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        // With progress 50, startOffset 5 and width 200 the drawn width is (int)(200 × 55/105) =
        // 104. A progress outside the range, such as -1 after reset, keeps the full width.
        if (progress >= minProgress && progress <= maxProgress) {
            width = (int) (width * ((progress + startOffset) / (maxProgress + startOffset)));
        }
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        // Same rect as source and destination, so the left part of the progress bitmap is copied
        // unscaled.
        canvas.drawBitmap(progressBitmap, bounds, bounds, null);
    }

    private Bitmap drawToBitmap(Drawable drawable, int width, int height) {
        // Width and height must be positive, since Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static boolean nearlyEqual(float n1, float n2) {
        return Math.abs(n1 - n2) <= 0.000001f;
    }

    /**
     * Clamps into the range, then redraws only when the value moved by more than 1e-6.
     */
    public void setProgress(float progess) {
        if (progess < minProgress) {
            progess = minProgress;
        } else if (progess > maxProgress) {
            progess = maxProgress;
        }
        if (!nearlyEqual(progess, progress)) {
            progress = progess;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void reset() {
        // Back to -1, the value onDraw treats as out of range.
        if (!nearlyEqual(-1f, progress)) {
            progress = -1;
            invalidate();
        }
    }

    /**
     * Returns early when nothing changed; when the bitmap exists it is rebuilt at once, otherwise
     * the next layout builds it with these values.
     */
    public void setBackgroundStyle(int bgSolidColor, int strokeColor, int strokeWidth) {
        if (this.strokeColor == strokeColor && this.bgSolidColor == bgSolidColor && this.strokeWidth == strokeWidth) {
            return;
        }
        this.bgSolidColor = bgSolidColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        // 更新缓存
        if (backgroundBitmap != null) {
            backgroundBitmap = null;
            updateBitmaps();
            invalidate();
        }
    }

    /**
     * Does not rebuild; the new radius applies when the bitmaps are next built.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Rebuilds only the progress bitmap, and only if it was already built.
     */
    public void setProgressColor(int progressColor) {
        if (this.progressColor == progressColor) {
            return;
        }
        this.progressColor = progressColor;
        // 更新缓存
        if (progressBitmap != null) {
            progressBitmap = null;
            updateBitmaps();
            invalidate();
        }
    }

    /**
     * Does not invalidate; the offset applies on the next draw.
     */
    public void setStartOffset(float startOffset) {
        this.startOffset = startOffset;
    }
}
