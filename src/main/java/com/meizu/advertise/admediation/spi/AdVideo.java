/*
 * Empty marker type with no methods, passed to RewardAdManager.showVideo.
 */
package com.meizu.advertise.admediation.spi;

public interface AdVideo {

}
