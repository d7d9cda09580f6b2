/*
 * Keeps its own foreground drawable on a text view and paints it over the text, covering the whole
 * view. setForeground makes the view the drawable's callback so that invalidateDrawable can redraw
 * for it. drawableStateChanged copies the view's states, such as pressed, into the drawable, and
 * onDraw sizes and draws it after the text.
 */
package com.meizu.net.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class ClickGrayTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Drawable foreground;

    public ClickGrayTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClickGrayTextView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    @Override
    public void setForeground(Drawable foreground) {
        if (PatchProxy.proxy(new Object[]{foreground}, this, changeQuickRedirect, false, 1085, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting the same drawable again does nothing; the old drawable's callback is cleared so
        // it no longer invalidates this view.
        if (foreground != this.foreground) {
            if (this.foreground != null) {
                this.foreground.setCallback(null);
            }
            this.foreground = foreground;
            if (foreground != null) {
                foreground.setCallback(this);
            }
            invalidate();
        }
    }

    @Override
    public Drawable getForeground() {
        return this.foreground;
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1086, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the foreground is handled here; any other drawable goes to the superclass.
        if (drawable == this.foreground) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.drawableStateChanged();
        // Stateful drawables receive the view's drawable state, so they can change their look when
        // the view is pressed.
        if (this.foreground != null && this.foreground.isStateful()) {
            this.foreground.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1088, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (this.foreground != null) {
            // Bounds are reset on every draw to the view's current size, so size changes need no
            // extra handling.
            this.foreground.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
            this.foreground.draw(canvas);
        }
    }
}
