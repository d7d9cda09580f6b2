package com.common.advertise.plugin.nativead;

import android.view.View;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.views.listener.AdEventListener;

/**
 * 原生广告视图接口
 *
 * 定义自渲染广告视图所需的操作：绑定数据、设置事件监听器、设置可点击视图及生命周期回调。
 */
public interface INativeAdView {

    /**
     * 设置广告事件监听器。
     *
     * @param adEventListener 广告事件监听器
     */
    void setAdListener(AdEventListener adEventListener);

    /**
     * 绑定广告数据到当前广告视图。
     *
     * @param adData 广告数据
     */
    void bindNativeAd(AdData2 adData);

    /**
     * 设置点击后触发广告点击的视图。
     *
     * @param views 可点击视图
     */
    void setOtherClickableViews(View... views);

    /**
     * 设置广告关闭按钮视图。
     *
     * @param view 关闭按钮视图
     */
    void setCloseView(View view);

    /**
     * 设置功能按钮视图（如下载、跳转按钮）。
     *
     * @param functionViews 功能按钮视图
     */
    void setFunctionViews(View... functionViews);

    /**
     * 设置广告标签视图。
     *
     * @param labelView 标签视图
     */
    void setLabelView(View labelView);

    /**
     * 视图附加到窗口时调用。
     */
    void onAttachedToWindow();

    /**
     * 视图从窗口分离时调用。
     */
    void onDetachedFromWindow();
}
