/*
 * Relays the plugin's close event to an SDK OnCloseListener that can be set or replaced after the
 * adapter is registered; with none set, onClose does nothing.
 */
package com.meizu.advertise.impl;

import com.common.advertise.plugin.views.listener.CloseListener;
import com.meizu.advertise.api.OnCloseListener;

public class CloseListenerAdapter implements CloseListener {

    private OnCloseListener listener;

    CloseListenerAdapter() {
    }

    void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

}
