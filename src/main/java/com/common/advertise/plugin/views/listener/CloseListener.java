/*
 * Single callback invoked on close, without a close type.
 */
package com.common.advertise.plugin.views.listener;

public interface CloseListener {

    void onClose();
}
