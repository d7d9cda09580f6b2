/*
 * Banner events, from the load result through exposure and click to onClose and onDestroy.
 */
package com.meizu.advertise.admediation.spi.banner;

public interface BannerListener {

    // 广告加载成功回调
    void onLoaded();
    // 广告加载失败回调
    void onError(int errorCode, String errorMessage);
    // 广告曝光回调
    void onShow();
    void onClose();
    // 广告点击回调
    void onClick();
    void onDestroy();

}
