/*
 * Creates the plugin's ProgressDrawable from the given context through
 * ProgressDrawable.newInstance and returns it typed as a plain Drawable.
 */
package com.meizu.advertise.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.common.advertise.plugin.web.ProgressDrawable;

/**
 * Factory class, creating the progress drawable
 */
public class ProgressDrawableFactory {

    public static Drawable create(Context context) {
        return ProgressDrawable.newInstance(context);
    }
}
