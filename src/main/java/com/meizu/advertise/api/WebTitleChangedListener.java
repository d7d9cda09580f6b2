package com.meizu.advertise.api;

/**
 * Told when a landing page gets its title or fails to load.
 */
public interface WebTitleChangedListener {

    void onTitleChanged(String title);

    void onReceivedError();
}
