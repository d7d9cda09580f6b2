/*
 * Adds pull-up-to-load-more to a ListView through a footer that is hidden with negative top
 * padding. While the last row is visible, an upward drag reveals the footer in step with the
 * finger. A release once it is fully shown sets loading and calls OnLoadMoreListener.
 * setIsLoadDone(true) hides the footer and allows the next load. footerTriggered and loading carry
 * state between touch events.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.meizu.net.pedometer.R;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class PullToLoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private View footerView;
    private OnLoadMoreListener loadMoreListener;
    private int footerHeight;
    private float touchDownY;
    private boolean footerTriggered = false;
    private boolean loading = false;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.footerView = LayoutInflater.from(context).inflate(R.layout.loading_more_footer_layout, null);
        // measure(0, 0) passes UNSPECIFIED specs for both dimensions, which yields the footer's
        // natural height before it is laid out.
        this.footerView.measure(0, 0);
        this.footerHeight = this.footerView.getMeasuredHeight();
        super.setOnScrollListener(this);
        // The footer is hidden before it is added, so it never shows until the user drags.
        this.resetFooterPadding();
        this.addFooterView(this.footerView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1231, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = e.getY();
                // Positive when the finger has moved up from where it went down.
                float dY = touchDownY - moveY;
                if (dY > 0 && isLastItemVisible() && !loading) {
                    int paddingY = 0;
                    // The padding shrinks as the drag grows: with footerHeight 120, a 50 px drag
                    // gives padding 70, and a drag of 120 or more gives 0.
                    if (footerHeight > dY) {
                        paddingY = (int) (footerHeight - dY);
                    }
                    if (!footerTriggered) {
                        setFooterViewPaddingTop(paddingY);
                    }
                    if (!loading) {
                        // Re-evaluated on every move, so dragging back down before release clears
                        // the trigger and lets the padding follow the finger again.
                        footerTriggered = paddingY <= 0;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isLastItemVisible()) {
                    // Any other release while the last row is visible hides the footer again,
                    // including a release while a load is already running.
                    if (!loading && footerTriggered) {
                        loading = true;
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    } else {
                        resetFooterPadding();
                    }
                }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private boolean isLastItemVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1232, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final Adapter adapter = this.getAdapter();
        // getAdapter includes the footer here, so with 10 data rows and one footer the count is 11
        // and the last data row, index 9, must be visible.
        return adapter != null && this.getLastVisiblePosition() >= this.getAdapter().getCount() - 1 - this.getFooterViewsCount();
    }

    public void setIsLoadDone(boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1233, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // With false, loading stays true, so no further load can be triggered.
        if (hasMore) {
            resetFooterPadding();
            loading = false;
            footerTriggered = false;
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void resetFooterPadding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setFooterViewPaddingTop(-footerHeight);
    }

    private void setFooterViewPaddingTop(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 1236, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        footerView.setPadding(0, height, 0, 0);
    }
}
