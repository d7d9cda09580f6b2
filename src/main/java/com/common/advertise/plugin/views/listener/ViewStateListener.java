/*
 * Reports visibility changes and entering or leaving full screen.
 */
package com.common.advertise.plugin.views.listener;

public interface ViewStateListener {
    void onVisibilityChange(int visibility);
    void onFullScreenChange(boolean isFullScreen);
}
