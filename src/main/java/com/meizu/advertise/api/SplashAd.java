package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.plugin.views.SplashAdView;
import com.meizu.advertise.log.AdLog;

import java.util.Map;

/**
 * 开屏广告View，支持依附布局初始化提供的广告控件，也支持直接add SplashAd到ViewGroup显示广告。
 */
public class SplashAd extends FrameLayout {

    /**
     * Default timeout for the constructors that take none: 1 * 1000 = 1000, in the same unit that
     * setTimeout passes to setTimeoutMillis.
     */
    private static final long DEFAULT_TIMEOUT = 1 * 1000;
    /**
     * All work is forwarded to this delegate. Every public method checks it for null first and
     * then does nothing or returns 0 instead of throwing.
     */
    private SplashAdView mDelegate;
    /**
     * Kept only for the failure paths in load and bindData. The delegate gets its own wrapped
     * copy.
     */
    private SplashAdListener mAdListener;

    /**
     * 构造函数，添加SplashAd到ViewGroup
     * @param context Context
     * @param slotId 广告位id
     */
    @Deprecated
    public SplashAd(Context context, String slotId) {
        this(context, slotId, DEFAULT_TIMEOUT);
    }

    /**
     * 构造函数，添加SplashAd到ViewGroup
     * @param context Context
     * @param slotId 广告位id
     * @param timeout 超时时间
     */
    @Deprecated
    public SplashAd(Context context, String slotId, long timeout) {
        this(context, slotId, timeout, null);
    }

    /**
     * 构造函数，添加SplashAd到ViewGroup
     * @param context Context
     * @param slotId 广告位id
     * @param listener 广告监听器
     */
    @Deprecated
    public SplashAd(Context context, String slotId, SplashAdListener listener) {
        this(context, slotId, DEFAULT_TIMEOUT, listener);
    }

    /**
     * 构造函数，添加SplashAd到ViewGroup
     * @param context Context
     * @param slotId 广告位id
     * @param timeout 超时时间
     * @param listener 广告监听器
     */
    @Deprecated
    public SplashAd(Context context, String slotId, long timeout, SplashAdListener listener) {
        super(context);
        // The listener is wrapped and handed straight to the delegate, but mAdListener stays null.
        // The failure paths in load and bindData therefore report nothing until setAdListener is
        // called.
        mDelegate = new SplashAdView(context, this, slotId, timeout, AdListener.Proxy.newProxyInstance(listener));
    }

    /**
     * 构造函数，添加SplashAd到ViewGroup
     * @param context Context
     * @param adData 广告数据
     */
    @Deprecated
    public SplashAd(Context context, AdData adData) {
        this(context, adData, null);
    }

    /**
     * 构造函数，添加SplashAd到ViewGroup
     * @param context Context
     * @param adData 广告数据
     * @param listener 广告监听器
     */
    @Deprecated
    public SplashAd(Context context, AdData adData, SplashAdListener listener) {
        super(context);
        // Builds the delegate from prepared ad data instead of a slot id. As above, mAdListener is
        // not set here.
        mDelegate = new SplashAdView(context, this, AdData.Proxy.getDelegate(adData), AdListener.Proxy.newProxyInstance(listener));
    }

    /**
     * 构造函数，依附布局提供的SplashAd广告View
     * @param context Context
     */
    public SplashAd(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数，依附布局提供的SplashAd广告View
     * @param context Context
     * @param attrs AttributeSet
     */
    public SplashAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造函数，依附布局提供的SplashAd广告View
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr 默认style
     */
    public SplashAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Layout constructors create the delegate with no slot id or listener. Set them afterwards
        // with setId, setExtras and setAdListener.
        mDelegate = new SplashAdView(context, this);
    }

    /**
     * 设置广告id
     * @param slotId 广告id
     * @return SplashAd
     */
    public SplashAd setId(final String slotId) {
        AdLog.d("com.common.advertise.api.SplashAd.id:" + slotId);
        if (null == mDelegate) {
            return this;
        }
        mDelegate.setSlotId(slotId);
        return this;
    }

    /**
     * 设置广告的扩展参数
     * @param extras 扩展参数
     * @return SplashAd
     */
    public SplashAd setExtras(Map<String, String> extras) {
        if (null == mDelegate) {
            return this;
        }
        mDelegate.setExtraParams(extras);
        return this;
    }

    /**
     * 设置广告超时时间
     * @param timeout 超时时间
     * @return SplashAd
     */
    public SplashAd setTimeout(long timeout) {
        if(null == mDelegate) {
            return this;
        }
        mDelegate.setTimeoutMillis(timeout);
        return this;
    }

    /**
     * 设置广告监听器
     * @param listener 开屏广告监听器
     * @return SplashAd
     */
    public SplashAd setAdListener(final SplashAdListener listener) {
        // Stored before the null check, so load and bindData can still report failures when there
        // is no delegate.
        mAdListener = listener;
        AdLog.d("com.common.advertise.api.SplashAd.setAdListener");
        if (null == mDelegate) {
            return this;
        }
        // Each call hands a new wrapper to the delegate, replacing the one before.
        mDelegate.setAdListener(AdListener.Proxy.newProxyInstance(listener));
        return this;
    }

    /**
     * 获得开屏广告显示时长
     * @return 广告显示时长
     */
    public long getShowTime() {
        if (null == mDelegate) {
            return 0;
        }
        return mDelegate.getShowTime();
    }

    /**
     * 获得开屏广告剩余时长
     * @return 广告剩余时长
     */
    public long getRemainTime() {
        if (null == mDelegate) {
            return 0;
        }
        return mDelegate.getRemainTime();
    }

    /**
     * 绑定广告数据
     * @param adData 广告数据
     * @return SplashAd
     */
    public SplashAd bindData(final AdData adData) {
        if (null == mDelegate) {
            // With no delegate, the failure is posted through AdManager.runOnMainThread. In
            // contrast, load calls onNoAd directly on the caller's thread.
            onException();
            return this;
        }
        mDelegate.loadAd(AdData.Proxy.getDelegate(adData));
        return this;
    }

    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (null != mAdListener) {
                    // The message is always the fixed text "time out", whatever the cause.
                    mAdListener.onError("time out");
                }
            }
        });
    }

    /**
     * 加载开屏广告
     */
    public void load() {
        if (null == mDelegate) {
            if (null != mAdListener) {
                // Reported synchronously, with -1 as the interval argument.
                mAdListener.onNoAd(-1L);
            }
            return;
        }
        mDelegate.loadSplash();
    }

    /**
     * 跳过广告
     */
    public void skip() {
        if (null == mDelegate) {
            return;
        }
        mDelegate.stopSplash();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == mDelegate) {
            return;
        }
        // Attaching resumes the delegate, and detaching below cancels its pending load.
        mDelegate.onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null == mDelegate) {
            return;
        }
        // Removing the view from its window cancels any load in progress.
        mDelegate.cancelLoad();
    }

}
