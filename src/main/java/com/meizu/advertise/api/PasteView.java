/*
 * Hosts a playable ad in a FrameLayout, backed by a plugin PasteAdView delegate that each
 * constructor creates with this view as its container. Callers create the view, attach listeners,
 * pass ad data as a string through setVideoURI or bindData, and drive playback with start, pause,
 * resume and setFullScreen. Most methods return early with a neutral value when the delegate is
 * missing and otherwise forward to it. Window attach and detach map to the delegate's preload and
 * recycle.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meizu.advertise.wrapper.BannerViewWrapper;
import com.meizu.advertise.wrapper.NativeViewWrapper;
import com.meizu.advertise.wrapper.SplashViewWrapper;
import com.meizu.advertise.wrapper.RewardViewWrapper;
import com.meizu.advertise.log.AdLog;

public class PasteView extends FrameLayout {

    /**
     * Kept separately from the delegate so that it is available to onException.
     */
    private PlaybackControllListener mAdListener;
    private com.common.advertise.plugin.views.PasteAdView mDelegate;

    /**
     * Factory that rejects a null context with IllegalArgumentException before the view
     * constructor receives it.
     */
    public static PasteView create(Context context) {
        if (context != null) {
            return new PasteView(context);
        }
        throw new IllegalArgumentException("context is null");
    }

    public PasteView(Context context) {
        super(context);
        newDelegate(context);
    }

    public PasteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        newDelegate(context);
    }

    private void newDelegate(Context context) {
        mDelegate = new com.common.advertise.plugin.views.PasteAdView(context, this);
    }

    /**
     * Use {@see PasteView(Context)}
     */
    @Deprecated
    public PasteView(Context context, String slotId) {
        // The deprecated constructors ignore their extra arguments (slot id, loading time,
        // listener, ad data) and behave like PasteView(Context), so listeners and data must be
        // supplied through the setters.
        this(context);
    }

    /**
     * use {@see PasteView(Context)}
     */
    @Deprecated
    public PasteView(Context context, String slotId, long loadingTime) {
        this(context);
    }

    /**
     * use {@see PasteView(Context)}
     */
    @Deprecated
    public PasteView(Context context, String slotId, AdListener adListener) {
        this(context);
    }

    /**
     * use {@see PasteView(Context)}
     */
    @Deprecated
    public PasteView(Context context, String slotId, long loadingTime, AdListener adListener) {
        this(context);
    }

    /**
     * use {@see PasteView(Context)}
     */
    @Deprecated
    public PasteView(Context context, AdData adData) {
        this(context);
    }

    /**
     * use {@see PasteView(Context)}
     */
    @Deprecated
    public PasteView(Context context, AdData adData, AdListener adListener) {
        this(context);
    }

    /**
     * Returns this in every case so setters can be chained, e.g.
     * create(ctx).setDataRequestTimeout(1000).setOnImageListener(l).
     */
    public PasteView setDataRequestTimeout(long loadingTime) {
        if (mDelegate == null) {
            return this;
        }
        mDelegate.setPosition(loadingTime);
        return this;
    }

    /**
     * listen full screen property,or listen ad will be invisible property
     */
    public PasteView setPlaybackControllListener(PlaybackControllListener adListener) {
        this.mAdListener = adListener;
        if (mDelegate == null) {
            return this;
        }
        // The caller's listener is wrapped into the plugin's ViewStateListener; a null listener
        // yields a proxy whose callbacks do nothing.
        mDelegate.setFullScreenListener(PlaybackControllListener.Proxy.newProxyInstance(adListener));
        return this;
    }

    /**
     * listen the image is loaded success
     */
    public PasteView setOnImageListener(OnImageListener onImageListener) {
        if (mDelegate == null) {
            return this;
        }
        // Same wrapping for image loads: the plugin receives a BitmapLoadListener proxy that
        // forwards onLoadSuccess.
        mDelegate.setEventListener(OnImageListener.Proxy.newProxyInstance(onImageListener));
        return this;
    }

    public void setVideoURI(String adData) {
        if (mDelegate == null) {
            onException();
            return;
        }
        // The string is handed to the delegate's setDataJson unparsed.
        mDelegate.setDataJson(adData);
    }

    public void bindData(String adData, int styleType) {
        if (mDelegate == null) {
            onException();
            return;
        }
        mDelegate.bindData(adData, styleType);
    }

    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PlaybackControllListener l = mAdListener;
            }
        });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Without a delegate the padding applies to this FrameLayout itself; otherwise only the
        // delegate receives it and this view's own padding is not set here.
        if (mDelegate == null) {
            super.setPadding(left, top, right, bottom);
            return;
        }
        mDelegate.setPadding(left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first so the framework's attach work is done before the delegate preloads.
        super.onAttachedToWindow();
        if (mDelegate == null) {
            return;
        }
        mDelegate.onPreload();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDelegate == null) {
            return;
        }
        mDelegate.onRecycle();
    }

    /**
     * 释放view
     */
    public  void release(){
        if (mDelegate == null) {
            return;
        }
        mDelegate.release();
    }


    public void updateMode() {
        if (mDelegate == null) {
            return;
        }
        mDelegate.release();
    }

    public int getStyleType() {
        if (mDelegate == null) {
            // Returns 0 when there is no delegate; getInteractionType and getCurrentPosition use
            // the same fallback.
            return 0;
        }
        return mDelegate.getAdType();
    }

    public int getInteractionType() {
        if (mDelegate == null) {
            return 0;
        }
        return mDelegate.getInteractionType();
    }

    /**
     * The deprecated config getters always return a new wrapper, holding null when there is no
     * delegate, so callers never receive null itself.
     */
    @Deprecated
    public RewardViewWrapper getTitleConfig() {
        if (mDelegate == null) {
            return new RewardViewWrapper.Impl(null);
        }
        return new RewardViewWrapper.Impl(mDelegate.getGravityStyle());
    }

    @Deprecated
    public BannerViewWrapper getIconConfig() {
        if (mDelegate == null) {
            return new BannerViewWrapper.Impl(null);
        }
        return new BannerViewWrapper.Impl(mDelegate.getDefaultImageStyle());
    }

    @Deprecated
    public NativeViewWrapper getImageConfig() {
        if (mDelegate == null) {
            return new NativeViewWrapper.Impl(null);
        }
        return new NativeViewWrapper.Impl(mDelegate.getImageStyle());
    }

    @Deprecated
    public SplashViewWrapper getLabelConfig() {
        if (mDelegate == null) {
            return new SplashViewWrapper.Impl(null);
        }
        return new SplashViewWrapper.Impl(mDelegate.getSizeStyle());
    }

    public int getCurrentPosition() {
        AdLog.d("com.common.advertise.api.PasteView.getCurrentPosition");
        if (mDelegate == null) {
            return 0;
        }
        return mDelegate.getCurrentPosition();
    }

    public void resume() {
        // Each playback control logs its full name first, then does nothing if the delegate is
        // missing.
        AdLog.d("com.common.advertise.api.PasteView.resume");
        if (mDelegate == null) {
            return;
        }
        mDelegate.resume();
    }

    public void pause() {
        AdLog.d("com.common.advertise.api.PasteView.pause");
        if (mDelegate == null) {
            return;
        }
        mDelegate.pause();
    }

    public void start() {
        AdLog.d("com.common.advertise.api.PasteView.start");
        if (mDelegate == null) {
            return;
        }
        mDelegate.rewind();
    }

    public void setFullScreen(boolean state) {
        AdLog.d("com.common.advertise.api.PasteView.setFullScreen");
        if (mDelegate == null) {
            return;
        }
        mDelegate.setFullScreen(state);
    }
}
