/*
 * Gives the ad web progress bar its drawable. create loads it from the ad resources, while the
 * deprecated newInstance always returns null.
 */
package com.common.advertise.plugin.web;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.common.advertise.R;

public class ProgressDrawable {

    public static Drawable create(Context context) {
        return context.getResources().getDrawable(R.drawable._ad_progress_bar);
    }

    @Deprecated
    public static Drawable newInstance(Context context) {
        return null;
    }
}
