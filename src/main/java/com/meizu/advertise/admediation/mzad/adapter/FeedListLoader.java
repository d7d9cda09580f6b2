/*
 * Loads ads for one code id and returns them to a SplashListener as a list of AdViewData entries,
 * each pairing a view with its ad data. If the first ad's style type is 68 or 69, all ads go into
 * one view. Otherwise each ad gets its own view. View close, click and exposure events reach the
 * listener as onSkip, onClick and onShow with that view, while view errors and no-ad events are
 * ignored. initialize, setCallback and showNative do nothing.
 */
package com.meizu.advertise.admediation.mzad.adapter;

import android.app.Activity;

import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdCallback;
import com.meizu.advertise.admediation.spi.AdNative;
import com.meizu.advertise.admediation.spi.splash.SplashAdManager;
import com.meizu.advertise.admediation.spi.splash.SplashListener;
import com.meizu.advertise.admediation.spi.splash.SplashParams;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdView;
import com.meizu.advertise.api.ClosableAdListener;

import java.util.ArrayList;

public class FeedListLoader implements SplashAdManager {

    public Activity activity;

    public FeedListLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setCallback(AdCallback callback) {

    }

    @Override
    public void showNative(AdNative nativeAd) {

    }

    @Override
    public void loadSplash(SplashParams params, final SplashListener listener) {
        String codeId = params.getCodeId();
        AdManager.getAdDataLoader().load(new String[]{codeId}, new AdArrayResponse() {
            @Override
            public void onSuccess(AdData[] ads) {
                // Stays empty for a null or empty result, and that empty list is still passed to
                // onBindViews instead of an error.
                final ArrayList<Object> list = new ArrayList<>();
                if (ads != null && ads.length > 0) {
                    // 样式68、69的广告全部绑定到同一个View
                    if (ads[0].getStyleType() == 68 || ads[0].getStyleType() == 69) {
                        // Only the first ad's style type is checked. For three ads where the first
                        // has style 68, one view gets all three and the list holds a single entry.
                        final AdView view = new AdView(activity);
                        // The same listener body is repeated in the per-ad branch, so a change in
                        // mapping must be made in both places.
                        view.setAdListener(new ClosableAdListener() {
                            @Override
                            public void onClose() {
                                if (listener != null) {
                                    listener.onSkip(view);
                                }
                            }

                            @Override
                            public void onClick() {
                                if (listener != null) {
                                    listener.onClick(view);
                                }
                            }

                            @Override
                            public void onExposure() {
                                if (listener != null) {
                                    listener.onShow(view);
                                }
                            }

                            // View errors are dropped here, so the listener hears only about
                            // load-level failures.
                            @Override
                            public void onError(String reason) {
                            }

                            @Override
                            public void onLoadFinished() {

                            }

                            @Override
                            public void onNoAd(long ret) {

                            }
                        });
                        view.bindData(ads);
                        // This entry pairs the shared view with the first ad only, and it is added
                        // only when a listener exists.
                        if (listener != null) {
                            list.add(new AdViewData(view, ads[0]));
                        }
                    } else {
                        // One view per ad: three ads of style 12 give three views and three list
                        // entries, in array order.
                        for (int i = 0; i < ads.length; i++) {
                            final AdView view = new AdView(activity);
                            view.setAdListener(new ClosableAdListener() {
                                @Override
                                public void onClose() {
                                    if (listener != null) {
                                        listener.onSkip(view);
                                    }
                                }

                                @Override
                                public void onClick() {
                                    if (listener != null) {
                                        listener.onClick(view);
                                    }
                                }

                                @Override
                                public void onExposure() {
                                    if (listener != null) {
                                        listener.onShow(view);
                                    }
                                }

                                @Override
                                public void onError(String reason) {
                                }

                                @Override
                                public void onLoadFinished() {

                                }

                                @Override
                                public void onNoAd(long ret) {

                                }
                            });
                            view.bindData(ads[i]);
                            list.add(new AdViewData(view, ads[i]));
                        }
                    }
                }

                // Runs after both branches, so it fires exactly once per successful load.
                if (listener != null) {
                    listener.onBindViews(list);
                }
            }

            @Override
            public void onFailure(String reason) {
                if (listener != null) {
                    // Failures report -1, while no-ad passes the SDK code narrowed to int.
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
        AdLogger.debug("[slot][dispatch]mzad load feed" + params);
    }
}
