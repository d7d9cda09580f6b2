/*
 * Provides a video ad view backed by an IncentiveAdView delegate, which every constructor creates
 * with this frame as its host. Each public method forwards to the delegate behind a null check.
 * When there is no delegate, the method returns 0, does nothing, or falls back to the frame
 * itself. Window attach and detach are passed on after the framework's own callbacks, and the
 * listener setters wrap caller listeners in proxies before handing them to the delegate.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.plugin.views.IncentiveAdView;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.wrapper.BannerViewWrapper;
import com.meizu.advertise.wrapper.NativeViewWrapper;
import com.meizu.advertise.wrapper.RewardViewWrapper;
import com.meizu.advertise.wrapper.SplashViewWrapper;

public class ExoVideoView extends FrameLayout {
    private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.ExoVideoView";

    private com.common.advertise.plugin.views.IncentiveAdView mDelegate;
    private PlaybackControllListener mAdListener;

    /**
     * Throws IllegalArgumentException for a null context before any view is built.
     */
    public static ExoVideoView create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new ExoVideoView(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        newDelegate(context);
    }

    public ExoVideoView(Context context) {
        super(context);
        newDelegate(context);
    }

    /**
     * Runs after the FrameLayout constructor has returned, so mDelegate is still null for anything
     * the superclass constructor calls.
     */
    private void newDelegate(Context context) {
        mDelegate = new com.common.advertise.plugin.views.IncentiveAdView(context, this);
    }

    /**
     * Kept for older callers; each deprecated constructor uses only the context and ignores the ad
     * id, timeout, listener or data passed with it.
     */
    @Deprecated
    public ExoVideoView(Context context, String adId) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, String adId, long timeout) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, String adId, AdListener listener) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, String adId, long timeout, AdListener listener) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, AdData data) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, AdData data, AdListener listener) {
        this(context);
    }

    public ExoVideoView setDataRequestTimeout(long timeout) {
        if (mDelegate != null) {
            mDelegate.setTimeout(timeout);
        }
        return this;
    }

    /**
     * The listener is kept in mAdListener and also wrapped by PlaybackControllListener.Proxy for
     * the delegate's setVideoListener.
     */
    public ExoVideoView setPlaybackControllListener(PlaybackControllListener listener) {
        mAdListener = listener;
        if (mDelegate != null) {
            mDelegate.setVideoListener(PlaybackControllListener.Proxy.newProxyInstance(mAdListener));
        }
        return this;
    }

    /**
     * Unlike the playback listener, this listener is not stored; only its proxy reaches the
     * delegate's setAdListener.
     */
    public ExoVideoView setOnImageListener(OnImageListener listener) {
        if (mDelegate != null) {
            mDelegate.setAdListener(OnImageListener.Proxy.newProxyInstance(listener));
        }
        return this;
    }

    /**
     * The URL string is handed to the delegate as its ad id; with no delegate, onException runs
     * instead, as it does in bindData.
     */
    public void setVideoURI(String url){
        if (mDelegate == null) {
            onException();
        } else {
            mDelegate.setAdId(url);
        }
    }

    public void bindData(String data, int position){
        if (mDelegate == null) {
            onException();
        } else {
            mDelegate.bindData(data, position);
        }
    }

    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                }
            }
        });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mDelegate == null) {
            super.setPadding(left, top, right, bottom);
        } else {
            mDelegate.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first so the framework's attach work is done before the delegate's attach();
        // onDetachedFromWindow follows the same order.
        super.onAttachedToWindow();
        if (mDelegate != null) {
            mDelegate.attach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDelegate != null) {
            mDelegate.detach();
        }
    }

    /**
     * release() calls the delegate's dispose(), while updateMode() calls its destroy(); the two
     * map to different delegate methods.
     */
    public void release(){
        if (mDelegate != null) {
            mDelegate.dispose();
        }
    }

    public void updateMode(){
        if (mDelegate != null) {
            mDelegate.destroy();
        }
    }

    /**
     * Both type getters return 0 when there is no delegate, so a 0 result can also mean that case.
     */
    public int getStyleType() {
        return (mDelegate == null) ? 0 : mDelegate.getAdType();
    }

    public int getInteractionType() {
        return (mDelegate == null) ? 0 : mDelegate.getInteractionType();
    }

    /**
     * Each deprecated getter returns a new wrapper and never null; with no delegate, the wrapper
     * holds null in place of a delegate style.
     */
    @Deprecated
    public RewardViewWrapper getTitleConfig() {
        return (mDelegate == null) ? new RewardViewWrapper.Impl(null) : new RewardViewWrapper.Impl(mDelegate.getGravityStyle());
    }

    @Deprecated
    public BannerViewWrapper getIconConfig() {
        return (mDelegate == null) ? new BannerViewWrapper.Impl(null) : new BannerViewWrapper.Impl(mDelegate.getDefaultImageStyle());
    }

    @Deprecated
    public NativeViewWrapper getImageConfig() {
        return (mDelegate == null) ? new NativeViewWrapper.Impl(null) : new NativeViewWrapper.Impl(mDelegate.getImageStyle());
    }

    @Deprecated
    public SplashViewWrapper getLabelConfig() {
        return (mDelegate == null) ? new SplashViewWrapper.Impl(null) : new SplashViewWrapper.Impl(mDelegate.getSizeStyle());
    }

    public int getCurrentPosition() {
        AdLog.d("com.common.advertise.api.ExoVideoView.getCurrentPosition");
        return (mDelegate == null) ? 0 : mDelegate.getCurrentPosition();
    }

    public void resume() {
        AdLog.d("com.common.advertise.api.ExoVideoView.resume");
        if (mDelegate != null) {
            mDelegate.resume();
        }
    }

    public void pause() {
        AdLog.d("com.common.advertise.api.ExoVideoView.pause");
        if (mDelegate != null) {
            mDelegate.pause();
        }
    }

    /**
     * start() maps to the delegate's replay(), not to a separate start call.
     */
    public void start() {
        AdLog.d("com.common.advertise.api.ExoVideoView.start");
        if (mDelegate != null) {
            mDelegate.replay();
        }
    }

    public void setFullScreen(boolean isFull){
        AdLog.d("com.common.advertise.api.ExoVideoView.setFullScreen");
        if(mDelegate == null){
            return;
        }else {
            mDelegate.setFullScreen(isFull);
        }
    }

}
