package com.common.advertise.plugin.nativead;

import android.content.Context;
import android.view.View;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.MoreMenuPopup;

/**
 * Dislike 处理控制器，用于显示和管理关闭广告的弹窗
 */
public class DisLikeController {

    private MoreMenuPopup mClosePopupWindow; // 关闭广告弹窗实例
    private Context pluginContext;           // 上下文
    private CloseListener closeListener;     // 关闭监听器
    private int popupGravity = 5;            // 弹窗显示对齐方式（靠右）

    /**
     * 构造方法
     * @param context 上下文
     */
    public DisLikeController(Context context) {
        pluginContext = context;
    }

    /**
     * 设置关闭监听器
     * @param listener 关闭时的回调监听器
     */
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * 设置弹窗显示对齐方式
     * @param gravity Gravity 常量
     */
    public void setPopupGravity(int gravity) {
        popupGravity = gravity;
    }

    /**
     * 显示关闭广告的弹出窗口
     * @param view 触发弹窗的锚点 View
     * @param data 当前广告数据
     */
    public void showClosePopupWindow(View view, AdData3 data) {
        // 懒加载弹窗实例（只初始化一次）
        if (mClosePopupWindow == null) {
            // The popup is built once per controller and reused. Each show replaces its close
            // listener, so only the most recently shown data is cleared on close.
            mClosePopupWindow = new MoreMenuPopup(pluginContext);
        }

        // The close icon was clicked: report it
        AdListenerHolder.getListener().onCloseClick(data);

        // 设置弹窗关闭回调
        mClosePopupWindow.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // The ad is closed: report the close for this same data.
                AdListenerHolder.getListener().onAdClosed(data);
                if (closeListener != null) {
                    // closeListener is read when the popup closes, so a listener set after showing
                    // is still called. A null listener skips the callback.
                    closeListener.onClose(); // 回调外部监听器
                }
            }
        });

        // 在指定锚点 View 显示弹窗
        mClosePopupWindow.showAt(view, popupGravity);
    }
}
