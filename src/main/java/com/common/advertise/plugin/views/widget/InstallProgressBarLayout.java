package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * An install button drawn as a progress bar with its label over it: InstallProgressBar fills with
 * the download progress and InstallProgressBarText changes its colour where the fill reaches.
 */
public class InstallProgressBarLayout extends FrameLayout {

    protected InstallProgressBar progressBar;
    protected InstallProgressBarText progressText;

    public InstallProgressBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new InstallProgressBar(context, null);
        progressText = new InstallProgressBarText(context, null);
        progressText.setText("");
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progressText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(String text) {
        progressText.setText(text);
    }

    /** Progress 0..100 fills the bar and the label; animate is not used here. */
    public void setProgress(float progress, boolean animate) {
        progressBar.setProgress(progress);
        progressText.setProgress(progress);
    }

    public void setProgress(int progress, boolean animate) {
        setProgress((float) progress, animate);
    }

    /** Back to the full bar with the label in its first colour. */
    public void hideProgress() {
        progressBar.reset();
        progressText.resetProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPressed(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onReleased(event);
                break;
        }
        return super.onTouchEvent(event);
    }

    protected void onPressed(MotionEvent event) {
    }

    protected void onReleased(MotionEvent event) {
    }
}
