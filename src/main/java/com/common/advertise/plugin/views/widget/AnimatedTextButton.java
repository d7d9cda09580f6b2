/*
 * Draws a download/install button whose look follows a download's status: a rounded outline with
 * text in idle states, and a circular progress ring with two centred bars while the download runs.
 * The view registers statusListener with DownloadManager2 only while it is attached and bound to a
 * non-empty package. Each status change calls updateState, which queries the status, sets text,
 * colour and padding, and either snaps to the new look or, when switching between ring and text,
 * runs a 300 ms animation. The animations drive the public setCurrentBg* setters by property name
 * and morph currentRect between the full-width shape and the centred square. When an animation
 * ends it calls updateState again, so a status that changed in the meantime is still applied.
 */
package com.common.advertise.plugin.views.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.interpolator.CubicBezierInterpolator;

public class AnimatedTextButton extends TextView implements View.OnClickListener {

    private int bgColor;
    private int textColor;
    private int activeStrokeColor;
    private int completeStrokeColor;

    private float idleStrokeWidth;
    private float activeStrokeWidth;

    private Paint bgStrokePaint;
    private Paint bgFillPaint;
    private Paint ringPaint;
    private Paint progressPaint;

    private String openText;
    private String defaultText;
    private String errorText;
    private String completeText;
    private int dayCompleteTextColor;
    private int nightCompleteTextColor;

    /**
     * Shape that drawBackground outlines. During animations setCurrentBgRect replaces it
     * wholesale, so it may be a fresh RectF from rectEvaluator rather than the object created in
     * the constructor.
     */
    private RectF currentRect;
    /**
     * Centred square for the ring; defaultRect and errorRect are the full-width shapes. All three
     * are recomputed in onSizeChanged and read by the animations and by updateState.
     */
    private RectF progressRect;
    private RectF defaultRect;
    private RectF errorRect;
    private TypeEvaluator<RectF> rectEvaluator;
    /**
     * Horizontal padding for the text states; updateState drops it to 0 while the ring is shown.
     */
    private int padding;

    /**
     * Percentage from 0 to 100 taken from DownloadManager2, refreshed only in the start and
     * progress cases of updateState. animateToText also reads it to pick the starting stroke
     * colour.
     */
    private int progressValue;
    private String packageName;
    private String downloadKey;
    /**
     * Selects the ring in onDraw; when true it takes precedence over showingBackground.
     */
    private boolean showingProgress;
    /**
     * False only for the app-center DOWNLOAD_COMPLETE state, where the text is drawn with no
     * outline.
     */
    private boolean showingBackground;
    private boolean attached;
    /**
     * True from an animation's start callback until its end callback. While it is set, updateState
     * only changes text colour and padding, so the running animation is not restarted.
     */
    private boolean animating;

    /**
     * Listener given to setOnClickListener. The view registers itself with the superclass and
     * forwards clicks here, and it does so only when bound to a downloadable ad.
     */
    private OnClickListener clickListener;
    private int downloadSource;
    private int downloadOffset;
    private StatusListener statusListener;

