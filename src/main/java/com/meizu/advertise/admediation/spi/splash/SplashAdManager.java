/*
 * Splash manager from AdProvider.createSplashAd: loads a slot from SplashParams, reports through
 * SplashListener, and displays an AdNative through showNative.
 */
package com.meizu.advertise.admediation.spi.splash;

import com.meizu.advertise.admediation.spi.AdCallback;
import com.meizu.advertise.admediation.spi.AdNative;

public interface SplashAdManager {

    void initialize();

    void setCallback(AdCallback callback);

    void loadSplash(SplashParams splashParams, SplashListener splashCallback);

    void showNative(AdNative nativeAd);

}
