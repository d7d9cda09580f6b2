package com.meizu.advertise.api;

/**
 * Listener of an ad with a button (download, open) besides its own click.
 */
public interface ButtonAdListener extends AdListener {

    void onAdButtonClick(int action);
}
