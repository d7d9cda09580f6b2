/*
 * Splash callbacks: errors, a list of views to bind, and show, click and skip events that each
 * carry a View.
 */
package com.meizu.advertise.admediation.spi.splash;

import android.view.View;

import java.util.List;

public interface SplashListener {

    void onError(int errorCode, String error);

    void onBindViews(List<Object> phoneViews);

    void onShow(View view);

    void onClick(View view);

    void onSkip(View view);

}
