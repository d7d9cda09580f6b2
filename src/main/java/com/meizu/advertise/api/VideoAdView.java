/*
 * Wraps a plugin IncentiveAd3 in a FrameLayout, so apps can place a video ad in a layout or add
 * one in code. Every constructor creates the delegate with this view as its container, and each
 * public method then forwards to it. Load and bindData start the ad, while setAdListener and
 * setOnImageListener wrap callbacks in their proxies. Playback controls and getters relay to the
 * delegate, and window attach and detach drive its cleanup and reset. Each forwarder first checks
 * for a null delegate and falls back to a no-op, a zero, a wrapper of null, or an error posted to
 * the main thread.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.plugin.views.IncentiveAd3;
import com.meizu.advertise.wrapper.BannerViewWrapper;
import com.meizu.advertise.wrapper.NativeViewWrapper;
import com.meizu.advertise.wrapper.RewardViewWrapper;
import com.meizu.advertise.wrapper.SplashViewWrapper;
import com.meizu.advertise.log.AdLog;

import java.util.Map;

/**
 * 激励广告View，支持依附布局初始化提供的广告控件，也支持直接add VideoAdView到ViewGroup显示广告。
 */
public class VideoAdView extends FrameLayout {

    private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.VideoAdView";
    /**
     * The plugin object that does the ad's work; newDelegate assigns it once during construction.
     */
    private IncentiveAd3 mDelegate;
    /**
     * Kept here as well as in the delegate so onException can report to the caller without going
     * through the plugin.
     */
    private AdListener mAdListener;

