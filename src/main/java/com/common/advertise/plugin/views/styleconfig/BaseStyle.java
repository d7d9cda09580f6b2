/*
 * Holds width and height as float and pixel values plus background and foreground drawables; -1
 * and NO_DRAWABLE (null) are the unset defaults.
 */
package com.common.advertise.plugin.views.styleconfig;

import android.graphics.drawable.Drawable;

public class BaseStyle {

    public static final Drawable NO_DRAWABLE = null;

    private float width = -1;
    private int widthPx = -1;
    private float height = -1;
    private int heightPx = -1;

    private Drawable background = NO_DRAWABLE;
    private Drawable foreground = background;
}
