package com.common.advertise.plugin.views.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/** The slideshow's ViewPager. */
public class AdViewPager extends ViewPager {

    public AdViewPager(Context context) {
        super(context);
    }
}
