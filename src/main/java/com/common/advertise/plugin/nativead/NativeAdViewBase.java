/*
 * Wraps a host-supplied container so that touches, clicks and window attachment are reported
 * through the listener returned by AdListenerHolder and through the optional AdEventListener. The
 * constructor installs a TouchTracker on the container, and that same tracker is passed along with
 * every open, install and function-button call. Each view setter clears the listener from the
 * previously stored views before wiring the new ones. Exposure is checked on bind, layout and
 * scroll once the host has called onAttachedToWindow, and the host must call onDetachedFromWindow
 * to unregister the tree observers. A click on the close view opens a DisLikeController popup
 * anchored on that view.
 */
package com.common.advertise.plugin.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.TouchTracker;
import com.common.advertise.plugin.views.interaction.ThrottledClickListener;
import com.common.advertise.plugin.views.listener.AdEventListener;

/**
 * 基础广告视图实现类，管理曝光监听、点击事件、关闭处理等核心功能
 */
public class NativeAdViewBase implements ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener, INativeAdView {

    private final Context pluginContext;              // 插件上下文
    private final ViewGroup container;                // 广告显示的容器视图
    /**
     * One tracker lives for the object's lifetime; it is both the container's touch listener and
     * the argument handed to openAdWithListener, clickInstallButton and clickFunctionButton.
     */
    private final TouchTracker adTouchListener = new TouchTracker();  // 广告内触摸跟踪器

    /**
     * Written only by onAttachedToWindow and onDetachedFromWindow; bindNativeAd reads it to decide
     * whether to check exposure at once.
     */
    private boolean isAttached = false;               // 是否已附加到窗口
    private AdEventListener adListener;               // 广告事件监听器
    private AdData3 mData;                            // 当前广告数据
    /**
     * Null until bindNativeAd; handleButtonClick calls isDownloadAd on it, so data must be bound
     * before any function view is clicked.
     */
    private AdData2 mAdDataBase;                      // 广告基础数据封装类
    /**
     * The stored views are kept so that the next call to the matching setter can remove their
     * listeners.
     */
    private View[] mOtherClickableViews;              // 额外可点击区域（供上层设置）
    private View[] mFunctionViews;                    // 功能按钮视图（如立即安装）
    private View mCloseView;                          // 关闭按钮视图
    private View mLabelView;                          // 广告标签视图（如“广告”字样）

    /**
     * 构造函数，初始化上下文和容器视图
     */
    public NativeAdViewBase(Context context, ViewGroup viewGroup) {
        pluginContext = context;
        container = viewGroup;
        // The touch listener goes on the container itself, not on the individual clickable views.
        init();
    }

    /**
     * 初始化内部资源，设置触摸监听等
     */
    private void init() {
        // 设置容器视图的触摸事件监听器
        container.setOnTouchListener(adTouchListener);
    }

    /**
     * 工厂方法，用于创建 NativeAdViewBase 实例
     */
    public static NativeAdViewBase newInstance(Context context, ViewGroup viewGroup) {
        return new NativeAdViewBase(context, viewGroup);
    }

    /**
     * 设置除主广告区域外的其他可点击视图（例如底部信息区）
     */
    @Override
    public void setOtherClickableViews(View... views) {
        // 如果之前设置过可点击视图，则先移除它们的点击监听
        if (mOtherClickableViews != null) {
            // A view that is in both the old and the new set is cleared here and then rewired
            // below, so it ends up with a single fresh listener.
            for (View view : mOtherClickableViews) {
                setAdClickListener(view, false);
            }
        }

        // 给新设置的可点击视图添加点击监听
        if (views != null) {
            // A call with no arguments passes an empty array, which only clears the old views and
            // stores the empty array.
            for (View view : views) {
                setAdClickListener(view, true);
            }
        }

        mOtherClickableViews = views;
    }

