package com.common.advertise.plugin.views.interaction;

import android.content.Context;
import android.view.View;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.views.style.BaseVideoAdView;

/** 广告的各种action */
public interface AdActions {

    /**
     * The single instance is reached through AdListenerHolder. AdLabel calls onCloseClick on a label
     * click and onAdClosed on close.
     */
    boolean checkAdExposure(final View view, final View parent, final AdData3 adData3);

    boolean isAdVisible(View v, AdData3 ad);

    /**
     * Each video callback receives both the BaseVideoAdView and the ad it shows; onVideoEnd also
     * carries an int position.
     */
    void onVideoStart(BaseVideoAdView videoAdView, AdData3 adInfo);

    void onVideoEnd(BaseVideoAdView videoAdView, AdData3 adInfo, int pos);

    /**
     * AdLabel calls this from its click handler with the AdData3 it last bound, which is null
     * while its bindData has not yet received data.
     */
    void onCloseClick(AdData3 adInfo);

    void onVideoReplay(BaseVideoAdView videoAdView, AdData3 adInfo);

    void openFullScreen(Context context, AdData3 adInfo);

    void clickFunctionButton(final Context context, final AdData3 adInfo, final TouchTracker tracker);

    /**
     * AdLabel calls this first when its LabelView reports a close, and only then notifies its own
     * CloseListener.
     */
    void onAdClosed(AdData3 adData3);

    void openAd(Context context, AdData3 adData3);

    void openAdWithListener(Context context, AdData3 adData3, TouchTracker tracker);

    /**
     * The ProgressCallback receives integer progress values through onProgress.
     */
    void openAdWithCallback(
            Context context, final AdData3 adData, final TouchTracker touchTracker, ProgressCallback callback);

    void openAdWithSize(final Context context, final AdData3 adData, final TouchTracker touchTracker, int popUpType, int clickStatus);

    /**
     * The three booleans and the popUpType and clickStatus ints are passed as they are; this is
     * the only variant that carries the install-URL and function-URL flags.
     */
    void openAdWithOptions(
            final Context context,
            final AdData3 adData,
            final TouchTracker touchTracker,
            boolean openInstallButtonUrl,
            boolean openFunctionButtonUrl,
            boolean isButtonClick,
            int popUpType,
            int clickStatus);

    void clickInstallButton(final Context context, final AdData3 adData, boolean fromLandingPage, final TouchTracker touchTracker);

    boolean checkAdClick(final View v, final View root, final AdData3 adData3);

    boolean checkAdShown(View v, AdData3 adData3);

    void reportAd(Context context, AdData3 adData3, TouchTracker tracker);

    void onVideoPause(BaseVideoAdView videoAdView, AdData3 adInfo);
}
