/*
 * Draws an install button background in two modes and morphs between them. Default mode paints a
 * filled, bordered rounded rectangle; progress mode paints a ring fitted to a square, a clockwise
 * arc from the top for the progress, and two short vertical bars at the centre. onBoundsChange
 * derives bgRect and progressRect, and drawRect holds where the background is drawn.
 * setShowProgress either swaps paints at once or runs a 300 ms AnimatorSet whose ObjectAnimators
 * call the setCurrent* and setInset setters, shrinking the rectangle onto the ring. The animating
 * and showingProgress flags decide whether setters apply now or only store values.
 */
package com.common.advertise.plugin.views.drawable;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.common.advertise.R;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.views.interpolator.CubicBezierInterpolator;

/**
 * 背景为广告下载按钮的背景
 */
public class ProgressDrawable2 extends Drawable {
    //转换为progress状态的动画监听
    private SimpleAnimatorListener toProgressListener;
    /**
     * Caller listener from setToDefaultListener; each to-default run adds it to the new animator
     * ahead of the internal listener, and removeListeners detaches it.
     */
    private SimpleAnimatorListener toDefaultListener;
    /**
     * 变为progress的动画
     */
    private AnimatorSet toProgressAnimator;
    /**
     * 变为非progress的动画
     */
    private AnimatorSet toDefaultAnimator;
    /**
     * 动画是否正在运行
     */
    private boolean animating;
    /**
     * 是否处于显示进度状态
     */
    private boolean showingProgress;
    /**
     * 背景大小
     */
    private RectF bounds = new RectF();
    /**
     * 进度圆环的边界
     */
    private RectF progressRect = new RectF();

    /**
     * The bounds inset by half the border stroke width, so a stroke centred on its edge stays
     * inside the bounds; default mode draws here.
     */
    private RectF bgRect = new RectF();

    /**
     * 最终绘制所使用的边界
     */
    private RectF drawRect = new RectF();
    /**
     * 绘制背景圆角矩形的圆角半径
     */
    private float cornerRadius = -1;

    /**
     * Linear blend of two points used by the inset animator: at t = 0.5 from (0, 0) to (63, 3) it
     * yields (31.5, 1.5). A new PointF is returned on each frame.
     */
    private TypeEvaluator<PointF> pointEvaluator = new TypeEvaluator<PointF>() {
        @Override
        public PointF evaluate(float v, PointF pointF, PointF t1) {
            return interpolate(v, pointF, t1);
        }

        public PointF interpolate(float t, PointF startValue,
                                  PointF endValue) {
            PointF point = new PointF();
            point.x = startValue.x + (t * (endValue.x - startValue.x));
            point.y = startValue.y + (t * (endValue.y - startValue.y));
            return point;
        }
    };
    /**
     * 进度最大值
     */
    private int maxProgress = 100;
    // 进度最小值为0 没有设置setter
    private int minProgress = 0;
    /**
     * 当前进度值
     */
    private float progress = -1;
    /**
     * 进度条画笔
     */
    private Paint progressPaint;
    /**
     * 背景进度条画笔
     */
    private Paint progressBgPaint;
    /**
     * 进度条背景填充色
     */
    private int bgColor;
    /**
     * 进度条背景填充画笔
     */
    private Paint bgFillPaint;
    /**
     * 进度条背景边框大小
     */
    private float bgStrokeWidth;
    /**
     * 进度条背景边框颜色
     */
    private int bgStrokeColor;
    /**
     * 进度条背景边框画笔
     */
    private Paint bgStrokePaint;