    /**
     * 为指定视图设置或取消广告点击监听器
     */
    private void setAdClickListener(View view, boolean set) {
        if (set) {
            // 使用 ThrottledClickListener 包装点击监听
            view.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleAdClick();  // 调用统一的广告点击处理方法
                }
            }));
        } else {
            // 取消点击监听
            view.setOnClickListener(null);
        }
    }

    /**
     * 设置功能按钮视图（如下载按钮、跳转按钮等）
     */
    @Override
    public void setFunctionViews(View... views) {
        // 同样的方式处理旧按钮解绑与新按钮绑定
        if (mFunctionViews != null) {
            for (View view : mFunctionViews) {
                setCtaButtonClickListener(view, false);
            }
        }

        if (views != null) {
            for (View view : views) {
                setCtaButtonClickListener(view, true);
            }
        }

        mFunctionViews = views;
    }

    /**
     * 设置功能按钮的点击监听器
     */
    private void setCtaButtonClickListener(View view, boolean set) {
        if (set) {
            // Every function view routes to handleButtonClick, which picks install or function
            // handling from the bound data.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleButtonClick();  // 处理功能按钮点击逻辑
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * 设置关闭按钮
     */
    @Override
    public void setCloseView(View view) {
        // 先清除旧关闭按钮的点击监听
        if (mCloseView != null) {
            setCloseViewClickListener(mCloseView, false);
        }

        // 设置新的关闭按钮点击监听
        if (view != null) {
            setCloseViewClickListener(view, true);
        }

        mCloseView = view;
    }

    /**
     * 设置广告标签视图（如“广告”标识）
     */
    @Override
    public void setLabelView(View view) {
        // 如果之前已有设置，先清除点击监听
        if (mLabelView != null) {
            setAdClickListener(mLabelView, false);
        }

        // 设置新的标签点击监听
        if (view != null) {
            setAdClickListener(view, true);
        }

        mLabelView = view;
    }

    /**
     * 设置关闭按钮的点击监听器
     */
    private void setCloseViewClickListener(View view, boolean set) {
        if (set) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handleAdClose anchors the popup on mCloseView rather than v; they are the
                    // same view because this listener is installed only on the view that
                    // setCloseView then stores.
                    handleAdClose();  // 处理关闭广告逻辑
                }
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * 设置广告事件监听器（如曝光、点击、关闭等）
     */
    @Override
    public void setAdListener(AdEventListener adListener) {
        // The same listener is later handed to DisLikeController as its CloseListener, so it also
        // receives onClose when the ad is dismissed.
        this.adListener = adListener;
    }

    /**
     * 绑定广告数据到当前视图
     */
    @Override
    public void bindNativeAd(AdData2 data) {
        this.mAdDataBase = data;
        // data must not be null, since its adData field is read without a check.
        mData = mAdDataBase.adData;  // 提取原始广告数据

        // 如果已经添加到窗口，则立即触发一次曝光检查
        if (isAttached) {
            // Covers the case where attachment happened before binding; otherwise the first
            // exposure check would wait for the next layout pass or scroll.
            handleAdExpose();
        }
    }

    /**
     * 当视图被添加到窗口时调用，注册全局布局和滚动监听器
     */
    @Override
    public void onAttachedToWindow() {
        // 注册监听器以感知布局变化和滚动事件，用于判断是否曝光
        container.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Each call must be paired with onDetachedFromWindow, which removes both listeners
        // registered here.
        container.getViewTreeObserver().addOnScrollChangedListener(this);
        isAttached = true;
    }

    /**
     * 当视图从窗口分离时调用，取消监听器
     */
    @Override
    public void onDetachedFromWindow() {
        // 移除监听器，避免内存泄漏
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        container.getViewTreeObserver().removeOnScrollChangedListener(this);
        isAttached = false;
    }

    /**
     * 全局布局变化时回调，检查是否进入可视区域
     */
    @Override
    public void onGlobalLayout() {
        // Exposure is rechecked on every layout pass and every scroll. This class keeps no exposed
        // flag, so onExposed fires each time checkAdShown returns true.
        handleAdExpose();
    }

    /**
     * 滚动变化时回调，检查是否进入可视区域
     */
    @Override
    public void onScrollChanged() {
        // Same check as onGlobalLayout, so scrolling the ad into view can trigger exposure without
        // a new layout pass.
        handleAdExpose();
    }

    /**
     * 处理广告曝光逻辑，判断是否满足曝光条件
     */
    private void handleAdExpose() {
        // 没有样式或样式类型为 12 的广告不做曝光处理
        if (mData == null || mData.style == null ||
                mData.style.type == 12) {
            // mData is null before the first bindNativeAd, so layout and scroll events before
            // binding do nothing.
            return;
        }

        // 判断广告容器是否真正曝光
        if (AdListenerHolder.getListener().checkAdShown(container, mData)) {
            // 曝光后通知监听器
            if (adListener != null) {
                adListener.onExposed();
            }
        }
    }

    /**
     * 处理广告点击事件
     */
    private void handleAdClick() {
        // 执行广告点击处理
        AdListenerHolder.getListener().openAdWithListener(pluginContext, mData, adTouchListener);
        // 通知监听器
        if (adListener != null) {
            // Notified only after openAdWithListener returns, so an exception thrown there skips
            // this callback.
            adListener.onClick();
        }
    }

    /**
     * 处理关闭广告操作，弹出关闭弹窗
     */
    private void handleAdClose() {
        // A new controller is built per close click, and since DisLikeController caches its popup
        // only per instance, each click also creates a new MoreMenuPopup.
        DisLikeController disLikeController = new DisLikeController(pluginContext);
        // adListener may be null here; DisLikeController checks its close listener for null before
        // calling it.
        disLikeController.setCloseListener(adListener);
        // 展示关闭弹窗
        disLikeController.showClosePopupWindow(mCloseView, mData);
    }

    /**
     * 处理功能按钮点击事件，区分不同广告行为
     */
    private void handleButtonClick() {
        // 根据广告类型执行相应的功能逻辑
        if (mAdDataBase.isDownloadAd()) {
            // Download ads report MODE_NORMAL through onAdButtonClick, and every other ad reports
            // MODE_ALTERNATE.
            onInstallButtonClick();  // 安装类广告处理
        } else {
            onFunctionButtonClick();  // 其他功能广告处理
        }
    }

    /**
     * 安装类广告按钮点击处理
     */
    private void onInstallButtonClick() {
        // 执行安装逻辑
        AdListenerHolder.getListener().clickInstallButton(pluginContext, mData, false, adTouchListener);
        // 回调通知监听器
        if (adListener != null) {
            adListener.onAdButtonClick(AdView2.MODE_NORMAL);
        }
    }

    /**
     * 功能按钮点击处理（非安装类）
     */
    private void onFunctionButtonClick() {
        // 执行功能逻辑
        AdListenerHolder.getListener().clickFunctionButton(pluginContext, mData, adTouchListener);
        // 回调通知监听器
        if (adListener != null) {
            adListener.onAdButtonClick(AdView2.MODE_ALTERNATE);
        }
    }
}
