/*
 * A download button for feed ads that shows an ad's download status as a progress bar with text. A
 * status controller from InstallStatusController.create calls the show methods, which pick an idle
 * or active state and render text or progress. updateState then applies one of four color styles,
 * chosen by that state and by whether start has been called. Night mode changes, start and
 * blendColors restyle by forcing updateState, and attaching to or detaching from the window hooks
 * the controller and the night mode listener in and out.
 */
package com.common.advertise.plugin.views.installbtn;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.widget.InstallProgressBarLayout;

public class DrawFeedProgressBarLayout extends InstallProgressBarLayout implements
        NightModeManager.NightModeListener, InstallStateListener {

    /**
     * STATE_IDLE covers the normal and installed callbacks; STATE_ACTIVE covers progress, paused,
     * error and complete.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;

    private static final ArgbEvaluator evaluator = new ArgbEvaluator();

    public final int textColor = Color.parseColor("#99FFFFFF");
    public final int textColorEnd = Color.parseColor("#FFFFFFFF");

    public final int trackColor = Color.parseColor("#1AFFFFFF");
    public final int progressColor = Color.parseColor("#1368FB");

    private final int primaryColor = Color.parseColor("#1368FB");

    private InstallStatusController statusController;
    private int state;
    /**
     * Once start sets this, the idle state uses runningStyle and the active state uses
     * pausedRunningStyle in place of idleStyle and pausedStyle.
     */
    private boolean started;

    private final ProgressStyle idleStyle;
    private final ProgressStyle pausedStyle;
    private final ProgressStyle runningStyle;
    private final ProgressStyle pausedRunningStyle;

    public DrawFeedProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        statusController = InstallStatusController.create(this);
        state = STATE_IDLE;

        idleStyle = new ProgressStyle();
        idleStyle.progress = trackColor;
        idleStyle.progressColor = primaryColor;
        idleStyle.originTextColor = textColorEnd;
        idleStyle.changeTextColor = textColorEnd;

        pausedStyle = new ProgressStyle();
        pausedStyle.progress = Color.parseColor("#1AFFFFFF");
        pausedStyle.progressColor = primaryColor;
        pausedStyle.originTextColor = Color.WHITE;
        pausedStyle.changeTextColor = Color.WHITE;

        runningStyle = new ProgressStyle();
        runningStyle.progress = primaryColor;
        runningStyle.progressColor = primaryColor;
        runningStyle.originTextColor = textColorEnd;
        runningStyle.changeTextColor = textColorEnd;

        pausedRunningStyle = new ProgressStyle();
        pausedRunningStyle.progress = Color.parseColor("#0D000000");
        pausedRunningStyle.progressOverride = Color.parseColor("#1AFFFFFF");
        pausedRunningStyle.progressColor = primaryColor;
        pausedRunningStyle.originTextColor = Color.WHITE;
        pausedRunningStyle.changeTextColor = primaryColor;
        // Called only after all four styles exist, because updateState reads them.
        resetView();
    }

    @Override
    public void onChanged(boolean isNightMode) {
        // Forced so the night-mode color choice is reapplied even though the state has not
        // changed.
        updateState(state, true);
    }

    private void resetView() {
        setText("");
        progressBar.setRadius(ViewUtils.dpToPx(getContext(), 8.0F));
        progressBar.setStartOffset(0.0F);
        updateState(state, true);
        setProgress(0.0F, false);
    }

    /**
     * Forces a restyle because the style chosen for the current state changes once started is
     * true.
     */
    public void start() {
        started = true;
        updateState(state, true);
    }

    /**
     * Interpolates each ARGB channel: fraction 0 gives trackColor and textColor, fraction 1 gives
     * progressColor and textColorEnd. Only idleStyle changes, so the result shows while the button
     * is idle and start has not been called.
     */
    public void blendColors(float fraction) {
        int blendedTrock = (int) evaluator.evaluate(fraction, trackColor, progressColor);
        int blendedText = (int) evaluator.evaluate(fraction, textColor, textColorEnd);
        idleStyle.progress = blendedTrock;
        idleStyle.originTextColor = blendedText;
        idleStyle.changeTextColor = blendedText;
        updateState(state, true);
    }

    /**
     * Without force, a repeated state is skipped, so the show callbacks restyle only when the
     * state changes. In night mode a style's progressOverride, where set, replaces its progress
     * color; only pausedRunningStyle sets one.
     */
    private void updateState(int state, boolean force) {
        if (!force && state == this.state) {
            return;
        }
        this.state = state;
        ProgressStyle style = null;
        switch (state) {
            case STATE_IDLE: {
                if (started) {
                    style = runningStyle;
                } else {
                    style = idleStyle;
                }
                break;
            }
            case STATE_ACTIVE: {
                if (started) {
                    style = pausedRunningStyle;
                } else {
                    style = pausedStyle;
                }
                break;
            }
        }
        if (style != null) {
            int progress = NightModeManager.getInstance().isNightMode() ?
                    style.resolveProgress() : style.progress;
            progressBar.setBackgroundStyle(progress, progress, 0);
            progressBar.setProgressColor(style.progressColor);
            progressText.setOriginTextColor(style.originTextColor);
            progressText.setChangeTextColor(style.changeTextColor);
        }
    }

    /**
     * The ad is wrapped in a new AdData2; only download ads reach the controller and leave the
     * view visible.
     */
    public void bindAd(AdData3 ad) {
        AdData2 data = new AdData2(ad);
        if (data.isDownloadAd()) {
            statusController.bindAd(data);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairs with the calls in onDetachedFromWindow, so the controller and the night mode
        // listener report only while the view is in a window.
        statusController.attach();
        NightModeManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        statusController.detach();
        NightModeManager.getInstance().removeListener(this);
    }

    @Override
    public void showNormal(boolean needRefresh, String text) {
        updateState(STATE_IDLE, false);
        renderText(needRefresh, text);
    }

    @Override
    public void showPaused(boolean needRefresh, String text) {
        updateState(STATE_ACTIVE, false);
        renderText(needRefresh, text);
    }

    @Override
    public void showError(boolean needRefresh, String text) {
        updateState(STATE_ACTIVE, false);
        renderText(needRefresh, text);
    }

    @Override
    public void showProgress(boolean needRefresh, int percent) {
        updateState(STATE_ACTIVE, false);
        renderProgress(needRefresh, percent);
    }

    @Override
    public void showComplete(boolean needRefresh, boolean enabled, String text) {
        updateState(STATE_ACTIVE, false);
        renderComplete(enabled, text);
    }

    @Override
    public void showInstalled(boolean needRefresh, String text) {
        updateState(STATE_IDLE, false);
        renderText(needRefresh, text);
    }

    /**
     * The percent is right-aligned to three characters after the prefix, so 5 becomes "  5 %" and
     * 100 becomes "100 %".
     */
    private void renderProgress(boolean animate, int percent) {
        setProgress((float) percent, animate);
        setText("下载中" + String.format("%3s %%", "" + percent));
        setEnabled(true);
    }

    private void renderText(boolean animate, String text) {
        setText(text);
        setEnabled(true);
    }

    private void renderComplete(boolean animate, String text) {
        setText(text);
        setProgress(100.0F, animate);
        setEnabled(false);
    }

    @Override
    protected void onPressed(MotionEvent event) {
        // Half opacity while pressed, restored to full on release.
        setAlpha(0.5F);
    }

    @Override
    protected void onReleased(MotionEvent event) {
        setAlpha(1.0F);
    }

    /**
     * Color set applied by updateState: progress for the bar's background style, progressColor for
     * the progress color, and two text colors handed to progressText.
     */
    public static class ProgressStyle {
        public int progress;
        public int progressColor;
        public int originTextColor;
        public int changeTextColor;
        /**
         * Null means the night-mode background color is the same as progress.
         */
        public Integer progressOverride = null;
        public int resolveProgress() {
            return progressOverride == null ? progress : progressOverride;
        }
    }
}
