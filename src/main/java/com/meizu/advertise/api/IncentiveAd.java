/*
 * A FrameLayout that hosts a rewarded video ad by handing every operation to an IncentiveAd2 built
 * with this view as its container. The view constructors create that delegate through init; the
 * caller then sets a listener and orientation and supplies data with bindData. The deprecated
 * constructors instead pass an ad id with a timeout, or pre-fetched AdData, plus a wrapped
 * listener straight to the delegate. Attaching to a window starts the delegate and detaching
 * cancels it, and the getters fall back to 0 or false when there is no delegate.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.views.IncentiveAd2;
import com.meizu.advertise.log.AdLog;

/**
 * 激励广告类，用于展示激励广告
 */
public class IncentiveAd extends FrameLayout {

    /**
     * Timeout handed to the delegate by the deprecated constructors that take no explicit timeout.
     */
    private static final long DEFAULT_TIMEOUT = 1000;

    /**
     * Only setAdListener assigns this field. Listeners given to the deprecated constructors reach
     * the delegate but not this field, so onException cannot notify them.
     */
    private IncentiveAdListener mAdListener;

    private IncentiveAd2 mDelegate;

    /**
     * Kept here only for logging; the same value is also forwarded to the delegate.
     */
    private int mOrientation;

    private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.IncentiveAd";

    @Deprecated
    public IncentiveAd(Context context, String adId) {
        this(context, adId, DEFAULT_TIMEOUT);
    }

    public IncentiveAd(Context context) {
        super(context);
        init(context);
    }

    public IncentiveAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IncentiveAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by the three view constructors, including the AttributeSet ones used when inflating
     * from layout XML, so each such instance gets a delegate built only from the context and this
     * view.
     */
    private void init(Context context) {
        mDelegate = new IncentiveAd2(context, this);
    }

    /**
     * 设置事件监听器
     *
     * @param listener 事件监听器
     * @return 返回incentiveAd对象
     */
    public IncentiveAd setAdListener(IncentiveAdListener listener) {
        // The listener is stored before the null check so that onException can still report to it.
        // The delegate gets a fresh RewardAdListener wrapper on every call.
        mAdListener = listener;
        AdLog.d("com.common.advertise.api.IncentiveAd.setAdListener");
        if (null == mDelegate) {
            return this;
        }
        mDelegate.setAdListener2(IncentiveAdListener.Proxy.newProxyInstance(listener));
        return this;
    }

    /**
     * 激励广告设置屏幕方向。
     * 传入值等同于 Activity.setRequestedOrientation 的值。
     *
     * @param orientation 查看Activity.setRequestedOrientation()
     * @return 返回incentiveAd对象
     */
    public IncentiveAd setRequestedOrientation(int orientation) {
        mOrientation = orientation;
        AdLog.d("com.common.advertise.api.IncentiveAd.setRequestedOrientation:" + mOrientation);
        if (null == mDelegate) {
            return this;
        }
        mDelegate.setRequestedOrientation(orientation);
        return this;
    }

    /**
     * @return 返回激励广告需要显示的时间
     */
    public long getShowTime() {
        if (null == mDelegate) {
            return 0L;
        }

        return mDelegate.getShowTime();
    }

    /**
     * @return 返回当前激励广告倒计时
     */
    public long getRemainTime() {
        if (null == mDelegate) {
            return 0L;
        }
        return mDelegate.getRemainTime();
    }

    /**
     * @return 当前激励广告进度
     */
    public int getCurrentPosition() {
        AdLog.d("com.common.advertise.api.IncentiveAd.getCurrentPosition");
        if (null == mDelegate) {
            return 0;
        }
        return mDelegate.getCurrentPosition();
    }

    /**
     * 视频广告设置的静音模式
     *
     * @param render 是否设置静音
     */
    public void setMuteMode(boolean render) {
        AdLog.d("com.common.advertise.api.IncentiveAd.setMuteMode:" + render);
        if (null == mDelegate) {
            return;
        }
        mDelegate.setMuteMode(render);
    }

