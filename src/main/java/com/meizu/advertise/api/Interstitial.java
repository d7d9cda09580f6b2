/*
 * Wraps the plugin's InterstitialAd for interstitial ads. A caller creates it with just a context,
 * sets the ad id, extras, reload flag and listener, calls load and show, and finishes with dismiss
 * or release. The deprecated constructors hand an ad id with a timeout, or pre-fetched AdData,
 * plus a wrapped listener directly to the delegate. Methods forward to the delegate, and the
 * setters return this for chaining.
 */
package com.meizu.advertise.api;

import android.content.Context;

import com.common.advertise.plugin.views.InterstitialAd;

import java.util.Map;

/**
 * 插屏广告
 */
public class Interstitial {
    /**
     * Set only by setAdListener and read by onException and by load's null-delegate path; the
     * deprecated constructors do not fill it.
     */
    private AdListener mAdListener;
    private InterstitialAd mDelegate;

    @Deprecated
    public Interstitial(Context context, String adId) {
        this(context, adId, null);
    }

    @Deprecated
    public Interstitial(Context context, AdData adData) {
        this(context, adData, null);
    }

    @Deprecated
    public Interstitial(Context context, String adId, AdListener listener) {
        // -1L is passed as the timeout when none is given.
        this(context, adId, -1L, listener);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public Interstitial(Context context) {
        mDelegate = new InterstitialAd(context);
    }

    /**
     * 构造函数
     * 以此构造函数加载广告，无需调用{@link #bindData(AdData)}
     * @param context 上下文
     * @param listener 监听器
     */
    @Deprecated
    public Interstitial(Context context, String adId, long timeout, AdListener listener) {
        // InterstitialAd's second constructor argument is null here and in the AdData variant
        // below.
        mDelegate = new InterstitialAd(context, null, adId, timeout, AdListener.Proxy.newProxyInstance(listener));
    }

    @Deprecated
    public Interstitial(Context context, AdData adData, AdListener listener) {
        mDelegate = new InterstitialAd(context, null, AdData.Proxy.getDelegate(adData),
                AdListener.Proxy.newProxyInstance(listener));
    }

    public Interstitial setId(String adId) {
        if (null == mDelegate) {
            return this;
        }
        mDelegate.setAdId(adId);
        return this;
    }

    /**
     * 绑定预加载的广告数据
     *
     * @param adData 广告数据
     */
    public Interstitial bindData(AdData adData) {
        // Unwraps the public AdData with AdData.Proxy.getDelegate before handing it on; with no
        // delegate, it reports "time out" instead.
        if (null == mDelegate) {
            onException();
            return this;
        }
        mDelegate.setAdData(AdData.Proxy.getDelegate(adData));
        return this;
    }

    /**
     * 请求超时
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError("time out");
                }
            }
        });
    }

    /**
     * 附加的媒体信息
     *
     * @param extras 特征信息
     */
    public Interstitial setExtras(Map<String, String> extras) {
        if (null == mDelegate) {
            return this;
        }
        mDelegate.setExtraParams(extras);
        return this;
    }

    /**
     * 设置是否自动重新加载
     *
     * @param auto 是否自动重新加载
     * @return 当前插屏对象
     */
    public Interstitial setAutoReload(boolean auto) {
        if (null == mDelegate) {
            return this;
        }
        // The auto-reload flag is passed to the delegate's setCancelable.
        mDelegate.setCancelable(auto);
        return this;
    }

    /**
     * 设置事件监听器
     *
     * @param listener 广告监听器
     * @return 当前插屏对象
     */
    public Interstitial setAdListener(AdListener listener) {
        mAdListener = listener;
        if (null == mDelegate) {
            return this;
        }
        mDelegate.setListener(AdListener.Proxy.newProxyInstance(listener));
        return this;
    }

    /**
     * 开始加载广告
     */
    public void load() {
        // Without a delegate, the listener gets onNoAd(-1L) synchronously on the calling thread,
        // unlike bindData, which posts its error to the main thread.
        if (null == mDelegate) {
            if (mAdListener != null) {
                mAdListener.onNoAd(-1L);
            }
            return;
        }
        mDelegate.load();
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
        mDelegate.dismiss();
    }

    /**
     * 释放插屏所引用的资源
     */
    public void release() {
        // Releasing cancels the delegate but does not clear the field, so later calls to show or
        // load still reach it.
        if (null == mDelegate) {
            return;
        }

        mDelegate.cancel();
    }
}
