package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.common.advertise.plugin.views.SuspensionAdView;

import java.util.Map;

/**
 * 悬浮广告View，支持依附布局初始化提供的广告控件，也支持直接add SuspensionAd到ViewGroup显示广告。
 */
public class SuspensionAd extends RelativeLayout {

    /**
     * Created in every constructor and never reassigned, so the methods below call it without a
     * null check.
     */
    private SuspensionAdView mDelegate;

    /**
     * 构造函数，依附布局提供的SuspensionAd广告View
     * @param context Context
     */
    public SuspensionAd(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数，依附布局提供的SuspensionAd广告View
     * @param context Context
     * @param attrs AttributeSet
     */
    public SuspensionAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造函数，依附布局提供的SuspensionAd广告View
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr 默认style
     */
    public SuspensionAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mDelegate = new SuspensionAdView(context, this);
    }

    /**
     * 设置广告id
     * @param slotId 广告id
     * @return SuspensionAd
     */
    public SuspensionAd setId(final String slotId) {
        mDelegate.setSlotId(slotId);
        return this;
    }

    /**
     * 设置广告的扩展参数
     * @param extras 广告的扩展参数
     * @return SuspensionAd
     */
    public SuspensionAd setExtras(Map<String, String> extras) {
        mDelegate.setExtraParams(extras);
        return this;
    }

    /**
     * 设置广告监听器
     * @param listener 悬浮广告监听器
     * @return SuspensionAd
     */
    public SuspensionAd setAdListener(AdListener listener) {
        // Takes the general AdListener and wraps it for the delegate. Each call creates a new
        // wrapper.
        mDelegate.setAdListener(AdListener.Proxy.newProxyInstance(listener));
        return this;
    }

    /**
     * 加载悬浮广告
     */
    public void load() {
        mDelegate.loadSuspension();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDelegate.onRecycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the view from its window cancels any pending load.
        mDelegate.cancelLoad();
    }

}
