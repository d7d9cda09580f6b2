/*
 * Shows a pictorial ad in a FrameLayout by creating a PictorialAdView delegate that receives this
 * view. Callers set a slot id and an AdListener, then bindData hands the unwrapped AdData to the
 * delegate's loadAd. Attach and detach trigger the delegate's preload and recycle after the
 * framework's own handling.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.plugin.views.PictorialAdView;
import com.meizu.advertise.log.AdLog;

public class PictorialAd extends FrameLayout {
    private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.PictorialAd";
    private static final long DEFAULT_TIMEOUT = 1000;

    private PictorialAdView mDelegate;
    /**
     * Kept locally so onException can report to the caller even when there is no delegate.
     */
    private AdListener mAdListener;

    public PictorialAd(Context context) {
        super(context);
        init(context);
    }

    public PictorialAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictorialAd(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mDelegate = new PictorialAdView(context, this);
    }

    /**
     * set image ad slotId
     */
    public PictorialAd setId(String id) {
        AdLog.d("com.common.advertise.api.SplashAd.id:" + id);
        if (mDelegate == null) {
            return this;
        }
        mDelegate.setSlotId(id);
        return this;
    }

    /**
     * set image ad listener
     */
    public PictorialAd setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
        AdLog.d("com.common.advertise.api.SplashAd.setAdListener");
        if (mDelegate == null) {
            return this;
        }
        // The caller's listener is wrapped into the plugin's listener type before it reaches the
        // delegate.
        mDelegate.setAdListener(AdListener.Proxy.newProxyInstance(adListener));
        return this;
    }

    /**
     * set pictorial ad data to display
     */
    public PictorialAd bindData(AdData adData) {
        if (mDelegate == null) {
            // Without a delegate, the failure is reported through the listener instead of loading.
            onException();
            return this;
        }
        mDelegate.loadAd(AdData.Proxy.getDelegate(adData));
        return this;
    }

    private void onException() {
        // Posted to the main thread, and mAdListener is read only when the task runs, so a
        // listener set before then still receives onError with the message time out.
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdListener l = mAdListener;
                if (l != null) {
                    l.onError("time out");
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDelegate == null) {
            return;
        }
        mDelegate.onPreload();;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDelegate == null) {
            return;
        }
        mDelegate.onRecycle();
    }
}
