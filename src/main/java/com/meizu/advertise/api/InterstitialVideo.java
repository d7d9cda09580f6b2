/*
 * Wraps the plugin's InterstitialVideoAd for video interstitials, in the same shape as
 * InterstitialImage. A final delegate is created from a context or from pre-fetched AdData,
 * bindData supplies data later, the listener is kept locally and also wrapped for the delegate,
 * and show and dismiss are forwarded.
 */
package com.meizu.advertise.api;

import android.content.Context;

import com.common.advertise.plugin.views.InterstitialVideoAd;

/**
 * 视频插屏广告类
 */
public class InterstitialVideo {

    private AdListener mAdListener;
    private final InterstitialVideoAd mDelegate;

    /**
     * 构造函数
     * @param context 上下文
     */
    public InterstitialVideo(Context context) {
        mDelegate = new InterstitialVideoAd(context);
    }

    /**
     * 构造函数
     * 以此构造函数加载广告，无需调用{@link #bindData(AdData)}
     * @param context 上下文
     * @param adData 广告数据
     */
    public InterstitialVideo(Context context, AdData adData) {
        // AdData.Proxy.getDelegate converts the public AdData to the plugin's data type before
        // construction.
        mDelegate = new InterstitialVideoAd(context, AdData.Proxy.getDelegate(adData));
    }

    /**
     * 绑定预加载的广告数据
     *
     * @param adData 广告数据
     */
    public InterstitialVideo bindData(AdData adData) {
        // On a missing delegate, the error text "delegate is null" goes to the listener on the
        // main thread and nothing is bound.
        if (null == mDelegate) {
            onException("delegate is null");
            return this;
        }
        mDelegate.setAdData(AdData.Proxy.getDelegate(adData));
        return this;
    }

    /**
     * 加载异常
     * @param msg 失败原因
     */
    private void onException(final String msg) {

        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError(msg);
                }
            }
        });
    }

    /**
     * 设置事件监听器
     *
     * @param listener 广告监听器
     * @return 当前插屏对象
     */
    public InterstitialVideo setAdListener(AdListener listener) {
        mAdListener = listener;
        if (null == mDelegate) {
            return this;
        }
        // The delegate receives a fresh AdListener.Proxy wrapper, while mAdListener keeps the raw
        // listener for onException.
        mDelegate.setListener(AdListener.Proxy.newProxyInstance(listener));

        return this;
    }

    /**
     * 显示插屏
     */
    public void show() {
        if (null == mDelegate) {
            return;
        }
        mDelegate.show();
    }

    /**
     * 提供手动隐藏插屏广告功能
     */
    public void dismiss() {
        if (null == mDelegate) {
            return;
        }
        // Dismissal uses the delegate's close method.
        mDelegate.close();
    }
}
