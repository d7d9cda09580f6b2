package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.common.advertise.plugin.image.WidgetCallback;

/**
 * A network image shown as a TintedDrawable: the part above the progress is tinted grey, the part
 * below shows the image. The drawable is handed to the load listener once the image has loaded.
 */
public class ProgressImageView extends NetworkImageView {

    private WidgetCallback loadListener;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadListener(WidgetCallback listener) {
        loadListener = listener;
    }

    @Override
    protected void showImage(Bitmap bitmap) {
        TintedDrawable drawable = new TintedDrawable(new BitmapDrawable(getResources(), bitmap)).tint(Color.GRAY);
        setImageDrawable(drawable);
        if (loadListener != null) {
            loadListener.onWidget(drawable);
        }
    }
}
