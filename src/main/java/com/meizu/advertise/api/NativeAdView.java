/*
 * Hosts a native ad inside a FrameLayout by creating a NativeAdViewBase that receives this view,
 * then passing the INativeAdView calls through to it. Listeners and ad data go through the
 * AdListener and AdData proxy helpers before they reach the delegate. Window attach and detach
 * events are passed on after the framework's own handling.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.common.advertise.plugin.nativead.NativeAdViewBase;

public class NativeAdView extends FrameLayout implements INativeAdView {
    /**
     * Stays null if construction in init threw; every forwarding method then silently does
     * nothing.
     */
    private NativeAdViewBase nativeAdView;

    public NativeAdView(Context context) {
        super(context);
        init(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NativeAdView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors; exceptions from the delegate constructor are printed and
     * swallowed, so creating or inflating the view still succeeds without a delegate.
     */
    private void init(Context context) {
        try {
            nativeAdView = new NativeAdViewBase(context, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored: no label view is passed to the delegate.
     */
    @Override
    public void setLabelView(View labelView) {
        // Do nothing
    }

    @Override
    public void setOtherClickableViews(View... clickViews) {
        if (nativeAdView!=null){
            nativeAdView.setOtherClickableViews(clickViews);
        }
    }

    @Override
    public void setFunctionViews(View... functionViews) {
        if (nativeAdView!=null){
            nativeAdView.setFunctionViews(functionViews);
        }
    }

    @Override
    public void setCloseView(View closeView) {
        if (nativeAdView!=null){
            nativeAdView.setCloseView(closeView);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAdView!=null){
            nativeAdView.onAttachedToWindow();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (nativeAdView!=null){
            nativeAdView.onDetachedFromWindow();
        }
    }

    @Override
    public void setAdListener(ButtonAdListener l) {
        if (nativeAdView!=null){
            nativeAdView.setAdListener(AdListener.Proxy.newProxyInstance(l));
        }
    }

    @Override
    public void bindNativeAd(AdData data) {
        if (nativeAdView!=null){
            nativeAdView.bindNativeAd(AdData.Proxy.getDelegate(data));
        }
    }

}
