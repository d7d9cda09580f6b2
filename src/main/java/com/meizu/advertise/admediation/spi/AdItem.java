/*
 * Empty marker type with no methods, handed to InterstitialAdManager.setAdItem.
 */
package com.meizu.advertise.admediation.spi;

public interface AdItem {

}
