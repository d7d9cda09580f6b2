/*
 * Callback for when the ad slot is exposed.
 */
package com.common.advertise.plugin.views.listener;

public interface ExposureListener {

    /**
     * 广告位被曝光
     */
    void onExposed();

}