    /**
     * 获取当前是否为静音模式
     *
     * @return 是否为静音模式
     */
    public boolean getMuteMode() {
        AdLog.d("com.common.advertise.api.IncentiveAd.getMuteMode");
        if (null == mDelegate) {
            return false;
        }
        return mDelegate.getMuteMode();
    }

    /**
     * 激励广告调用继续播放（恢复播放）接口
     */
    public void resume() {
        AdLog.d("com.common.advertise.api.IncentiveAd.resume");
        if (null == mDelegate) {
            return;
        }
        mDelegate.resume();
    }

    /**
     * 激励广告调用暂停播放接口
     */
    public void pause() {
        AdLog.d("com.common.advertise.api.IncentiveAd.pause");
        if (null == mDelegate) {
            return;
        }
        mDelegate.pause();
    }

    /**
     * 将广告数据与IncentiveAd对象进行绑定，展示广告内容
     *
     * @param data 请求广告成功的数据
     * @return 返回incentiveAd对象
     */
    public IncentiveAd bindData(AdData data) {
        // Without a delegate, nothing is bound and the listener, if set, gets onError("time out")
        // posted to the main thread. Otherwise the public AdData is unwrapped to the plugin's
        // AdData2 via AdData.Proxy.getDelegate.
        if (null == mDelegate) {
            onException();
            return this;
        }
        mDelegate.setAdData(AdData.Proxy.getDelegate(data));
        return this;
    }

    /**
     * mAdListener is read when the posted Runnable runs, not when it is posted, so a listener set
     * or cleared in between is the one that decides.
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
     * Each attach calls the delegate's onStart and each detach calls its cancel, so a view that is
     * removed and re-added goes through both again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == mDelegate) {
            return;
        }
        mDelegate.onStart();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null == mDelegate) {
            return;
        }
        mDelegate.cancel();
    }

    /**
     * 广告位id,指定代码位id进行广告加载
     *
     * @param adId 广告位id
     */
    @Deprecated
    public IncentiveAd(Context context, String adId, long timeOut) {
        this(context, adId, timeOut, null);
    }

    /**
     * 加载指定代码位广告数据
     *
     * @param context  上下文
     * @param adId     广告位id
     * @param listener 事件监听器
     */
    @Deprecated
    public IncentiveAd(Context context, String adId, IncentiveAdListener listener) {
        this(context, adId, DEFAULT_TIMEOUT, listener);
    }

    /**
     * 广告加载构造函数
     *
     * @param context  上下文
     * @param adId     广告位id
     * @param listener 事件监听器
     */
    @Deprecated
    public IncentiveAd(Context context, String adId, long timeOut, final IncentiveAdListener listener) {
        // The listener is wrapped even when it is null, because the Proxy checks for a null
        // listener in each callback.
        super(context);
        mDelegate = new IncentiveAd2(context, this, adId, timeOut, IncentiveAdListener.Proxy.newProxyInstance(listener));
    }

    /**
     * 加载并绑定预请求的广告数据
     * <p>
     * 以此构造函数加载广告，无需调用{@link #bindData(AdData)}
     *
     * @param context 上下文
     * @param data    广告数据
     */
    @Deprecated
    public IncentiveAd(Context context, AdData data) {
        this(context, data, null);
    }

    /**
     * 加载并绑定预请求的广告数据
     * <p>
     * 以此构造函数加载广告，无需调用{@link #bindData(AdData)}
     *
     * @param context  上下文
     * @param data     广告数据
     * @param listener 事件监听器
     */
    @Deprecated
    public IncentiveAd(Context context, AdData data, IncentiveAdListener listener) {
        super(context);
        // Unwraps the AdData to AdData2 first and, like the other deprecated constructors, leaves
        // mAdListener unset.
        AdData2 data2 = AdData.Proxy.getDelegate(data);
        mDelegate = new IncentiveAd2(context, this, data2, IncentiveAdListener.Proxy.newProxyInstance(listener));
    }
}
