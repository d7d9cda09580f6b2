package com.meizu.net.pedometer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meizu.net.pedometer.R;

/**
 * The day page's hourly bars: one bar per hour, bottom-aligned in the bar area, a full bar being
 * the max value (the day's step goal).
 */
public class BarChartView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint();
    private int[] values = new int[0];
    private int maxValue = 1;
    private int barAreaHeight;
    private float progress = 1f;
    private ValueAnimator animator;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(context.getColor(R.color.bar_chart_bar_color));
        axisPaint.setColor(context.getColor(R.color.bar_chart_axis_color));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(1, maxValue);
        invalidate();
    }

    public void setBarAreaHeight(int height) {
        this.barAreaHeight = height;
        invalidate();
    }

    /**
     * dayTotalFirst: the array is a day as PedoManager.getDaySteps gives it, its total first and
     * then the hours; otherwise it holds the hours alone.
     */
    public void setValues(int[] values, boolean dayTotalFirst) {
        int from = dayTotalFirst ? 1 : 0;
        this.values = new int[Math.max(0, values.length - from)];
        System.arraycopy(values, from, this.values, 0, this.values.length);
        invalidate();
    }

    /**
     * Grows the bars from the axis to their heights.
     */
    public void animateBars() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void resetBars() {
        if (animator != null) {
            animator.cancel();
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bottom = getHeight() - getPaddingBottom();
        int area = barAreaHeight > 0 ? Math.min(barAreaHeight, bottom - getPaddingTop()) : bottom - getPaddingTop();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        canvas.drawRect(getPaddingLeft(), bottom - 1, getPaddingLeft() + width, bottom, axisPaint);
        if (values.length == 0) {
            return;
        }
        float slot = width / (float) values.length;
        for (int i = 0; i < values.length; i++) {
            float height = area * progress * Math.min(values[i], maxValue) / maxValue;
            float left = getPaddingLeft() + i * slot + slot / 4;
            canvas.drawRect(left, bottom - height, left + slot / 2, bottom, barPaint);
        }
    }
}