    public AnimatedTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        setGravity(Gravity.CENTER);
        // Active and complete stroke colours start equal to the text colour, and bgColor is
        // transparent. With these defaults the colour animations run between equal values, so only
        // the stroke width and the shape change visibly.
        textColor = resources.getColor(R.color.pgy_ad_install_button_default_progress_color);
        activeStrokeColor = textColor;
        completeStrokeColor = textColor;
        bgColor = Color.TRANSPARENT;
        dayCompleteTextColor = resources.getColor(R.color.pgy_ad_installing_text_color);
        nightCompleteTextColor = resources.getColor(R.color.pgy_ad_installing_text_color_night);
        idleStrokeWidth = resources.getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_bg_stroke_width);
        activeStrokeWidth = resources.getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_progress_stroke_width);
        padding = resources.getDimensionPixelSize(R.dimen.pgy_ad_install_text_padding_right_experiment);
        openText = resources.getString(R.string.open);
        defaultText = resources.getString(R.string._install_progress_bar_text_download);
        errorText = resources.getString(R.string._install_progress_bar_text_continue);
        completeText = resources.getString(R.string.installing);
        bgFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgFillPaint.setColor(bgColor);
        bgStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgStrokePaint.setStyle(Paint.Style.STROKE);
        bgStrokePaint.setColor(textColor);
        bgStrokePaint.setStrokeWidth(idleStrokeWidth);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(resources.getColor(R.color.pgy_ad_install_button_default_progress_bg_color));
        ringPaint.setStrokeWidth(activeStrokeWidth);
        // Copy of ringPaint, so the progress arc and bars share its stroke style and width and
        // differ only in colour.
        progressPaint = new Paint(ringPaint);
        progressPaint.setColor(activeStrokeColor);
        currentRect = new RectF();
        progressRect = new RectF();
        defaultRect = new RectF();
        errorRect = new RectF();
        // A rectangle between two others, side by side by the same fraction.
        rectEvaluator = new TypeEvaluator<RectF>() {
            @Override
            public RectF evaluate(float fraction, RectF start, RectF end) {
                // Returns a fresh RectF each frame, and setCurrentBgRect keeps that instance.
                // Later currentRect.set calls therefore never write into progressRect or
                // defaultRect.
                return new RectF(start.left + (end.left - start.left) * fraction,
                        start.top + (end.top - start.top) * fraction,
                        start.right + (end.right - start.right) * fraction,
                        start.bottom + (end.bottom - start.bottom) * fraction);
            }
        };
        // DownloadManager2 calls this on each status change for the registered key. It passes
        // animate=true, so switches between ring and text are animated.
        statusListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                updateState(true);
            }
        };
    }

    /**
     * The text and error shapes fill the view inside the stroke; the ring is the centred square.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the active stroke width keeps the stroke inside the view. Example with
        // w=200, h=60 and stroke 4: defaultRect is (2,2,198,58) and progressRect is (72,2,128,58),
        // a 56-pixel square centred horizontally.
        float inset = activeStrokeWidth / 2f;
        defaultRect.set(inset, inset, w - inset, h - inset);
        errorRect.set(defaultRect);
        progressRect.set((w - h) / 2f + inset, inset, (w + h) / 2f - inset, h - inset);
        // While the ring is showing, currentRect is left alone; updateState or animateToText sets
        // it back to a full-width shape later.
        if (!showingProgress) {
            currentRect.set(defaultRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With neither flag set, the view draws only TextView's own text.
        if (showingProgress) {
            drawProgress(canvas);
        } else if (showingBackground) {
            drawBackground(canvas);
        }
    }

    private void drawProgress(Canvas canvas) {
        // Full circle in the ring colour as the track, with the progress arc drawn over it.
        canvas.drawArc(progressRect, 0, 360, false, ringPaint);
        // The sweep is computed in ints, so progress 33 gives 118. Progress 50 gives sweep 180
        // starting at 0 degrees, so the arc runs clockwise from the right through the bottom (90)
        // to the left and grows out symmetrically from the bottom.
        float sweepAngle = progressValue * 360 / 100;
        canvas.drawArc(progressRect, 90 - sweepAngle / 2, sweepAngle, false, progressPaint);
        // Two vertical bars centred in the ring: their gap is the ring width times alpha, and
        // their length is the ring height divided by beta. Each bar is pushed outward by half a
        // stroke so its inner edge sits at the gap, and it is shortened by half a stroke at each
        // end.
        float alpha = 0.12f;
        float beta = 3.42f; // 这是不简单的换算关系
        float lineWidth = progressRect.width() * alpha;
        float lineHeight = progressRect.height() / beta;
        float distance = lineWidth / 2f;
        float x = progressRect.centerX() - distance - activeStrokeWidth / 2f;
        float y1 = progressRect.centerY() - (lineHeight / 2f) + activeStrokeWidth / 2f;
        float y2 = progressRect.centerY() + (lineHeight / 2f) - activeStrokeWidth / 2f;
        canvas.drawLine(x, y1, x, y2, progressPaint);
        x = progressRect.centerX() + distance + activeStrokeWidth / 2f;
        canvas.drawLine(x, y1, x, y2, progressPaint);
    }

    private void drawBackground(Canvas canvas) {
        // A corner radius of half the shorter side gives a pill shape. It becomes a circle when
        // currentRect equals the square progressRect, so the rect animation morphs the pill into a
        // circle.
        float radius = Math.min(currentRect.width(), currentRect.height()) / 2;
        canvas.drawRoundRect(currentRect, radius, radius, bgFillPaint);
        canvas.drawRoundRect(currentRect, radius, radius, bgStrokePaint);
    }

    /**
     * Text is cleared at the start and the ring appears only at the end. The final
     * updateState(true) re-syncs with the status, which may have moved on during the 300 ms.
     */
    private void animateToProgress() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(getInterpolator());
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showingProgress = true;
                invalidate();
                animating = false;
                updateState(true);
            }
        });

        // Property names resolve by reflection to the public setCurrentBg* setters below; renaming
        // a setter breaks the match for that animator.
        ObjectAnimator animatorBgColor = ObjectAnimator.ofInt(this, "currentBgColor", bgColor, Color.TRANSPARENT);
        animatorBgColor.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animatorStrokeColor = ObjectAnimator.ofInt(
                this, "currentBgStrokeColor", textColor, activeStrokeColor);
        animatorStrokeColor.setEvaluator(new ArgbEvaluator());

        ObjectAnimator animatorStrokeWidth = ObjectAnimator.ofFloat(
                this, "currentBgStrokeWidth", idleStrokeWidth, activeStrokeWidth);

        // Starts from whatever shape currentRect holds and ends at the centred square.
        ObjectAnimator animatorRect = ObjectAnimator.ofObject(
                this, "currentBgRect", rectEvaluator, currentRect, progressRect);

        animatorSet.playTogether(
                animatorBgColor, animatorStrokeColor,
                animatorStrokeWidth, animatorRect
        );

        animatorSet.start();
    }

    /**
     * Reverse of animateToProgress: the ring is hidden at the start so drawBackground shows the
     * morphing outline, and the target text is set only at the end.
     */
    private void animateToText(final String textTarget, final RectF rectTarget) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(getInterpolator());
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                showingProgress = false;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setText(textTarget);
                animating = false;
                updateState(true);
            }
        });

        ObjectAnimator animatorBgColor = ObjectAnimator.ofInt(this, "currentBgColor", Color.TRANSPARENT, bgColor);
        animatorBgColor.setEvaluator(new ArgbEvaluator());
        // Starts from completeStrokeColor when the last known progress was 100, otherwise from
        // activeStrokeColor.
        ObjectAnimator animatorStrokeColor = ObjectAnimator.ofInt(
                this, "currentBgStrokeColor",
                progressValue == 100 ? completeStrokeColor : activeStrokeColor, textColor);
        animatorStrokeColor.setEvaluator(new ArgbEvaluator());

        ObjectAnimator animatorStrokeWidth = ObjectAnimator.ofFloat(
                this, "currentBgStrokeWidth", activeStrokeWidth, idleStrokeWidth);

        ObjectAnimator animatorRect = ObjectAnimator.ofObject(
                this, "currentBgRect", rectEvaluator, progressRect, rectTarget);

        animatorSet.playTogether(
                animatorBgColor, animatorStrokeColor,
                animatorStrokeWidth, animatorRect
        );

        animatorSet.start();
    }

    /**
     * Uses the same cubic Bezier curve on every API level: PathInterpolator from Lollipop on, the
     * plugin's own CubicBezierInterpolator below it.
     */
    private Interpolator getInterpolator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new PathInterpolator(0.33f, 0f, 0.1f, 1f);
        } else {
            return new CubicBezierInterpolator(0.33f, 0f, 0.1f, 1f);
        }
    }

    /**
     * Called by ObjectAnimator by name. Each setter changes a paint or the rect and invalidates
     * the view so the next frame redraws.
     */
    public void setCurrentBgColor(int color) {
        bgFillPaint.setColor(color);
        invalidate();
    }

    public void setCurrentBgStrokeColor(int color) {
        bgStrokePaint.setColor(color);
        invalidate();
    }

    public void setCurrentBgStrokeWidth(float width) {
        bgStrokePaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Keeps the caller's instance rather than copying it.
     */
    public void setCurrentBgRect(RectF rectF) {
        currentRect = rectF;
        invalidate();
    }

    /**
     * A downloadable ad with a package name is tracked and made clickable. Otherwise the view is
     * bound with a null package, so updateState shows the open text with no tracking, and clicks
     * are disabled.
     */
    public void bindData(AdData3 hodor) {
        if (hodor.style.download && !TextUtils.isEmpty(hodor.material.downloadPackageName)) {
            setVisibility(VISIBLE);
            bindDownload(hodor.statBuff, hodor.material.downloadPackageName, 0, hodor.material.downloadSource);
            // Registers this view with the superclass, so clicks go through onClick to
            // clickListener.
            super.setOnClickListener(this);
        } else {
            bindDownload(hodor.statBuff, null, 0, 0);
            setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Stores the listener instead of installing it. It only fires once bindData has registered
     * this view for a downloadable ad.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void bindDownload(String key, String packageName, int offset, int source) {
        // Unregisters before the fields change, so removeListener receives the old key and
        // package.
        unregisterDownload();
        this.packageName = packageName;
        downloadOffset = offset;
        downloadKey = key;
        downloadSource = source;
        // When the view is detached, only the fields are stored; onAttachedToWindow registers and
        // refreshes later.
        if (attached) {
            updateState(false);
            registerDownload();
        } else {
            Logger.info("mAttached == false");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        registerDownload();
        updateState(false);
    }

    /**
     * No-op for an empty package, matching unregisterDownload, so add and remove calls stay
     * paired.
     */
    private void registerDownload() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().addListener(downloadKey, packageName, downloadOffset, downloadSource, statusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        unregisterDownload();
    }

    private void unregisterDownload() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().removeListener(downloadKey, packageName, downloadOffset, downloadSource, statusListener);
    }

    private void updateState(boolean animate) {
        boolean setBackground = true;

        // No package: a plain open button with an outline, the ring off and no animation.
        if (TextUtils.isEmpty(packageName)) {
            setTextColor(textColor);
            setPadding(padding, 0, padding, 0);
            showingBackground = true;
            showingProgress = false;
            currentRect.set(defaultRect);
            setText(openText);
            invalidate();
            return;
        }

        DownloadStatus status = DownloadManager2.getInstance().getStatus(
                downloadKey, packageName, downloadOffset, downloadSource);
        Logger.info("updateStatus: status = " + status);

        int textColorTarget = textColor;
        int paddingTarget = padding;
        RectF rectTarget = defaultRect;
        String textTarget;
        boolean setProgress;

        switch (status) {
            case DOWNLOAD_ERROR:
            case INSTALL_FAILURE:
            case DOWNLOAD_PAUSE:
                textTarget = errorText;
                rectTarget = errorRect;
                setProgress = false;
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                progressValue = DownloadManager2.getInstance()
                        .getProgress(downloadKey, packageName, downloadOffset, downloadSource);
                textTarget = "";
                setProgress = true;
                paddingTarget = 0;
                break;
            case INSTALL_SUCCESS:
                // In app-center mode the switch to the open text snaps instead of animating.
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    animate = false;
                }
                textTarget = openText;
                setProgress = false;
                break;
            case DOWNLOAD_COMPLETE:
                // In app-center mode the button shows the installing text in the day or night
                // colour with no outline.
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    textTarget = completeText;
                    textColorTarget = NightModeManager.getInstance().isNightMode() ?
                            nightCompleteTextColor : dayCompleteTextColor;
                    setBackground = false;
                    setProgress = false;
                    break;
                }
                // falls through when not in app center mode
            default:
                textTarget = defaultText;
                setProgress = false;
                break;
        }

        // Colour and padding apply even mid-animation. Everything else waits for the animation's
        // end callback, which calls updateState again.
        setTextColor(textColorTarget);
        setPadding(paddingTarget, 0, paddingTarget, 0);
        if (animating) {
            return;
        }

        showingBackground = setBackground;
        // Animates only when switching between ring and text. A text-to-text change, such as from
        // defaultText to errorText, snaps.
        if (animate && setProgress != showingProgress) {
            if (setProgress) {
                animateToProgress();
            } else {
                animateToText(textTarget, rectTarget);
            }
            return;
        }
        // Snap path: text, mode and shape are set directly.
        setText(textTarget);
        showingProgress = setProgress;
        currentRect.set(rectTarget);
        invalidate();
    }
}
