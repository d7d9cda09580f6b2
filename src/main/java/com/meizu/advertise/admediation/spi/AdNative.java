/*
 * Empty marker type with no methods, passed to SplashAdManager.showNative.
 */
package com.meizu.advertise.admediation.spi;

public interface AdNative {

}
