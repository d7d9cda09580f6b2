package com.meizu.advertise.api;

/**
 * Listener of a splash ad. onClose tells why it closed: 1 when its time is up, 2 when it was
 * skipped.
 */
public interface SplashAdListener extends AdListener {

    void onClose(int type);
}
