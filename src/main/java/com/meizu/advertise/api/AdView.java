/*
 * Wraps an AdView2 delegate in a FrameLayout so the host can place an ad in its layouts while the
 * delegate does the loading, binding, playback and layout work. Each constructor creates the
 * delegate. Setters keep the listeners locally, wrap them in proxy objects, hand them to the
 * delegate and return this for chaining. Load and bind failures come back on the main thread as an
 * onError call to the stored listeners. Window attach and detach are forwarded as the delegate's
 * create and destroy hooks.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.views.AdView2;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.wrapper.BannerViewWrapper;
import com.meizu.advertise.wrapper.NativeViewWrapper;
import com.meizu.advertise.wrapper.RewardViewWrapper;
import com.meizu.advertise.wrapper.SplashViewWrapper;

import java.util.Map;

/**
 * 可以添加到布局（Layout）当中的广告控件（View），通过插件中的代理对象完成 AdView 所提供的功能.
 */
public class AdView extends FrameLayout {
    private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.AdView";

    public AdView(Context context) {
        super(context);
        newDelegate(context);
    }

    /**
     * Fails fast with IllegalArgumentException on a null context instead of passing it to the view
     * constructor.
     */
    public static AdView create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new AdView(context);
    }

    private AdView2 mDelegate;
    /**
     * Kept unwrapped so onException can call onError on it directly, even when no delegate is
     * available.
     */
    private AdListener mAdListener;
    private AdListener mVideoAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        newDelegate(context);
    }

    /**
     * Called by every constructor right after super, so setters and load called from the
     * deprecated constructors find a delegate already in place.
     */
    private void newDelegate(Context context){
        mDelegate = new AdView2(context, this);
    }

    @Deprecated
    public AdView(Context context, String adId) {
        this(context);
        load(adId);
    }

    @Deprecated
    public AdView(Context context, String adId, long timeout) {
        this(context);
        // The timeout is set before load so that the request starts with it.
        setDataRequestTimeout(timeout).load(adId);
    }
    
    @Deprecated
    public AdView(Context context, String adId, AdListener listener) {
        this(context);
        // The listener is registered before load starts, so it is in place for that request's
        // callbacks.
        setAdListener(listener).load(adId);
    }

    @Deprecated
    public AdView(Context context, String adId, long timeout, AdListener listener) {
        this(context);
        setDataRequestTimeout(timeout).setAdListener(listener).load(adId);
    }

    @Deprecated
    public AdView(Context context, AdData data) {
        this(context);
        bindData(data);
    }

    @Deprecated
    public AdView(Context context, AdData data, AdListener listener) {
        this(context);
        setAdListener(listener).bindData(data);
    }

    /**
     * 设置一个拉取数据的超时.
     *
     * @param timeout {@code Long}:毫秒数. 数据请求的超时.
     */

    public AdView setDataRequestTimeout(long timeout) {
        // The timeout, in milliseconds, is passed to the delegate's setPlacementId; without a
        // delegate the call does nothing.
        if (mDelegate == null) return this;
        mDelegate.setPlacementId(timeout);
        return this;
    }

    /**
     * 设置广告加载事件.继承于{@link AdListener}的类处理{@link AdData}有关的事件.
     *
     * @param listener {@link AdListener}: {@link AdListener} 加载事件.
     */
    public AdView setAdListener(AdListener listener) {
        // Stored before the delegate check so that onException can still report errors to it.
        mAdListener = listener;
        if (mDelegate == null) return this;
        mDelegate.setAdListener(AdListener.Proxy.newProxyInstance(listener));
        // A listener that also implements OnSelectedItemListener is registered for clicks too, so
        // a single object can receive both kinds of events.
        if (listener instanceof OnSelectedItemListener) {
            setOnSelectedItemListener((OnSelectedItemListener) listener);
        }
        return this;
    }

    /**
     * 设置广告点击事件.处理{@link AdData}被点击事件.
     *
     * @param listener {@link OnSelectedItemListener}: {@link OnSelectedItemListener} 点击事件.
     */
    public AdView setOnSelectedItemListener(OnSelectedItemListener listener) {
        if (mDelegate == null)
            return this;
        mDelegate.setSelectedItemListener(OnSelectedItemListener.Proxy.newProxyInstance(listener));
        return this;
    }

    /**
     * 设置视频广告加载事件.处理{@link AdData}视频有关的事件.
     *
     * @param listener {@link VideoAdListener}: {@link VideoAdListener} 视频广告加载事件.
     */
    public AdView setVideoAdListener(VideoAdListener listener) {
        mVideoAdListener = listener;
        if (mDelegate == null)
            return this;
        mDelegate.setSimpleListener(VideoAdListener.Proxy.newProxyInstance(listener));
        return this;
    }

    /**
     * 设置图像加载监听，可以利用这个方法监听广告视图中图像的变化.
     * 
     * @param listener {@link OnImageListener} 图像监听.
     */
    public AdView setOnImageListener(OnImageListener listener) {
        if (mDelegate == null)
            return this;
        mDelegate.setImageListener(OnImageListener.Proxy.newProxyInstance(listener));
        return this;
    }

    /**
     * 发起一次广告拉取请求，并加载视图.
     */
    public AdView load(String adId) {
        // Equivalent to loading with null extras.
        return load(adId, null);
    }

    /**
     * 带键-值对的参数拉取广告.
     * 
     * @see #load(String)
     */
    public AdView load(String adId, Map<String, String> extras) {
        // Without a delegate no request is made and the listeners receive an error instead.
        if (mDelegate == null) {
            onException();
            return this;
        }
        mDelegate.loadAd(adId, extras);
        return this;
    }

    /**
     * 绑定一个指定的{@link AdData} 到视图.
     */
    public AdView bindData(AdData data) {
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            // AdData.Proxy.getDelegate unwraps the public wrapper into the plugin's AdData2; any
            // exception is passed to AdManager.handleException and then to the listeners' onError.
            mDelegate.bindAdData(AdData.Proxy.getDelegate(data));
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
        return this;
    }

    /**
     * 绑定多条{@link AdData} 到视图. 输入参数为空时不做任何绑定.
     */
    public AdView bindData(AdData[] dataList) {
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            // A null array binds nothing and raises no error, while an empty array still reaches
            // bindAdDataArray with zero items.
            if (dataList != null) {
                int l = dataList.length;
                // Builds a parallel array of the same length: three AdData entries become three
                // AdData2 entries at the same indexes, and then a single call binds them all.
                AdData2[] delegates = new AdData2[l];
                for (int i = 0; i < l; i++) {
                    delegates[i] = AdData.Proxy.getDelegate(dataList[i]);
                }
                mDelegate.bindAdDataArray(delegates);
            }
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
        return this;
    }

    /**
     * 关闭当前的视图.
     * 
     * @see #bindData(AdData)
     */
    public void dismiss() {
        if (mDelegate == null)
            return;
        // Dismissing only calls the delegate's pauseFeedAd; nothing is removed from the layout
        // here.
        mDelegate.pauseFeedAd();
    }

    /**
     * Posts to the main thread so that listeners run there; both the ad listener and the video
     * listener, when set, get the same "time out" message whatever the real cause was.
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError("time out");
                }

                if (mVideoAdListener != null) {
                    mVideoAdListener.onError("time out");
                }
            }
        });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Once a delegate exists, padding is routed to it instead of this FrameLayout; before
        // that, the normal View padding is used.
        if(mDelegate == null){
            super.setPadding(left, top, right, bottom);
        } else {
            mDelegate.setPadding(left,top,right,bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // super runs first so the view is attached before the delegate's create hook runs.
        super.onAttachedToWindow();
        if(mDelegate == null) return;
        mDelegate.onCreateHook();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mDelegate == null) return;
        mDelegate.onDestroyHook();
    }

    /**
     * 释放视图持有的资源.
     * 
     * @see #dismiss()
     */
    public void release() {
        if(mDelegate == null) return;
        mDelegate.release();
    }

    /**
     * 更新暗夜模式，当手机（PhoneWindow）上的暗夜模式变化时，执行这个方法应用变化
     */
    public void updateMode() {
        if(mDelegate == null) return;
        mDelegate.onLegacyHook();
    }

    /**
     * Ad数据的展示类型
     */
    public int getStyleType() {
        // Reports 0 when there is no delegate; otherwise the delegate's ad type.
        if(mDelegate == null) return 0;
        return mDelegate.getAdType();
    }

    /**
     * Ad数据的交互类型
     */
    public int getInteractionType() {
        if(mDelegate == null) return 0;
        return mDelegate.getInteractionType();
    }

    @Deprecated
    public RewardViewWrapper getTitleConfig() {
        // With no delegate the wrapper is built around null rather than returning null itself.
        if(mDelegate == null) return new RewardViewWrapper.Impl(null);
        return new RewardViewWrapper.Impl(mDelegate.getGravityStyle());
    }

    @Deprecated
    public BannerViewWrapper getIconConfig() {
        if(mDelegate == null) return new BannerViewWrapper.Impl(null);
        return new BannerViewWrapper.Impl(mDelegate.getDefaultImageStyle());
    }

    @Deprecated
    public NativeViewWrapper getImageConfig() {
        if(mDelegate == null) return new NativeViewWrapper.Impl(null);
        return new NativeViewWrapper.Impl(mDelegate.getImageStyle());
    }

    @Deprecated
    public SplashViewWrapper getLabelConfig() {
        if(mDelegate == null) return new SplashViewWrapper.Impl(null);
        return new SplashViewWrapper.Impl(mDelegate.getSizeStyle());
    }

    /**
     * 暂停Ad数据视频播放或gif播放.
     */
    public void pause() {
        AdLog.d("com.common.advertise.api.AdView.pause");
        if(mDelegate == null) return;
        mDelegate.pause();
    }

    /**
     * 唤醒广告数据视频播放或gif播放，与{@link #pause()}相对.
     */
    public void resume() {
        AdLog.d("com.common.advertise.api.AdView.resume");
        if(mDelegate == null) return;
        mDelegate.resume();
    }

    /**
     * 开启视频广告数据视频播放或者gif的播放.
     */
    public void start() {
        AdLog.d("com.common.advertise.api.AdView.start");
        if(mDelegate == null) return;
        mDelegate.start();
    }

    public boolean getVideoMuteMode() {
        AdLog.d("com.common.advertise.api.AdView.getVideoMuteMode");
        if(mDelegate == null) return false;
        return mDelegate.getVideoMuteMode();
    }

    public void setVideoMuteMode(boolean enable) {
        AdLog.d("com.common.advertise.api.AdView.getVideoMuteMode");
        if(mDelegate == null) return;
        mDelegate.setVideoMuteMode(enable);
    }
}
