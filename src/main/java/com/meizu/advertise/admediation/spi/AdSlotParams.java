package com.meizu.advertise.admediation.spi;

/**
 * Shared by the splash, feed, interstitial, reward and banner parameter types.
 */
public interface AdSlotParams {

    /**
     * 广告位
     * @return codeId
     */
    String getCodeId();

    /**
     * 超时时长
     * @return 超时时长
     */
    int getTimeout();
}
