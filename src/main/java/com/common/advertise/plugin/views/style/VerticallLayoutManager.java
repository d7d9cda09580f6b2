package com.common.advertise.plugin.views.style;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical rank list's layout manager, whose scrolling can be turned off. */
public class VerticallLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public VerticallLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
