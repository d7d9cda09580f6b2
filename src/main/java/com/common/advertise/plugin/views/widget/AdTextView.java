package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The ad views' styled text: a ThemedTextView under the name the views use. */
public class AdTextView extends ThemedTextView {

    public AdTextView(Context context) {
        super(context);
    }

    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
