/*
 * Combines click, close and exposure callbacks with loading, error, button click and typed close
 * events for an ad.
 */
package com.common.advertise.plugin.views.listener;

public interface AdEventListener extends ClickListener, CloseListener, ExposureListener{

    /**
     * 广告位没有广告返回
     */
    void onNoAd(long errorCode);

    void onLoadFinished();

    void onError(String errorCode);

    void onDataLoadFinished();

    void onAdButtonClick(int clickedView);

    void onClose(int type);
}
