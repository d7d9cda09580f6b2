/*
 * A vertical LinearLayout that builds its own WebView filling the view and can insert an optional
 * header at the top. The stored header height is shared by attaching, resizing and replacing the
 * header, so a height given once carries over to later calls.
 */
package com.meizu.hybrid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class HybridView extends LinearLayout {

    /**
     * Pixel height used when a header is attached with a non-positive height or through
     * setHeaderView.
     */
    private int headerHeight = 150;

    private View headerView;
    private WebView webView;

    public HybridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HybridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    protected void init(Context context) {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        webView = new WebView(context);
        ViewGroup.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        addView(webView);
    }

    /**
     * A null header is ignored. A height of zero or less keeps the stored value, so
     * attachHeader(v, 0) on a fresh view gives a 150 px header. Index 0 places the header above
     * the WebView.
     */
    public void attachHeader(View header, int height) {
        if(null != header) {
            headerView = header;
            if(height > 0) {
                headerHeight = height;
            }
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            headerView.setLayoutParams(layoutParams);
            addView(headerView, 0);
        }
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public View getHeaderView() {
        return headerView;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setHeaderHeight(int height) {
        // This does nothing until a header is attached. Non-positive heights leave both the stored
        // height and the layout unchanged.
        if(null != headerView && height > 0) {
            headerHeight = height;

            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
            headerView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reuses the current stored height for the new header.
     */
    public void setHeaderView(View header) {
        attachHeader(header, headerHeight);
    }
}
