/*
 * Restyles a GradientDrawable from a Background style, resolving the fill and stroke colors
 * through NightModeManager's getColor before applying them together with the corner radius.
 */
package com.common.advertise.plugin.views.drawable;

import android.graphics.drawable.GradientDrawable;

import com.common.advertise.plugin.data.style.Background;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.utils.NightModeManager;

public class BackgroundDrawable extends GradientDrawable {

    /**
     * Each call overwrites radius, fill and stroke, so the same drawable can be restyled any
     * number of times.
     */
    public void apply(Background background) {
        final int cornerRadius = background.cornerRadius;
        final Color solidColor = background.solidColor;
        final Color strokeColor = background.strokeColor;
        final int strokeWidth = background.strokeWidth;

        setCornerRadius(cornerRadius);
        setColor(NightModeManager.getInstance().getColor(solidColor));
        setStroke(strokeWidth, NightModeManager.getInstance().getColor(strokeColor));
    }
}
