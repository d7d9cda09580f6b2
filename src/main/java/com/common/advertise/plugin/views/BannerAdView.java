/*
 * Shows a rotating banner ad inside a given container, requesting ad data asynchronously and
 * displaying one ad at a time. A loaded ad waits in adData and is shown only when the banner is
 * not closed, not paused and the previous ad's display time has ended. Each show immediately
 * starts the next request, so the following ad is ready when it is needed. The first shown ad
 * decides whether a CPC or CPD banner view is created. Load errors schedule a retry through a
 * main-looper Handler, whose messages reach handleMessage only between attach and detach, and
 * click, exposure, close and load events are passed on to the optional listener.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadCallback;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.style.BaseAdView;
import com.common.advertise.plugin.views.style.CpcBannerView;
import com.common.advertise.plugin.views.style.CpdBannerView;

import java.util.Map;

public class BannerAdView implements Handler.Callback, AdLoadCallback, PlaybackTimer.StateListener, AdEventListener {

    private String adId;
    private Map<String, String> extras;
    private AdData3 adData;

    /**
     * Passed unchanged to every requestAdAsync call; nothing in this class changes it.
     */
    private long cacheDuration = DEFAULT_CACHE_DURATION;
    private static final long DEFAULT_CACHE_DURATION = -1;
    private AdEventListener listener;

    private Context context;
    private ViewGroup container;

    private Handler handler;
    private CallbackDelegate callbackDelegate;
    private boolean paused;
    private AdLoadTask loader;
    /**
     * Starts true so the first loaded ad shows at once; it is false while an ad is on screen and
     * set true again by onFinish or by a skipped CPD ad.
     */
    private boolean timeUp = true;
    /**
     * Retry delay in milliseconds after a load error, 30000 by default, and replaced by the
     * showTime of each bound ad.
     */
    private long refreshInterval = DEFAULT_REFRESH_INTERVAL;
    private static final long DEFAULT_REFRESH_INTERVAL = 30 * 1000;
    private boolean closed = false;
    private BaseAdView adView;

    public BannerAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        callbackDelegate = new CallbackDelegate();
        // Messages are dispatched on the main thread through the delegate, so a refresh runs only
        // while attached.
        handler = new Handler(Looper.getMainLooper(), callbackDelegate);
    }

    public BannerAdView setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public BannerAdView setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    public BannerAdView setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // Clearing both flags lets start restart a closed banner and show the first loaded ad
        // without waiting.
        closed = false;
        timeUp = true;
        loadAd();
    }

    private void loadAd() {
        if (closed) {
            return;
        }
        // The previous task is released and any pending retry is removed, so only the newest
        // request can deliver an ad.
        if (loader != null) {
            loader.release();
        }
        handler.removeMessages(MSG_REFRESH_AD);

        loader = AdLoaderManager.getInstance().getAdLoader().requestAdAsync(adId, cacheDuration,
                extras, this);
    }

    // <editor-fold desc="AdLoadCallback">
    @Override
    public void onError4(AdException exception) {
        onError("load data error: " + exception.getMessage());
        // With the default interval, for example, loadAd runs again 30000 ms later, provided the
        // banner is still attached and not closed.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_AD, refreshInterval);
    }

    @Override
    public void onAdLoaded(AdData3 data) {
        // A newer ad replaces one that is still waiting to be shown.
        adData = data;
        showPendingData();
    }

    private void showPendingData() {
        Logger.log("bindNewData: mClosed = " + closed + ", mPause = " + paused + ", mTimeUp = " + timeUp + ", mData = " + adData);
        if (!closed && !paused && timeUp && adData != null) {
            // timeUp is cleared before showing so that an ad loaded while this one is on screen
            // waits in adData.
            timeUp = false;
            showAd(adData);
            adData = null;
        }
    }

    private void showAd(AdData3 data) {
        int styleType = data.style.type;
        AdViewType adType = AdViewType.fromCode(styleType);
        // The view is built once, from the first shown ad's style type, and is reused for later
        // ads.
        if (adView == null) {
            if (adType == AdViewType.CPC_BANNER) {
                CpcBannerView cpcAdView = new CpcBannerView(context);
                cpcAdView.setAdListener(this);
                cpcAdView.setOnTimeUpListener(this);
                container.addView(cpcAdView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adView = cpcAdView;
            } else if (adType == AdViewType.CPD_BANNER) {
                CpdBannerView cpdAdView = new CpdBannerView(context);
                cpdAdView.setAdListener(this);
                cpdAdView.setOnTimeUpListener(this);
                container.addView(cpdAdView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adView = cpdAdView;
            } else {
                onError("style type error, expected:<Banner> but was:<" + styleType + ">");
                // Returning here skips loadAd, so no next request is started and timeUp stays
                // false.
                return;
            }
        }
        // A CPD ad with firstDownload false is only tracked, not bound, and timeUp returns to true
        // so the next loaded ad can show immediately.
        if (adType == AdViewType.CPD_BANNER && !data.firstDownload) {
            AdEventTracker.getInstance().track(data);
            timeUp = true;
        } else {
            adView.bindData(data);
            refreshInterval = data.style.bannerConfig.showTime;
        }
        // Prefetches the next ad; its result waits in adData until the current display time ends.
        loadAd();
    }

    // </editor-fold>
    @Override
    public void onFinish() {
        // Runs when the shown ad's time ends: an ad that has already loaded is shown now, and
        // otherwise the next onAdLoaded shows it.
        timeUp = true;
        showPendingData();
    }

    private static final int MSG_REFRESH_AD = 1;
    public void attach() {
        // Until this runs the delegate has no callback and refresh messages are dropped.
        callbackDelegate.setCallback(BannerAdView.this);
    }

    public void detach() {
        // Clears the callback, cancels the pending retry and releases the running request; closed
        // and paused are left as they are.
        callbackDelegate.setCallback(null);
        handler.removeMessages(MSG_REFRESH_AD);
        if (loader != null) {
            loader.release();
        }
    }

    public void pause() {
        Logger.log("pause: " + adId);
        // Pausing only blocks showing; requests continue and their result waits in adData.
        paused = true;
    }

    public void resume() {
        Logger.log("resume: id = " + adId);
        paused = false;
        // A waiting ad is shown first; if there is none and the last request has finished, a new
        // one starts, while a request still running will show its own result.
        if (adData != null) {
            showPendingData();
        } else if (loader != null && loader.isFinished()) {
            loadAd();
        }
    }

    /**
     * Lets the Handler keep one fixed callback while the banner is connected or disconnected, and
     * returns false when none is set.
     */
    private static class CallbackDelegate implements Handler.Callback {
        private Handler.Callback callback;

        void setCallback(Handler.Callback callback) {
            this.callback = callback;
        }

        @Override
        public boolean handleMessage(Message msg) {
            Logger.log("handleMessage: msg = " + msg + ", mCallback = " + callback);
            return callback != null && callback.handleMessage(msg);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is reported as handled, including unknown what values.
        if (msg.what == MSG_REFRESH_AD) {
            loadAd();
        }

        return true;
    }

    // <editor-fold desc="AdEventListener">
    @Override
    public void onStart() {
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onExposed() {
        if (listener != null) {
            listener.onExposed();
        }
    }

    @Override
    public void onAdButtonClick(int type) {
    }

    @Override
    public void onClose(int type) {
    }

    @Override
    public void onClose() {
        // Setting closed makes loadAd and showPendingData do nothing until start is called again;
        // the view is dropped, so the next shown ad builds a new one.
        closed = true;
        container.removeView(adView);
        adView = null;

        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onDataLoadFinished() {
        if (listener != null) {
            listener.onDataLoadFinished();
        }
    }

    @Override
    public void onLoadFinished() {
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onNoAd(long retryInterval) {
        if (listener != null) {
            listener.onNoAd(retryInterval);
        }
    }

    @Override
    public void onError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }
    // </editor-fold>
}
