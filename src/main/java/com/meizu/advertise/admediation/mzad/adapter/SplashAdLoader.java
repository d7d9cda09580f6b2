/*
 * Builds a splash ad view, adds it to the given container at once, and wires its events to a
 * BannerListener before requesting data for one code id. On success the first ad is bound to the
 * view and onLoaded is called. Empty, failed or no-ad results arrive as onError. initialize and
 * setCallback do nothing.
 */
package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdCallback;
import com.meizu.advertise.admediation.spi.banner.BannerAdManager;
import com.meizu.advertise.admediation.spi.banner.BannerListener;
import com.meizu.advertise.admediation.spi.banner.BannerParams;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.SplashAd;
import com.meizu.advertise.api.SplashAdListener;

public class SplashAdLoader implements BannerAdManager {

    public final Activity activity;
    /**
     * The splash view is added to this container before any data exists.
     */
    public final ViewGroup container;

    public SplashAdLoader(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setCallback(AdCallback callback) {

    }

    @Override
    public void loadBanner(BannerParams info, final BannerListener listener) {
        String codeId = info.getCodeId();
        // The slot's timeout bounds the ad request; 0 (none set) waits for the network's own.
        long timeout = info.getTimeout() > 0 ? info.getTimeout() : -1;
        final SplashAd ad = new SplashAd(activity);
        // The view joins the container before loading, so it stays there even if the load fails.
        container.addView(ad);
        ad.setAdListener(new SplashAdListener() {
            @Override
            public void onClose(int type) {
                if (listener != null) {
                    // 关闭类型2与1分别回调
                    if (type == 2) {
                        listener.onClose();
                    } else if (type == 1) {
                        listener.onDestroy();
                    }
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onExposure() {
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onError(String reason) {
                if (listener != null) {
                    listener.onError(-1, reason);
                }
            }

            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onNoAd(long ret) {
                if (listener != null) {
                    listener.onError((int) ret, "无广告");
                }
            }
        });
        // The timeout is either the slot's positive value or -1. For example, 3000 passes 3000,
        // while 0 passes -1.
        AdManager.getAdDataLoader().load(new String[]{codeId}, timeout, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] ads) {
                if (ads != null && ads.length > 0) {
                    // Only the first ad is bound, and any others are ignored.
                    ad.bindData(ads[0]);
                    if (listener != null) {
                        listener.onLoaded();
                    }
                } else if (listener != null) {
                    // A null or empty array is reported as no ad with code -1.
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
                    // Passes the SDK's no-ad code narrowed to int.
                    listener.onError((int) ret, "无广告");
                }
            }
        });
        AdLogger.debug("[slot][dispatch]mzad load splash" + info);
    }


}
