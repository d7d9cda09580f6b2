/*
 * Builds one feed AdView for a code id, wires its events to the caller's listener, and then
 * requests the ad data. When data arrives it is bound to that view, and the view is handed over
 * wrapped in LoadedAdView. The view's listener is attached before any data is loaded, so events
 * fired after binding reach the caller. initialize and setCallback do nothing.
 */
package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;

import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdCallback;
import com.meizu.advertise.admediation.spi.feed.FeedAdInfo;
import com.meizu.advertise.admediation.spi.feed.FeedAdManager;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ClosableAdListener;

public class FeedAdLoader implements FeedAdManager {

    public Activity activity;

    public FeedAdLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setCallback(AdCallback callback) {

    }

    @Override
    public void loadFeed(FeedAdInfo info, final com.meizu.advertise.admediation.spi.feed.FeedAdLoader listener) {
        String codeId = info.getCodeId();
        final AdView adView = new AdView(activity);
        adView.setAdListener(new ClosableAdListener() {
            @Override
            public void onClose() {
                if (listener != null) {
                    listener.pause();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.destroy();
                }
            }

            @Override
            public void onExposure() {
                if (listener != null) {
                    listener.start();
                }
            }

            @Override
            public void onError(String reason) {
                if (listener != null) {
                    // A view error reports code 0, while load failures below report -1.
                    listener.onError(0, reason);
                }
            }

            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onNoAd(long ret) {
                if (listener != null) {
                    listener.onError((int) ret, "No AD");
                }
            }
        });
        // A single code id is wrapped in a one-element array, and every ad returned is bound to
        // the same view.
        AdManager.getAdDataLoader().load(new String[]{codeId}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] ads) {
                // A null or empty result is reported to the listener as no ad.
                if (ads != null && ads.length > 0) {
                    // Data is bound before the listener receives the view, so it arrives already
                    // filled.
                    adView.bindData(ads);
                    if (listener != null) {
                        LoadedAdView loadedAdView = new LoadedAdView(adView);
                        listener.load(loadedAdView);
                    }
                } else if (listener != null) {
                    listener.onError(-1, "无广告");
                }
            }

            @Override
            public void onFailure(String reason) {
                if (listener != null) {
                    listener.onError(-1, reason);
                }
            }

            @Override
            public void onNoAd(long ret) {
                if (listener != null) {
                    listener.onError((int) ret, "无广告");
                }
            }
        });
        AdLogger.debug("[slot][dispatch]mzad load feed" + info);
    }
}
