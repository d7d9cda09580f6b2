package com.meizu.advertise.api;

/**
 * Told when the user closes an ad through its label.
 */
public interface OnCloseListener {

    void onClose();
}
