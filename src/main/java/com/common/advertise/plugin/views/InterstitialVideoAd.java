/*
 * Shows an already loaded interstitial video ad in a Dialog. Data whose style maps to
 * INTERSTITIAL_VIDEO is bound to an InterstitialVideoView, and show() displays it. The instance is
 * the view's AdEventListener, forwarding events to the caller's listener and dismissing the dialog
 * on either close event. A style mismatch is only logged and null data is ignored; neither is sent
 * to the listener.
 */
package com.common.advertise.plugin.views;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.style.InterstitialVideoView;

/**
 * 插页视频广告
 */
public class InterstitialVideoAd implements AdEventListener {
    /**
     * 广告事件回调对象
     */
    private AdEventListener listener;
    /**
     * 弹窗对象
     */
    private Dialog dialog;
    /**
     * 广告样式显示视图
     */
    private InterstitialVideoView styleView;

    private Context context;

    /**
     * 广告构造方法
     *
     * @param context 应用上下文
     * @param data    广告数据
     */
    public InterstitialVideoAd(Context context, final com.common.advertise.plugin.data.AdData2 data) {
        // No listener can be set yet, so callbacks raised while this data is bound are not
        // forwarded.
        this(context);
        if (data != null) {
            showAdData(data.adData);
        }
    }

    /**
     * Use with setListener followed by setAdData to have the listener ready before binding.
     */
    public InterstitialVideoAd(Context context) {
        this.context = context;
    }

    /**
     * 设置广告事件回调对象
     *
     * @param listener 广告事件回调对象
     * @return this
     */
    public InterstitialVideoAd setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置广告数据（用于手动加载广告数据）
     *
     * @param adData 广告数据
     * @return InterstitialVideoAd
     */
    public InterstitialVideoAd setAdData(final com.common.advertise.plugin.data.AdData2 adData) {
        // With a null wrapper nothing happens and no callback fires.
        if (adData == null) {
            return this;
        }
        showAdData(adData.adData);
        return this;
    }

    /**
     * 显示广告数据
     *
     * @param adData 返回的广告数据
     */
    public void showAdData(AdData3 adData) {
        setupDialog(adData);
    }

    /**
     * 配置插页视频广告窗口
     *
     * @param nad 广告数据
     */
    private void setupDialog(AdData3 nad) {
        // Codes other than INTERSTITIAL_VIDEO are logged and leave any earlier dialog untouched,
        // so show() then displays that earlier dialog or nothing.
        final int styleType = nad.style.type;
        if (AdViewType.fromCode(styleType) != AdViewType.INTERSTITIAL_VIDEO) {
            Logger.error("style type error, expected:" +
                    "<InterstitialVideo> but was:<" + styleType + ">");
        } else {
            // 构建弹窗样式视图
            dialog = new Dialog(context, R.style.AdInterstitial);
            // Outside touches do not dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
            styleView = new InterstitialVideoView(context);
            //设置事件监听器
            styleView.setAdListener(this);
            // addView到窗口
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(styleView, params);
            // 渲染广告
            styleView.bindData(nad);
        }
    }

    /**
     * 显示广告
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 关闭事件通知
     */
    public void close() {
        // The view runs handleClose before onClose notifies the listener and dismisses the dialog.
        if (styleView != null) {
            styleView.handleClose();
        }
        onClose();
    }

    @Override
    public void onDataLoadFinished() {
        if (listener != null) {
            listener.onDataLoadFinished();
        }
    }

    @Override
    public void onLoadFinished() {
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onNoAd(long expiredTime) {
        if (listener != null) {
            listener.onNoAd(expiredTime);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }

    }

    @Override
    public void onClose(int actionType) {
        if (listener != null) {
            // Forwarded as the plain onClose(), so the listener does not receive the action type;
            // the dialog is then dismissed.
            listener.onClose();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAdButtonClick(int actionType) {
        if (listener != null) {
            listener.onAdButtonClick(actionType);
        }
    }

    @Override
    public void onClick() {

        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onClose() {
        // The listener hears of the close before the dialog is dismissed.
        if (listener != null) {
            listener.onClose();
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public void onExposed() {

        if (listener != null) {
            listener.onExposed();
        }
    }

}
