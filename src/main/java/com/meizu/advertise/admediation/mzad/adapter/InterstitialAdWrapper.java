/*
 * Wraps one interstitial ad in the SDK view that matches its style type and forwards that view's
 * events to a LoadCallback. Only one of the three view fields is set for a given ad, and the other
 * two stay null. The callback field is read each time an event fires, so it can be assigned after
 * construction. Events that fire while it is still null are dropped.
 */
package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;

import com.meizu.advertise.admediation.spi.LoadListener;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.ClosableAdListener;
import com.meizu.advertise.api.Interstitial;
import com.meizu.advertise.api.InterstitialImage;
import com.meizu.advertise.api.InterstitialVideo;

public class InterstitialAdWrapper implements LoadListener {

    public Interstitial interstitial;
    public InterstitialImage interstitialImage;
    public InterstitialVideo interstitialVideo;

    /**
     * Set by the owner after construction; each forwarder reads it into a local copy before
     * calling it.
     */
    public LoadListener.LoadCallback callback;

    public InterstitialAdWrapper(AdData adData, Activity activity) {
        // One listener serves whichever view is built: close reports onSuccess, click onClick,
        // exposure onShow, and errors onFailure with -1.
        ClosableAdListener listener = new ClosableAdListener() {
            @Override
            public void onClose() {
                LoadListener.LoadCallback current = callback;
                if (current != null) {
                    current.onSuccess();
                }
            }

            @Override
            public void onClick() {
                LoadListener.LoadCallback current = callback;
                if (current != null) {
                    current.onClick();
                }
            }

            @Override
            public void onExposure() {
                LoadListener.LoadCallback current = callback;
                if (current != null) {
                    current.onShow();
                }
            }

            @Override
            public void onError(String reason) {
                LoadListener.LoadCallback current = callback;
                if (current != null) {
                    current.onFailure(-1, reason);
                }
            }

            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onNoAd(long ret) {
            }
        };

        // Style 1005 selects the image view, 1008 the video view, and any other value the generic
        // interstitial.
        if (adData.getStyleType() == 1005) {
            interstitialImage = new InterstitialImage(activity);
            interstitialImage.setAdListener(listener);
            interstitialImage.bindData(adData);
        } else if (adData.getStyleType() == 1008) {
            interstitialVideo = new InterstitialVideo(activity);
            interstitialVideo.setAdListener(listener);
            interstitialVideo.bindData(adData);
        } else {
            interstitial = new Interstitial(activity);
            interstitial.setAdListener(listener);
            interstitial.bindData(adData);
        }
    }

}
