package com.meizu.advertise.api;

import android.view.View;

/**
 * A self-rendered ad view: the host lays out the ad's views and names the ones that act.
 */
public interface INativeAdView {

    void setLabelView(View labelView);

    void setOtherClickableViews(View... clickViews);

    void setFunctionViews(View... functionViews);

    void setCloseView(View closeView);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void setAdListener(ButtonAdListener listener);

    void bindNativeAd(AdData data);
}
