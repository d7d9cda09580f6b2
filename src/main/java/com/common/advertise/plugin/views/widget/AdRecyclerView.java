package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The rank lists' RecyclerView. */
public class AdRecyclerView extends RecyclerView {

    public AdRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