    /**
     * Rejects a null context with IllegalArgumentException before any view is built.
     */
    public static VideoAdView create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new VideoAdView(context);
    }

    /**
     * 构造函数，依附布局提供的VideoAdView广告View
     * @param context Context
     */
    public VideoAdView(Context context) {
        super(context);
        newDelegate(context);
    }

    /**
     * 构造函数，依附布局提供的VideoAdView广告View
     * @param context Context
     * @param attrs AttributeSet
     */
    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        newDelegate(context);
    }

    private void newDelegate(Context context) {
        mDelegate = new IncentiveAd3(context, this);
    }

    /**
     * 构造函数，添加VideoAdView到ViewGroup
     * @param context Context
     * @param slotId 广告id
     */
    @Deprecated
    public VideoAdView(Context context, String slotId) {
        // Chains to the one-argument constructor so the delegate exists before load runs.
        this(context);
        load(slotId);
    }

    /**
     * 构造函数，添加VideoAdView到ViewGroup
     * @param context Context
     * @param slotId 广告id
     * @param listener 广告监听器
     */
    @Deprecated
    public VideoAdView(Context context, String slotId, AdListener listener) {
        this(context);
        // The listener is set before loading so that events raised by the load can reach it.
        setAdListener(listener).load(slotId);
    }

    /**
     * 构造函数，添加VideoAdView到ViewGroup
     * @param context Context
     * @param adData 广告数据
     */
    @Deprecated
    public VideoAdView(Context context, AdData adData) {
        this(context);
        bindData(adData);
    }

    /**
     * 构造函数，添加VideoAdView到ViewGroup
     * @param context Context
     * @param adData 广告数据
     * @param listener 广告监听器
     */
    @Deprecated
    public VideoAdView(Context context, AdData adData, AdListener listener) {
        this(context);
        // Same order as above: the listener is set first, then the data is bound.
        setAdListener(listener).bindData(adData);
    }

    /**
     * 设置广告监听器
     * @param listener 广告监听器
     * @return VideoAdView
     */
    public VideoAdView setAdListener(AdListener listener) {
        // Stored even when the delegate is absent, so onException can still notify it.
        mAdListener = listener;
        if (null != mDelegate) {
            // The delegate receives a new wrapper of the listener on each call.
            mDelegate.setAdListener(AdListener.Proxy.newProxyInstance(listener));
        }
        return this;
    }

    /**
     * 设置广告素材的事件回调
     * @param listener 素材事件监听器
     * @return VideoAdView
     */
    public VideoAdView setOnImageListener(OnImageListener listener) {
        if (null != mDelegate) {
            // The image listener is wrapped in its own proxy and goes only to the delegate;
            // nothing is kept on this view.
            mDelegate.setMediaListener(OnImageListener.Proxy.newProxyInstance(listener));
        }
        return this;
    }

    /**
     * 加载广告
     * @param slotId 广告位id
     */
    public VideoAdView load(String slotId) {
        return load(slotId, null);
    }

    /**
     * 加载广告
     * @param slotId 广告位id
     * @param extraParams 扩展参数
     */
    public VideoAdView load(final String slotId, final Map<String, String> extraParams) {
        // With no delegate, the error goes to the listener later, on the main thread, and this
        // call still returns this for chaining.
        if (null == mDelegate) {
            onException();
            return this;
        }
        mDelegate.loadAd(slotId, extraParams);
        return this;
    }

    /**
     * 绑定广告数据
     * @param adData 广告数据
     * @return VideoAdView
     */
    public VideoAdView bindData(AdData adData) {
        if (null == mDelegate) {
            onException();
            return this;
        }
        // The public AdData is unwrapped to the plugin's own data object before binding.
        mDelegate.bindData(AdData.Proxy.getDelegate(adData));
        return this;
    }

    /**
     * Posts to the main thread, where the fixed message "time out" is sent only if a listener is
     * set when the runnable runs, not when it is posted.
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAdListener) {
                    mAdListener.onError("time out");
                }
            }
        });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // While a delegate exists, padding goes to it as client padding and this call leaves the
        // frame's own padding alone; before newDelegate runs, the delegate is null and padding
        // falls back to the frame.
        if (null != mDelegate) {
            mDelegate.setClientPadding(left, top, right, bottom);
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != mDelegate) {
            // Each attach to a window calls the delegate's cleanup, and each detach below calls
            // its reset.
            mDelegate.cleanup();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mDelegate) {
            mDelegate.reset();
        }
    }

    /**
     * 释放广告，停止播放
     */
    public void release() {
        // Release only pauses the delegate; it neither resets nor cleans it up.
        if (null != mDelegate) {
            mDelegate.pause();
        }
    }

    /**
     * 停止播放
     */
    public void updateMode() {
        if (null != mDelegate) {
            // Relays to the delegate's onStop and does nothing else.
            mDelegate.onStop();
        }
    }

    /**
     * 获得广告的样式类型
     * @return 样式类型
     */
    public int getStyleType() {
        // Returns 0 in place of a style type when there is no delegate; getInteractionType does
        // the same.
        if (null == mDelegate) {
            return 0;
        }
        return mDelegate.getAdType();
    }

    /**
     * 获得广告的交互类型
     * @return 交互类型
     */
    public int getInteractionType() {
        if (null == mDelegate) {
            return 0;
        }
        return mDelegate.getInteractionType();
    }

    /**
     * Each deprecated config getter wraps one delegate style object in a new Impl, passing null
     * when there is no delegate, so the returned wrapper itself is never null.
     */
    @Deprecated
    public RewardViewWrapper getTitleConfig() {
        if (null == mDelegate) {
            return new RewardViewWrapper.Impl(null);
        }
        return new RewardViewWrapper.Impl(mDelegate.getGravityStyle());
    }

    @Deprecated
    public BannerViewWrapper getIconConfig() {
        if (null == mDelegate) {
            return new BannerViewWrapper.Impl(null);
        }
        return new BannerViewWrapper.Impl(mDelegate.getDefaultImageStyle());
    }

    @Deprecated
    public NativeViewWrapper getImageConfig() {
        if (null == mDelegate) {
            return new NativeViewWrapper.Impl(null);
        }
        return new NativeViewWrapper.Impl(mDelegate.getImageStyle());
    }

    @Deprecated
    public SplashViewWrapper getLabelConfig() {
        if (null == mDelegate) {
            return new SplashViewWrapper.Impl(null);
        }
        return new SplashViewWrapper.Impl(mDelegate.getSizeStyle());
    }

    /**
     * 获取当前视频播放的位置
     * @return 视频播放的位置
     */
    public int getCurrentPosition() {
        AdLog.d("com.common.advertise.api.VideoAdView.getCurrentPosition");
        // Reports position 0 when there is no delegate.
        return null == mDelegate ? 0 : mDelegate.getCurrentPosition();
    }

    /**
     * 继续广告
     */
    public void resume() {
        AdLog.d("com.common.advertise.api.VideoAdView.resume");
        if (null != mDelegate) {
            mDelegate.resume();
        }
    }

    /**
     * 暂停广告
     */
    public void pause() {
        AdLog.d("com.common.advertise.api.VideoAdView.pause");
        if (null != mDelegate) {
            mDelegate.pause();
        }
    }

    /**
     * 开始广告
     */
    public void start() {
        AdLog.d("com.common.advertise.api.VideoAdView.start");
        if (null != mDelegate) {
            // Start maps to the delegate's replay; resume and pause map to the calls of the same
            // name.
            mDelegate.replay();
        }
    }
}
