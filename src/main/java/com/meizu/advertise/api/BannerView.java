/*
 * Hosts a BannerAdView delegate in a FrameLayout: callers set the slot id, extras and listener
 * through chained setters, then call load, which starts the delegate. Pause, resume and window
 * attach and detach are passed on, and each call does nothing when no delegate exists.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.plugin.views.BannerAdView;

import java.util.Map;

public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mDelegate = new BannerAdView(context, this);
    }

    private BannerAdView mDelegate;

    private AdListener mAdListener;

    /**
     * Overloads View.setId(int) with a String slot id; it does not change the view's integer id.
     */
    public BannerView setId(String adSlotId) {
        if (mDelegate != null) {
            mDelegate.setAdId(adSlotId);
        }
        return this;
    }

    public BannerView setExtras(Map<String, String> extras) {
        if (mDelegate != null) {
            mDelegate.setExtras(extras);
        }
        return this;
    }

    public BannerView setAdListener(AdListener listener) {
        // Kept unwrapped so that load can report a missing delegate to it directly.
        mAdListener = listener;
        if (mDelegate != null) {
            mDelegate.setListener(AdListener.Proxy.newProxyInstance(listener));
        }
        return this;
    }

    public void load() {
        // Without a delegate the listener gets onNoAd(-1L) at once on the calling thread, and no
        // load happens.
        if (mDelegate == null) {
            if (mAdListener != null) {
                mAdListener.onNoAd(-1L);
            }
            return;
        }
        mDelegate.start();
    }

    public void pause() {
        if (mDelegate != null) {
            mDelegate.pause();
        }
    }

    public void resume() {
        if (mDelegate != null) {
            mDelegate.resume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first so the view is attached before the delegate's attach is called.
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
}
