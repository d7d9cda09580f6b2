/*
 * Turns a progress fraction into a horizontal cut line and clips a canvas to the region below or
 * above it. setBounds must run before setProgress, which reads height.
 */
package com.common.advertise.plugin.views.widget;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class ProgressClip {

    int clipPosition;
    int width;
    int height;

    static ProgressClip create() {
        return new BottomUpClip();
    }

    /**
     * The private constructor limits subclasses to the nested ones; create always returns
     * BottomUpClip.
     */
    private ProgressClip() {
    }

    void setBounds(Rect bounds) {
        width = bounds.width();
        height = bounds.height();
    }

    abstract void setProgress(float progress);

    abstract void clipFilled(Canvas canvas);

    abstract void clipRemaining(Canvas canvas);

    private static class BottomUpClip extends FractionClip {
        @Override
        void clipFilled(Canvas canvas) {
            canvas.clipRect(0, clipPosition, width, height);
        }

        @Override
        void clipRemaining(Canvas canvas) {
            canvas.clipRect(0, 0, width, clipPosition);
        }
    }

    private abstract static class FractionClip extends ProgressClip {
        @Override
        void setProgress(float progress) {
            // Rounds to the nearest pixel: height 100 and progress 0.3 give 30, so clipFilled
            // keeps rows 30 to 100 and clipRemaining keeps rows 0 to 30.
            clipPosition = (int) ((float) height * progress + 0.5f);
        }
    }
}
