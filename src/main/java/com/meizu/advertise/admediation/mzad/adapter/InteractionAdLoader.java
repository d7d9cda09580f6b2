/*
 * Requests interstitial ads for one code id and turns the first ad returned into an
 * InterstitialAdWrapper. The wrapper is given to the listener through setLoadListener, and any
 * further ads are ignored. Load failures and no-ad results both reach the listener as onError with
 * -1, and each is logged. initialize and setAdItem do nothing.
 */
package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;

import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdItem;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialAdManager;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialListener;
import com.meizu.advertise.admediation.spi.interstitial.InterstitialParams;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;

public class InteractionAdLoader implements InterstitialAdManager {

    public Activity activity;

    public InteractionAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setAdItem(AdItem adItem) {

    }

    @Override
    public void loadInterstitial(InterstitialParams info, final InterstitialListener listener) {
        String codeId = info.getCodeId();
        AdManager.getAdDataLoader().load(new String[]{codeId}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] ads) {
                // A null or empty result is reported to the listener as no ad.
                if (ads != null && ads.length > 0) {
                    AdLogger.debug("[slot][dispatch]load InteractionAd" + ads[0]);
                    // The wrapper is built, and its view created, even when no listener is
                    // present.
                    InterstitialAdWrapper wrapper = new InterstitialAdWrapper(ads[0], activity);
                    if (listener != null) {
                        // The listener attaches its own LoadCallback to the wrapper to receive
                        // close, click, exposure and error events.
                        listener.setLoadListener(wrapper);
                    }
                } else if (listener != null) {
                    listener.onError(-1, "no ad");
                }
            }

            @Override
            public void onFailure(String reason) {
                AdLogger.debug("[slot][dispatch]load InteractionAd error: " + reason);
                if (listener != null) {
                    listener.onError(-1, reason);
                }
            }

            @Override
            public void onNoAd(long ret) {
                AdLogger.debug("[slot][dispatch]load InteractionAd error: " + ret);
                if (listener != null) {
                    // The SDK's no-ad code is only logged, and the listener always gets -1.
                    listener.onError(-1, "no ad");
                }
            }
        });
        AdLogger.debug("[slot][dispatch]mzad load feed" + info);
    }

}
