/*
 * Wraps a drawable and paints it twice, split by a progress fraction: the filled part without a
 * filter and the remaining part through a PorterDuff colour filter. ProgressClip keeps the bounds
 * and progress and clips the canvas to each part. onBoundsChange passes the bounds to both the
 * helper and the wrapped drawable. setFraction stores the value and invalidates, and draw hands it
 * to the helper before each paint. The tint methods return this so they can be chained after the
 * constructor.
 */
package com.common.advertise.plugin.views.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Display a drawable which has progress tinted.
 */
public class TintedDrawable extends Drawable {
    private final ProgressClip helper = ProgressClip.create();
    private final Drawable drawable;
    /**
     * Handed to ProgressClip at the start of each draw; until setFraction is called it is 0.
     */
    private float fraction;
    /**
     * Stays null until a tint method is called, in which case the remaining part is drawn
     * unfiltered as well.
     */
    private ColorFilter colorFilter;


    public TintedDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public TintedDrawable tint(int color) {
        // Uses MULTIPLY, which scales the image's colours by the given colour.
        return tintWithMode(color, PorterDuff.Mode.MULTIPLY);
    }

    public TintedDrawable tintWithMode(int color, PorterDuff.Mode mode) {
        colorFilter = new PorterDuffColorFilter(color, mode);
        return this;
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(final Rect bounds) {
        helper.setBounds(bounds);
        drawable.setBounds(bounds);
        super.onBoundsChange(bounds);
    }

    @Override
    public void draw(final Canvas canvas) {
        helper.setProgress(fraction);

        canvas.save();
        helper.clipFilled(canvas);
        // The wrapped drawable's filter is changed on every pass, so after drawing it still holds
        // colorFilter.
        drawable.setColorFilter(null);
        drawable.draw(canvas);
        canvas.restore();

        canvas.save();
        helper.clipRemaining(canvas);
        drawable.setColorFilter(colorFilter);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(final int alpha) {
        // ignored
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        // ignored
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
