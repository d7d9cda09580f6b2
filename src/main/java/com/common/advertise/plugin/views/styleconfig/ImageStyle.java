/*
 * Adds an aspect ratio, unset at -1, and normal and pressed drawables.
 */
package com.common.advertise.plugin.views.styleconfig;

import android.graphics.drawable.Drawable;

public class ImageStyle extends BaseStyle {
    private float ratio = -1;

    private Drawable normalImage = NO_DRAWABLE;

    private Drawable pressedImage = NO_DRAWABLE;
}
