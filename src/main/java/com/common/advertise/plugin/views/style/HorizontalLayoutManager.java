package com.common.advertise.plugin.views.style;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** Lays the horizontal rank list's items out side by side, spanCount to a row. */
public class HorizontalLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public HorizontalLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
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
