/*
 * A WebView that overlays a thin horizontal ProgressBar on its own content, exposed through
 * getProgressBar for callers to drive. The bar is a child view, so it would scroll with the page.
 * onScrollChanged moves it to the scroll offset to keep it at the visible top.
 */
package com.meizu.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView extends AbsoluteLayout, so children take absolute params: full width, 10 px
        // tall, starting at the content origin.
        AbsoluteLayout.LayoutParams layoutParams =
                new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        // keep the progress bar pinned to the visible top edge while scrolling
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
        // Child positions are in content coordinates. After scrolling down 400 px, t is 400, and
        // placing the bar at y = 400 keeps it at the visible top.
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldL, oldT);
    }
}
