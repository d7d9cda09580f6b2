package com.meizu.net.pedometerprovider.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.net.pedometer.view.ArcRenderer;
import com.meizu.net.pedometer.view.RingProgressDrawer;

/**
 * The step ring: the background ring (ArcRenderer) with the progress arc over it
 * (RingProgressDrawer), a full turn being the max value (the step goal). The value is reported to
 * the listener as it changes, also while it animates.
 */
public class DashedCircularProgress extends View {

    public interface ValueChangeListener {
        void onValueChanged(float value);
    }

    public int pageId;
    private final ArcRenderer background;
    private final RingProgressDrawer progress;
    private ValueChangeListener listener;
    private ValueAnimator animator;
    private boolean isStatic;
    private boolean sized;
    private float value;
    private int max = 5000;

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        int stroke = (int) (16 * getResources().getDisplayMetrics().density);
        background = new ArcRenderer(0, stroke, 0);
        progress = new RingProgressDrawer(Color.WHITE, 0, max, stroke);
    }

    public void setOnValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A static ring shows each new value at once, without animating to it.
     */
    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    /**
     * backBitmap: the empty ring; circleBitmap: the progress ring; endRectBitmap: its tip;
     * endOvalBitmap: the ring past a full turn.
     */
    public void setBitmaps(Bitmap backBitmap, Bitmap circleBitmap, Bitmap endRectBitmap, Bitmap endOvalBitmap) {
        background.setImages(backBitmap, null, null);
        progress.setImages(circleBitmap, endRectBitmap, endOvalBitmap);
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        progress.setHeightRatio(this.max);
        progress.setScale(value);
        invalidate();
    }

    public void setValue(float value) {
        if (animator != null) {
            animator.cancel();
        }
        show(value);
    }

    public void setValueAnimated(float value, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (isStatic || !animate) {
            show(value);
            return;
        }
        animator = ValueAnimator.ofFloat(this.value, value);
        animator.setDuration(800);
        animator.addUpdateListener(animation -> show((float) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Empties the ring without telling the listener.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        value = 0;
        progress.setScale(0);
        invalidate();
    }

    private void show(float value) {
        this.value = value;
        progress.setScale(value);
        if (listener != null) {
            listener.onValueChanged(value);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sized = w > 0 && h > 0;
        if (sized) {
            background.onSizeChanged(w, h);
            progress.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sized) {
            background.draw(canvas);
            progress.draw(canvas);
        }
    }
}