    /**
     * Loads default sizes and colors from resources and builds the four paints. Both ring paints
     * share the progress stroke width; bgColor, bgStrokeWidth and bgStrokeColor keep the idle
     * default-mode values so they can be restored after progress mode.
     */
    public ProgressDrawable2(Context context) {
        //默认大小
        final Resources resources = context.getResources();
        //前景
        final int defaultPgWidth = resources
                .getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_progress_stroke_width);
        final int defaultPgColor = resources
                .getColor(R.color.pgy_ad_install_button_default_progress_color);
        //默认进度条背景颜色
        final int defaultBgColor = resources
                .getColor(R.color.pgy_ad_install_button_default_progress_bg_color);
        //边框
        final int defaultBgWidth = resources
                .getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_bg_stroke_width);
        final int defaultBgStrokeColor = resources
                .getColor(R.color.pgy_ad_install_button_default_bg_stroke_color);
        //默认背景填充颜色
        final int defaultBgColor2 = resources
                .getColor(R.color.pgy_ad_install_button_default_bg_color);

        //前景进度画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Round caps give the arc ends and the centre bars rounded tips.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(defaultPgWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(defaultPgColor);
        //进度条背景画笔
        progressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressBgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBgPaint.setStrokeWidth(defaultPgWidth);
        progressBgPaint.setStyle(Paint.Style.STROKE);
        progressBgPaint.setColor(defaultBgColor);
        //进度条背景填充画笔
        bgColor = defaultBgColor2;
        bgFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgFillPaint.setStyle(Paint.Style.FILL);
        bgFillPaint.setColor(bgColor);
        //进度条背景边框画笔
        bgStrokeWidth = defaultBgWidth;
        bgStrokeColor = defaultBgStrokeColor;
        bgStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        bgStrokePaint.setStrokeWidth(bgStrokeWidth);
        bgStrokePaint.setStyle(Paint.Style.STROKE);
        bgStrokePaint.setColor(bgStrokeColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // Only showingProgress picks the routine; it is false during both transitions, so the
        // morph is always drawn by drawBackground.
        if (showingProgress) {
            // The arc sweeps progress / maxProgress * 360 degrees clockwise from -90, the top:
            // progress 25 of 100 gives 90 degrees, reaching the right-hand side. Before any
            // setProgress call progress is -1, a sweep of -3.6.
            drawProgress(canvas);
        } else {
            //绘制默认背景
            drawBackground(canvas);
        }
    }


    /**
     * 绘制带有进度的背景
     *
     * @param canvas
     */
    private void drawProgress(final Canvas canvas) {
        //绘制背景
        //整圆表示
        canvas.drawArc(progressRect, 0, 360, false, progressBgPaint);
        //伸缩
        final float sweepAngle = progress / maxProgress * 360;
        //绘制前景
        canvas.drawArc(progressRect, -90, sweepAngle, false, progressPaint);
        //绘制中心
        final float bgStrokeWidth = progressPaint.getStrokeWidth();
        // The bar gap is 12% of the ring width and the bar height is the ring height divided by
        // 3.42; a 72 px ring gives 8.64 and about 21.05. The local bgStrokeWidth holds the ring's
        // stroke width, not the field.
        final float centralBoundsWidth = progressRect.width() * 0.12f;
        final float centralBoundsHeight = progressRect.height() / 3.42f;
        //左圆柱体
        float x = progressRect.centerX() - centralBoundsWidth / 2 - bgStrokeWidth / 2;
        // Each bar's x is pushed out by half the stroke so the inner edges sit centralBoundsWidth
        // apart, and its ends are pulled in by half the stroke so the round caps end exactly at
        // the bar height.
        float y = progressRect.centerY() - centralBoundsHeight / 2 + bgStrokeWidth / 2;
        float y2 = progressRect.centerY() + centralBoundsHeight / 2 - bgStrokeWidth / 2;
        canvas.drawLine(x, y, x, y2, progressPaint);
        //右圆柱体
        x = progressRect.centerX() + centralBoundsWidth / 2 + bgStrokeWidth / 2;
        canvas.drawLine(x, y, x, y2, progressPaint);
    }

    /**
     * Only drawBackground reads this; zero or less, including the initial -1, makes the corner
     * radius half the shorter side.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * Draws non-progress background state in the passed bounds.
     */
    private void drawBackground(Canvas canvas) {
        final float w = drawRect.width();
        final float h = drawRect.height();
        // With no positive cornerRadius the shape is a pill: a 198 x 78 rectangle gets radius 39,
        // and once the inset animation shrinks it to 72 x 72 the radius 36 makes it a circle.
        float radius = cornerRadius > 0 ? cornerRadius : Math.min(w, h) / 2;
        //绘制填充
        canvas.drawRoundRect(drawRect, radius, radius, bgFillPaint);
        //绘制边框
        canvas.drawRoundRect(drawRect, radius, radius, bgStrokePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter go to all four paints so both modes and the transition fade
        // together.
        progressPaint.setAlpha(alpha);
        progressBgPaint.setAlpha(alpha);
        bgFillPaint.setAlpha(alpha);
        bgStrokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
        progressBgPaint.setColorFilter(colorFilter);
        bgFillPaint.setColorFilter(colorFilter);
        bgStrokePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported translucent because the area outside the rounded shape and the inside of the
        // ring stay unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Bounds are copied first since both rect updates read the field.
        this.bounds.set(bounds);
        updateProgressRect();
        updateInnerRect();
        // This places drawRect for the current mode; mid-transition the next animation frame's
        // setInset overwrites it.
        drawRect.set(showingProgress ? progressRect : bgRect);
    }

    /**
     * bounds 以外部边框为准 转化为以内部边框为准
     */
    private void updateInnerRect() {
        bgRect.set(bounds);
        // Inset by half the border width because a stroke is centred on its path; with a 2 px
        // border, 200 x 80 bounds become 198 x 78.
        float inset = bgStrokeWidth / 2;
        bgRect.inset(inset, inset);
    }

    /**
     * Updates the progress circle bounds when progress view bounds change.
     */
    private void updateProgressRect() {
        //这里的bounds变量已经被更新为正确的数值 包括位置和大小 不用再关心这个值可能是绝对坐标或者是相对坐标
        progressRect.set(bounds);
        float w = progressRect.width();
        float h = progressRect.height();
        // A non-square rect is trimmed evenly on its longer side to a centred square: 200 x 80
        // loses 60 on the left and on the right, leaving 80 x 80.
        if (!approximatelyEqual(w, h)) {
            //强制w=h
            if (w < h) {
                float inset = (h - w) / 2;
                progressRect.inset(0, inset);
            } else {
                float inset = (w - h) / 2;
                progressRect.inset(inset, 0);
            }
        }

        //按进度条画笔宽度的一半内缩
        float inset = progressPaint.getStrokeWidth() / 2;
        // The further inset of half the ring stroke keeps the ring inside the square: an 8 px
        // stroke turns 80 x 80 into 72 x 72.
        progressRect.inset(inset, inset);
    }

    /**
     * Sets current progress of this drawable.
     */
    public void setProgress(float progress) {
        // Values are clamped to 0..maxProgress, so 150 becomes 100 and -5 becomes 0.
        if (progress < minProgress) {
            progress = minProgress;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        // Unchanged values skip the redraw; the initial -1 makes a first call with 0 still count
        // as a change. While animating, each animation setter already invalidates, so the new
        // value shows on the next frame.
        if (!approximatelyEqual(progress, this.progress)) {
            this.progress = progress;
            if (!animating) {
                invalidateSelf();
            }
        }
    }


    public boolean isAnimating() {
        return animating;
    }

    /**
     * A request made while a transition runs has no effect on either path: updateMode returns
     * early, and animateMode returns false, which is not passed back.
     */
    public void setShowProgress(boolean showProgress, boolean animate) {
        if (animate) {
            animateMode(showProgress);
        } else {
            updateMode(showProgress);
        }
    }

    /**
     * Updates drawable mode without animation.
     */
    private void updateMode(boolean showProgress) {
        // Returning while animating leaves the paints and drawRect to the running animators.
        if (animating) {
            return;
        }
        boolean statusChanged = (showProgress != showingProgress);
        if (!statusChanged) {
            return;
        }
        showingProgress = showProgress;
        // The paints jump straight to the end state of the matching animation: in progress mode
        // the border takes the ring track's color and width and the fill turns transparent;
        // default mode restores the stored idle values.
        if (showingProgress) {
            bgStrokePaint.setColor(progressBgPaint.getColor());
            bgStrokePaint.setStrokeWidth(progressBgPaint.getStrokeWidth());
            bgFillPaint.setColor(Color.TRANSPARENT);
            drawRect.set(progressRect);
        } else {
            bgStrokePaint.setColor(bgStrokeColor);
            bgStrokePaint.setStrokeWidth(bgStrokeWidth);
            bgFillPaint.setColor(bgColor);
            drawRect.set(bgRect);
        }
        invalidateSelf();
    }

    /**
     * Returns false only when a transition is already running; an unchanged mode returns true
     * without animating. animating is cleared by the internal end listeners.
     */
    private boolean animateMode(final boolean showProgress) {
        if (animating) {
            return false;
        }
        boolean statusChanged = (showProgress != showingProgress);
        if (!statusChanged) {
            return true;
        }
        animating = true;
        if (showProgress) {
            startToProgressAnimation();
        } else {
            startToDefaultAnimation();
        }
        return true;
    }

    /**
     * Only the caller listeners are detached; the internal listeners that clear animating stay on
     * their animators.
     */
    public void removeListeners() {
        if (toProgressListener != null && toProgressAnimator != null) {
            toProgressAnimator.removeListener(toProgressListener);
        }
        if (toDefaultListener != null && toDefaultAnimator != null) {
            toDefaultAnimator.removeListener(toDefaultListener);
        }
    }

    private void startToProgressAnimation() {
        // A fresh AnimatorSet is built for each transition, so the caller listener is added again
        // each time.
        toProgressAnimator = new AnimatorSet();
        toProgressAnimator.setInterpolator(createInterpolator());
        toProgressAnimator.setDuration(300);
        if (toProgressListener != null) {
            toProgressAnimator.addListener(toProgressListener);
        }
        toProgressAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // showingProgress flips only when the morph ends, so every frame until then goes
                // through drawBackground; this redraw switches to drawProgress.
                showingProgress = true;
                animating = false;
                invalidateSelf();
                Logger.log("ProgressDrawable, toProgress invalidateSelf");
            }
        });

        final ObjectAnimator bgColorAnim = ObjectAnimator.ofInt(this, "currentBgColor", bgColor, Color.TRANSPARENT);
        // ArgbEvaluator blends each color channel separately; plain int interpolation of packed
        // colors would pass through unrelated colors.
        bgColorAnim.setEvaluator(new ArgbEvaluator());

        final ObjectAnimator bgStrokeColorAnim = ObjectAnimator
                .ofInt(this, "currentBgStrokeColor", bgStrokeColor, progressBgPaint.getColor());
        bgStrokeColorAnim.setEvaluator(new ArgbEvaluator());

        // Border width moves to the ring stroke width, so the last frame's border matches the
        // track that drawProgress then draws.
        final ObjectAnimator bgStrokeWidthAnim = ObjectAnimator.ofFloat(this, "currentBgStrokeWidth", bgStrokeWidth,
                progressBgPaint.getStrokeWidth());

        final PointF startPoint = new PointF();
        startPoint.x = 0;
        startPoint.y = 0;
        final PointF endPoint = new PointF();
        // The end inset shrinks drawRect from bgRect to the ring's size and centre: with bgRect
        // 198 x 78 and a 72 x 72 ring it is (63, 3).
        endPoint.x = (bgRect.width() - progressRect.width()) / 2;
        endPoint.y = (bgRect.height() - progressRect.height()) / 2;
        final ObjectAnimator boundsAnim = ObjectAnimator
                .ofObject(this, "inset", pointEvaluator, startPoint, endPoint);

        // The set's 300 ms duration and interpolator apply to all four animators, which
        // playTogether starts at once.
        toProgressAnimator.playTogether(bgColorAnim, bgStrokeColorAnim, bgStrokeWidthAnim, boundsAnim);
        toProgressAnimator.start();
    }

    private void startToDefaultAnimation() {
        toDefaultAnimator = new AnimatorSet();
        toDefaultAnimator.setInterpolator(createInterpolator());
        toDefaultAnimator.setDuration(300);
        if (toDefaultListener != null) {
            toDefaultAnimator.addListener(toDefaultListener);
        }
        toDefaultAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing showingProgress at the start moves drawing to drawBackground
                // immediately, while animating stays true until the end so other mode requests are
                // ignored.
                showingProgress = false;
                invalidateSelf();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });

        // The fill fades back in from transparent. The border color starts from progressPaint when
        // progress is at maxProgress, since the arc then covers the whole ring, and otherwise from
        // the track color.
        final ObjectAnimator bgColorAnim = ObjectAnimator.ofInt(this, "currentBgColor", Color.TRANSPARENT, bgColor);
        bgColorAnim.setEvaluator(new ArgbEvaluator());

        final ObjectAnimator bgStrokeColorAnim = ObjectAnimator.ofInt(this, "currentBgStrokeColor",
                (approximatelyEqual(progress, maxProgress) ? progressPaint : progressBgPaint).getColor(),
                bgStrokeColor);
        bgStrokeColorAnim.setEvaluator(new ArgbEvaluator());

        final ObjectAnimator bgStrokeWidthAnim = ObjectAnimator
                .ofFloat(this, "currentBgStrokeWidth", progressBgPaint.getStrokeWidth(), bgStrokeWidth);

        final PointF startPoint = new PointF();
        // The start inset equals the to-progress end inset, so the first frame shows the rounded
        // shape at the ring's size.
        startPoint.x = (bgRect.width() - progressRect.width()) / 2;
        startPoint.y = (bgRect.height() - progressRect.height()) / 2;
        final PointF endPoint = new PointF();
        endPoint.x = 0;
        endPoint.y = 0;
        final ObjectAnimator boundsAnim = ObjectAnimator
                .ofObject(this, "inset", pointEvaluator, startPoint, endPoint);

        toDefaultAnimator.playTogether(bgColorAnim, bgStrokeColorAnim, bgStrokeWidthAnim, boundsAnim);
        toDefaultAnimator.start();
    }

    // Setters the transition animators find by property name: currentBgColor,
    // currentBgStrokeColor, currentBgStrokeWidth and inset.
    public void setCurrentBgColor(int color) {
        // Each animation setter changes one paint and invalidates, giving one redraw per frame.
        bgFillPaint.setColor(color);
        invalidateSelf();
    }

    public void setCurrentBgStrokeColor(int color) {
        bgStrokePaint.setColor(color);
        invalidateSelf();
    }

    public void setCurrentBgStrokeWidth(float width) {
        bgStrokePaint.setStrokeWidth(width);
        invalidateSelf();
    }

    /**
     * Draws the background rect inset from bgRect by x on the left and right, y on the top and
     * bottom.
     */
    public void setInset(PointF inset) {
        // Starting from bgRect on each call keeps insets absolute rather than cumulative; (0, 0)
        // gives bgRect itself.
        drawRect.set(bgRect);
        drawRect.inset(inset.x, inset.y);
        invalidateSelf();
    }

    private Interpolator createInterpolator() {
        Interpolator interpolator;
        // PathInterpolator exists from API 21; older versions use CubicBezierInterpolator with the
        // same control points (0.33, 0) and (0.1, 1).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            interpolator = new PathInterpolator(0.33f, 0, 0.1f, 1);
        } else {
            interpolator = new CubicBezierInterpolator(0.33f, 0, 0.1f, 1);
        }
        return interpolator;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * Sets stroke width for progress circle.
     */
    public void setStrokeWidth(float strokeWidth) {
        // Both ring paints share this width, and progressRect is recomputed because its inset
        // depends on it.
        progressPaint.setStrokeWidth(strokeWidth);
        progressBgPaint.setStrokeWidth(strokeWidth);
        updateProgressRect();

        invalidateSelf();
    }

    public void setStrokeCap(Paint.Cap cap) {
        // Only the foreground arc and the bars take the new cap; the track keeps its round caps.
        progressPaint.setStrokeCap(cap);
        invalidateSelf();
    }

    /**
     * Sets the color of the progress circle background.
     */
    public void setProgressBgColor(int color) {
        progressBgPaint.setColor(color);
        invalidateSelf();
    }

    /**
     * 设置背景边框大小
     *
     * @param strokeWidth
     */
    public void setBgStrokeWidth(float strokeWidth) {
        // Stores the idle border width and refits bgRect; the paint and drawRect change only when
        // idle in default mode, otherwise the value takes effect on the next switch back to
        // default.
        this.bgStrokeWidth = strokeWidth;
        updateInnerRect();
        if (!animating && !showingProgress) {
            bgStrokePaint.setStrokeWidth(bgStrokeWidth);
            drawRect.set(bgRect);
            invalidateSelf();
        }
    }

    /**
     * 设置初始的边框颜色
     *
     * @param color
     */
    public void setBgStrokeColorIdle(int color) {
        // As with setBgStrokeWidth, the paint changes only when idle in default mode; in progress
        // mode the border keeps the ring track color until the next return to default.
        this.bgStrokeColor = color;
        if (!animating && !showingProgress) {
            bgStrokePaint.setColor(color);
            invalidateSelf();
        }
    }

    public void setBgColorIdle(int color) {
        this.bgColor = color;
        // The stored fill is applied now only when idle in default mode.
        if (!animating && !showingProgress) {
            bgFillPaint.setColor(color);
            invalidateSelf();
        }
    }

    /**
     * Unlike setBgColorIdle, this updates the fill paint in any mode; a running animator
     * overwrites it on its next frame.
     */
    public void setBgColor(int color) {
        bgColor = color;
        bgFillPaint.setColor(color);
        invalidateSelf();
    }

    public void setBgStrokeColor(int color) {
        // Same as setBgColor, for the border color.
        bgStrokeColor = color;
        bgStrokePaint.setColor(bgStrokeColor);
        invalidateSelf();
    }

    /**
     * Utility method to check equality of two floats with defined threshold.
     * 判断float是否相等
     */
    private static boolean approximatelyEqual(float f1, float f2) {
        // The 0.000001 tolerance treats progress values within a millionth as equal, so repeated
        // equal updates skip redraws.
        final float PROGRESS_EPSILON = 0.000001f;
        return Math.abs(f1 - f2) <= PROGRESS_EPSILON;
    }

    public void setToDefaultListener(SimpleAnimatorListener listener) {
        // Takes effect on the next to-default transition, since the listener is added when that
        // animator is built.
        this.toDefaultListener = listener;
    }

    /**
     * Cancel and repeat are final no-ops, so subclasses implement only start and end.
     */
    public abstract static class SimpleAnimatorListener implements Animator.AnimatorListener {

        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

    }

}
