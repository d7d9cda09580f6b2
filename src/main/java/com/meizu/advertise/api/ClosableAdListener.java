package com.meizu.advertise.api;

/**
 * Listener of an ad that the user can close.
 */
public interface ClosableAdListener extends AdListener {

    void onClose();
}
