/*
 * Loads an interstitial ad through an async request or takes supplied data, checks that its style
 * is INTERSTITIAL, and prepares a Dialog holding an InterstitialView capped at three quarters of
 * the screen. Nothing appears until show() is called after the data has been bound. The instance
 * acts as the view's AdEventListener and forwards its events to the caller's listener. A close
 * event from the view dismisses the dialog before the listener is told.
 */
package com.common.advertise.plugin.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadCallback;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.style.InterstitialView;

import java.util.Map;

/**
 * 插页广告组件
 *
 */
public class InterstitialAd implements AdLoadCallback, AdEventListener {
    /**
     * May be null; then callbacks only perform their own side effects, such as dismissing the
     * dialog on close.
     */
    private AdEventListener listener;
    /**
     * 弹窗对象
     */
    private Dialog dialog;
    /**
     * 广告样式显示视图
     */
    private InterstitialView styleView;
    private Context context;
    /**
     * 广告位id
     */
    private String adId;
    /**
     * 附加参数
     */
    private Map<String, String> extras;
    /**
     * 超时时间
     */
    private long timeout = -1;
    /**
     * 请求任务对象
     */
    private AdLoadTask adRequest;

    /**
     * 广告构造方法
     *
     * @param context  应用上下文
     */
    public InterstitialAd(Context context) {
        // Creates an idle instance; set the id, timeout, extras and listener, then call load().
        this.context = context;
    }

    /**
     * 广告构造方法
     *
     * @param context  应用上下文
     * @param adId     广告位id
     * @param timeout  超时时长
     * @param listener 广告事件回调对象
     */
    @Deprecated
    public InterstitialAd(Context context, ViewGroup adContainer, String adId, long timeout, AdEventListener listener) {
        this(context);
        setAdId(adId);
        setTimeout(timeout);
        // The listener is set before load() so the request's callbacks have a receiver.
        setListener(listener);
        load();
    }

    /**
     * 广告构造方法，参数为已经加载好的data数据
     *
     * @param context  应用上下文
     * @param data     已经加载好的广告数据,不能为空
     * @param listener 广告事件回调对象
     * @see AdData2
     */
    @Deprecated
    public InterstitialAd(Context context, ViewGroup adContainer, final AdData2 data, AdEventListener listener) {
        this(context);
        // The listener comes first so a null argument or a style mismatch is reported to it.
        setListener(listener);
        if (data == null) {
            onError("data is null");
        } else {
            onAdLoaded(data.adData);
        }
    }

