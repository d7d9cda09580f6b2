/*
 * Defines a callback for a selected ad item and adapts it to the plugin's ItemSelectListener
 * through Proxy, which logs and forwards each selection.
 */
package com.meizu.advertise.api;

import com.common.advertise.plugin.views.listener.ItemSelectListener;
import com.meizu.advertise.log.AdLog;

public interface OnSelectedItemListener {
    /**
     * Constants for the ButtonClick argument of onSelectedItem.
     */
    int BUTTON_CLICK = 0;
    int NOT_BUTTON_CLICK = 1;
    void onSelectedItem(int selectedItem, int ButtonClick);

    class Proxy implements ItemSelectListener{

        private OnSelectedItemListener mOnSelectedItemListener;

        public static ItemSelectListener newProxyInstance(OnSelectedItemListener selectedItemListener){

            return new Proxy(selectedItemListener);
        }

        private Proxy(OnSelectedItemListener selectedItemListener){

            mOnSelectedItemListener = selectedItemListener;
        }


        @Override
        public void onSelectedItem(int position, int isClickButton) {
            // Skips both logging and forwarding when no listener was given; the position and type
            // reach the app exactly as the plugin sent them.
            if (mOnSelectedItemListener != null) {

                AdLog.d("OnSelectedItemListener, onSelectedItem: " + position + ", type: " + isClickButton);
                mOnSelectedItemListener.onSelectedItem(position, isClickButton);
            }
        }
    }
}
