/*
 * Callback for when the ad slot is clicked.
 */
package com.common.advertise.plugin.views.listener;

public interface ClickListener {

    /**
     * 广告位被点击
     */
    void onClick();
}
