package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.common.advertise.plugin.image.ImageException;
import com.common.advertise.plugin.image.ImageListener;
import com.common.advertise.plugin.image.ImageLoader;
import com.common.advertise.plugin.image.ImageResult;
import com.common.advertise.plugin.image.ImageTask;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;

/**
 * An image view that loads its image from a URL through the SDK's ImageLoader. The default
 * drawable shows until the image has loaded, and stays when the load fails.
 */
public class NetworkImageView extends android.widget.ImageView {

    private Drawable defaultDrawable;
    private ImageListener imageListener;
    private ImageTask task;
    private long timeout = 5000;
    private Runnable pending;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        setImageDrawable(drawable);
    }

    public void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    /** The listener hears of every later load that is not given its own. */
    public void setImageListener(ImageListener listener) {
        imageListener = listener;
    }

    public void setImageUrl(String url, int radius) {
        loadImageWithListener(url, radius, imageListener);
    }

    public void setImageUrl(String url, int radius, final BitmapLoadListener bitmapLoadListener) {
        loadImageWithListener(url, radius, new ImageListener() {
            @Override
            public void onSuccess(ImageResult result) {
                if (bitmapLoadListener != null) {
                    bitmapLoadListener.onLoadSuccess(result.bitmap);
                }
            }

            @Override
            public void onFailure(ImageException e) {
            }
        });
    }

    public void loadImage(String url, int radius) {
        setImageUrl(url, radius);
    }

    public void load(String url, int radius) {
        setImageUrl(url, radius);
    }

    /**
     * Shows the default drawable, then the image of the url, decoded to the view's size; an earlier
     * load is dropped. A view that has no size yet loads once it is laid out.
     */
    public void loadImageWithListener(final String url, final int radius, final ImageListener listener) {
        if (task != null) {
            task.cancel();
            task = null;
        }
        setImageDrawable(defaultDrawable);
        pending = null;
        if (getWidth() <= 0 || getHeight() <= 0) {
            pending = new Runnable() {
                @Override
                public void run() {
                    loadImageWithListener(url, radius, listener);
                }
            };
            return;
        }
        task = ImageLoader.getInstance().loadAsync(url, getWidth(), getHeight(), radius, timeout, new ImageListener() {
            @Override
            public void onSuccess(ImageResult result) {
                task = null;
                showImage(result.bitmap);
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ImageException e) {
                task = null;
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pending != null && w > 0 && h > 0) {
            post(pending);
            pending = null;
        }
    }

    /** Shows a loaded image; ProgressImageView shows it tinted. */
    protected void showImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }
}
