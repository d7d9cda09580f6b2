/*
 * Draws one line of text in two colors so that a progress fill seems to sweep across it. onDraw
 * splits the content width at a point proportional to progress and paints the same text twice,
 * each pass clipped to one side of the split. onMeasure applies the text size to the shared Paint,
 * measures the text, sizes the view and caches the centered x position that both passes reuse. The
 * text must be set before the first measure, because its length and width are read there. Setters
 * that change the measured text request a layout; color and progress setters only redraw.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.common.advertise.R;

public class InstallProgressBarText extends View {

    private Paint paint;
    private String text;
    private int textX;
    private int textWidth;
    private int contentWidth;
    private Rect textBounds;
    private int originTextColor;
    private int changeTextColor;
    private int textSize;
    private float progress;
    private float minProgress;
    private float maxProgress;

    public InstallProgressBarText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        paint.setTypeface(typeface);

        originTextColor = context.getResources().getColor(R.color.pgy_install_progress_bar_text_origin_color);
        changeTextColor = context.getResources().getColor(R.color.pgy_install_progress_bar_text_change_color);
        textSize = getResources().getDimensionPixelOffset(R.dimen._install_progress_bar_text_size);
        // -1 is the "no progress" value: it lies below minProgress, so onDraw treats it as out of
        // range and paints the whole width in the origin color.
        progress = -1;
        minProgress = 0;
        maxProgress = 100;
        textX = 0;
        textBounds = new Rect();
    }

    private void updateTextBounds() {
        // measureText会把文字左右两边的空白算进去
        textWidth = (int) paint.measureText(text);
        // getTextBounds会求出文字的最小外接矩形，不包括左右两边的空白
        paint.getTextBounds(text, 0, text.length(), textBounds);
    }

    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            // For wrap_content or unspecified, the content height is twice the tight text bounds,
            // so bounds 30 px tall give 60 px plus vertical padding.
            height = textBounds.height() * 2; // 认为的2倍
        } else if (specMode == MeasureSpec.EXACTLY) {
            height = specSize - getPaddingTop() - getPaddingBottom();
        }
        // The cap is applied to the content height before padding is added back below.
        if (specMode == MeasureSpec.AT_MOST) { //{@link wrap_content}
            height = Math.min(height, specSize);
        }
        return height + getPaddingTop() + getPaddingBottom();
    }

    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            // The measureText width is used, not the tight bounds, so the side bearings fit and
            // the glyph edges are not clipped.
            width = textWidth;
        } else if (specMode == MeasureSpec.EXACTLY) {
            width = specSize - getPaddingLeft() - getPaddingRight();
        }
        if (specMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, specSize);
        }
        return width + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text size is pushed into the Paint only here, so a new size from setTextSize takes
        // effect at the next measure, which setTextSize requests.
        paint.setTextSize(textSize);
        updateTextBounds();
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // Centers the text by its measureText width. For example, a content width of 200 and a
        // text width of 80 give textX = 60 past the left padding.
        textX = getPaddingLeft() + contentWidth / 2 - textWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The split point assumes minProgress is 0. For example, a content width of 200 and
        // progress 25 give x2 = 50 past the left padding.
        int x2 = getPaddingLeft() + (progress >= minProgress && progress <= maxProgress ? ((int) (contentWidth * (progress / maxProgress))) : contentWidth);
        // 绘制原始文字
        drawText(canvas, originTextColor, getPaddingLeft(), x2);
        // 绘制改变后的文字颜色
        drawText(canvas, changeTextColor, x2, getPaddingLeft() + contentWidth);
    }

    private void drawText(Canvas canvas, int textColor, int x1, int x2) {
        // Both passes share one Paint, so the color is set on each call, and save/restore limits
        // each clip to a single pass.
        paint.setColor(textColor);
        canvas.save();
        canvas.clipRect(x1, 0, x2, getMeasuredHeight());
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // top是负数，bottom是正数
        int baseLine = ((getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top);
        canvas.drawText(text, textX, baseLine, paint);
        canvas.restore();
    }

    // 浮点数不能直接==比较，需要编写函数
    private static boolean isNearlyEqual(float a, float b) {
        // A change of 1e-6 or less counts as no change, so setProgress skips the redraw.
        return Math.abs(a - b) <= 1e-6f;
    }

    /**
     * Input is clamped into the range first, so 150 becomes 100 and -5 becomes 0. This means only
     * resetProgress can bring back the -1 "no progress" state.
     */
    public void setProgress(float progress) {
        if (progress < minProgress) progress = minProgress;
        if (progress > maxProgress) progress = maxProgress;
        if (!isNearlyEqual(progress, this.progress)) {
            this.progress = progress;
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void resetProgress() {
        // The view redraws only when it is leaving a real progress value.
        if (!isNearlyEqual(-1, progress)) {
            progress = -1;
            invalidate();
        }
    }

    public void setText(String text) {
        // Changing the text changes the measured width, bounds and textX, so a new layout is
        // needed, not just a redraw.
        this.text = text;
        requestLayout();
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
        invalidate();
    }

    public void setOriginTextColor(int originTextColor) {
        // Colors are read only in onDraw, so invalidating is enough.
        this.originTextColor = originTextColor;
        invalidate();
    }

    public void setChangeTextColor(int changeTextColor) {
        this.changeTextColor = changeTextColor;
        invalidate();
    }

}
