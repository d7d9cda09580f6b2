/*
 * Defines a click callback for app code and adapts it to the plugin's ClickListener through Proxy,
 * which logs each click before forwarding it.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.views.listener.ClickListener;
import com.meizu.advertise.log.AdLog;

public interface OnClickListener {

    void onClick();

    class Proxy implements ClickListener{

        private static final String DELEGATE_CLASS_NAME = "com.common.advertise.plugin.views.listener.IOnClickListener";

        private OnClickListener mOnClickListener;

        /**
         * The listener is stored without a check and onClick has no null guard, unlike the other
         * listener proxies, so a non-null listener is required.
         */
        public static ClickListener newProxyInstance(OnClickListener onClickListener) throws Exception{

            return new Proxy(onClickListener);
        }

        private Proxy(OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        @Override
        public void onClick() {
            AdLog.d("OnClickListener, onClick");
            mOnClickListener.onClick();
        }
    }
}