    /**
     * 设置广告位id
     *
     * @param adId 广告位id
     * @return 广告
     */
    public InterstitialAd setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    /**
     * 设置扩展参数
     *
     * @param extras 附加参数
     * @return 广告
     */
    public InterstitialAd setExtraParams(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    /**
     * 设置超时时间
     *
     * @param timeout 超时时间
     * @return 广告
     */
    public InterstitialAd setTimeout(long timeout) {
        // Forwarded to requestAdAsync as given; stays at -1 when never set.
        this.timeout = timeout;
        return this;
    }

    /**
     * 设置广告事件回调对象
     *
     * @param listener 广告事件回调对象
     * @return 广告
     */
    public InterstitialAd setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置广告控制Cancelable
     *
     * @param cancelable 广告控制Cancelable
     * @return 广告
     * @deprecated 不再使用
     */
    @Deprecated
    public InterstitialAd setCancelable(boolean cancelable) {
        // Ignores the argument and returns this so chained calls keep working; both build paths
        // make the dialog refuse cancel on outside touch anyway.
        return this;
    }

    /**
     * 请求广告
     */
    public void load() {
        // Releases any earlier task so only the newest request is held; its result comes back
        // through this instance's AdLoadCallback methods.
        if (adRequest != null) {
            adRequest.release();
        }
        adRequest = AdLoaderManager.getInstance().getAdLoader().requestAdAsync(adId, timeout, extras, this);
    }

    /**
     * 设置广告数据（用于手动加载广告数据）
     *
     * @param adData 广告数据
     * @return 广告
     */
    public InterstitialAd setAdData(final AdData2 adData) {
        // A null wrapper becomes an error for the listener, and nothing is shown.
        if (adData == null) {
            onError("adData == null");
            return this;
        }
        showInterstitial(adData.adData);
        return this;
    }

    @Override
    public void onAdLoaded(AdData3 nad) {
        // A style code that does not map to INTERSTITIAL yields an error naming the code, and no
        // new dialog is built.
        final int type = nad.style.type;
        if (AdViewType.fromCode(type) != AdViewType.INTERSTITIAL) {
            onError("style type error, expected:<Interstitial>" +
                    " but was:<" + type + ">");
        } else {
            // 加载数据完成
            onLoadFinished();
            // 构建弹窗样式视图
            dialog = new Dialog(context, R.style.AdInterstitial);
            // Touching outside does not close the dialog; closing goes through the view's close
            // event or a dismissal.
            dialog.setCanceledOnTouchOutside(false);
            // Any dismissal, whether from onClose, dismiss() or the back key, makes the view run
            // handleClose.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    styleView.handleClose();
                }
            });
            styleView = new InterstitialView(context);
            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();
            // 设置对话框宽高(默认为屏幕3/4大小)
            int width = displayMetrics.widthPixels * 3 / 4;
            int height = displayMetrics.heightPixels * 3 / 4;
            // Example: on a 1080×1920 display the view is capped at 810×1440; integer division
            // drops fractions, so a width of 1081 also gives 810.
            styleView.setMaxWidth(width);
            styleView.setMaxHeight(height);
            // 添加样式视图到对话框
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // Full width and wrapped height, so the view's height follows its content up to the
            // cap set above.
            dialog.setContentView(styleView, params);
            // 设置事件监听器
            styleView.setAdListener(this);
            // 渲染广告
            styleView.bindData(nad);
        }
    }

    /**
     * Mirrors onAdLoaded for data passed through setAdData, but installs no dismiss listener, so
     * dismissing this dialog does not call handleClose on the view.
     */
    public void showInterstitial(AdData3 adData) {
        final AdData3 nad = adData;
        final int type = nad.style.type;
        if (AdViewType.fromCode(type) != AdViewType.INTERSTITIAL) {
            onError("style type error, expected:<Interstitial>" +
                    " but was:<" + type + ">");
        } else {
            // 加载数据完成
            onLoadFinished();
            // 构建弹窗样式视图
            dialog = new Dialog(context, R.style.AdInterstitial);
            dialog.setCanceledOnTouchOutside(false);
            styleView = new InterstitialView(context);
            DisplayMetrics displayMetrics = context.getResources()
                    .getDisplayMetrics();

            // 设置对话框宽高(默认为屏幕3/4大小)
            int width = displayMetrics.widthPixels * 3 / 4;
            int height = displayMetrics.heightPixels * 3 / 4;
            styleView.setMaxWidth(width);
            styleView.setMaxHeight(height);
            // 添加样式视图到对话框
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(styleView, params);
            // 设置事件监听器
            styleView.setAdListener(this);
            // 渲染广告
            styleView.bindData(nad);
        }
    }

    @Override
    public void onError4(AdException e) {
        // Prefixes the message, so "timeout" becomes "load data error: timeout", and forwards it
        // through onError.
        String error = "load data error: " + e.getMessage();
        onError(error);
    }

    /**
     * 显示广告
     */
    public void show() {
        // Does nothing until a successful style check has built a dialog.
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 隐藏广告
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 取消当前广告请求
     */
    public void cancel() {
        // Releases the task but keeps the reference; a later load() releases it once more before
        // requesting.
        if (adRequest != null) {
            adRequest.release();
        }
    }


    // ---------- 回调 ---------------

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onClose() {
        // The dialog is dismissed before the listener is told, so on the onAdLoaded path the
        // view's handleClose also runs first.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onClose(int actionType) {
    }

    @Override
    public void onExposed() {
        if (listener != null) {
            listener.onExposed();
        }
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
    public void onAdButtonClick(int actionType) {
    }

    @Override
    public void onNoAd(long expiredTime) {
        if (listener != null) {
            listener.onNoAd(expiredTime);
        }
    }

    @Override
    public void onError(String msg) {
        // Only the listener is told; with none set, the message is dropped.
        if (listener != null) {
            listener.onError(msg);
        }
    }
}
