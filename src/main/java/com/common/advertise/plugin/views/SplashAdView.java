/*
 * Loads and shows a splash ad. loadSplash asks the shared AdLoaderManager loader for an ad by slot
 * id, timeout and extra params, with this object as the callback; onAdLoaded, or loadAd through
 * showSplash, builds a SplashView once the style is the SPLASH type. The view reports ad events
 * back here, and its countdown reports through PlaybackTimer.StateListener; when time runs out,
 * onFinish reports onClose(1). Ad events and load errors go to one caller AdEventListener. Setters
 * must be called before loadSplash, because the request reads the fields at that moment.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdDataWrapper;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadCallback;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.style.SplashView;

import java.util.Map;

/**
 * 开屏广告加载 - 入口
 */
public class SplashAdView implements AdLoadCallback, PlaybackTimer.StateListener, AdEventListener {

    private Context context;
    private ViewGroup container;
    private String slotId;
    private Map<String, String> extraParams;
    /**
     * -1 until setTimeoutMillis is called; passed to the loader unchanged.
     */
    private long timeoutMillis = -1;

    private SplashView splashView;
    private AdLoadTask loadTask;

    private AdEventListener adListener;

    public SplashAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Deprecated
    public SplashAdView(Context context, ViewGroup container, final String slotId, final long timeout, AdEventListener adListener) {
        // Loads at once, so the setters run first; the timeout is cast to int before it is stored.
        this(context, container);
        setSlotId(slotId);
        setTimeoutMillis((int)timeout);
        setAdListener(adListener);
        loadSplash();
    }

    @Deprecated
    public SplashAdView(Context context, ViewGroup container, AdDataWrapper data, AdEventListener adListener) {
        this(context, container);
        setAdListener(adListener);
        // Null data reports "data is null" through onError4 and shows nothing.
        if(data == null) {
            onError4(new AdException("data is null"));
        } else {
            onAdLoaded(data.adData);
        }
    }

    public SplashAdView setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public SplashAdView setExtraParams(Map<String, String> params) {
        this.extraParams = params;
        return this;
    }

    /**
     * 开屏广告加载超时
     */
    public SplashAdView setTimeoutMillis(long timeoutMillis){
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public SplashAdView setAdListener(AdEventListener adListener) {
        Logger.log("com.common.advertise.plugin.views.SplashAd.setAdListener");
        this.adListener = adListener;
        return this;
    }

    /**
     * 加载Splash广告
     */
    public void loadSplash(){
        // Any earlier request is released, so only the newest one is live.
        if(loadTask != null) {
            loadTask.release();
        }

        loadTask = AdLoaderManager.getInstance()
                .getAdLoader()
                .requestAdAsync(slotId, timeoutMillis, extraParams, this);
    }

    public SplashAdView loadAd(AdDataWrapper data) {
        if (data == null) {
            onError("adData == null");
            return this;
        }
        showSplash(data.adData);
        return this;
    }

    @Override
    public void onAdLoaded(AdData3 data) {
        int style = data.style.type;
        Logger.log("onSuccess");
        // A wrong style is reported with the actual code, e.g. code 73 gives "load splash error:
        // style type error, expected:<SplashAd> but was:<73>".
        if (AdViewType.fromCode(style) != AdViewType.SPLASH) {
            onError4(new AdException("style type error, expected:<SplashAd> but was:<" + style + ">"));
            return;
        }

        // Load-finished is reported before the view is created and bound.
        onLoadFinished();

        splashView = new SplashView(context);
        splashView.setAdListener(this);
        // This object gets both the view's ad events and its countdown state.
        splashView.setOnTimeUpListener(this);
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashView.bindData(data);
    }

    public void showSplash(AdData3 data) {
        //根据类型显示对应样式广告
        int style = data.style.type;
        // Same checks and steps as onAdLoaded, for data the caller supplies through loadAd.
        if (AdViewType.fromCode(style) != AdViewType.SPLASH) {
            onError4(new AdException("style type error, expected:<SplashAd> but was:<" + style + ">"));
            return;
        }
        onLoadFinished();
        splashView = new SplashView(context);
        splashView.setAdListener(this);
        splashView.setOnTimeUpListener(this);
        container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashView.bindData(data);
    }


    @Override
    public void onError4(AdException e) {
        String msg = "load splash error: " + e.getMessage();
        onError(msg);
    }

    @Override
    public void onStart() {

    }

    public void onResume() {

    }

    /**
     * 取广告投放时间
     */
    public long getShowTime() {
        // 0 when no view has been created yet.
        return splashView!=null?splashView.getShowTime():0;
    }

    /**
     * 取广告剩余展示时间
     */
    public long getRemainTime(){
        return splashView!=null?splashView.getRemainTime():0;
    }

    public void cancelLoad(){
        if(loadTask != null){
            loadTask.release();
        }
    }

    /**
     * 手动停止开屏广告播放并关闭广告界面
     */
    public void stopSplash() {
        // The timer is cancelled before the view is dismissed; calls made before a view exists do
        // nothing.
        if(splashView!=null){
            splashView.cancelTimer();
            splashView.dismiss();
        }
    }

    @Override
    public void onFinish() {
        // The end of the countdown is reported as a close with position 1.
        onClose(1);
    }

    @Override
    public void onExposed() {
        if (adListener != null) {
            adListener.onExposed();
        }
    }

    @Override
    public void onClick() {
        // A click stops the countdown before the caller is told.
        if (splashView != null) {
            splashView.cancelTimer();
        }
        if (adListener != null) {
            adListener.onClick();
        }
    }

    @Override
    public void onAdButtonClick(int position) {

    }

    @Override
    public void onClose() {
        if (adListener != null) {
            adListener.onClose();
        }
    }

    @Override
    public void onDataLoadFinished() {
        if (adListener != null) {
            adListener.onDataLoadFinished();
        }
    }

    @Override
    public void onLoadFinished() {
        if (adListener != null) {
            adListener.onLoadFinished();
        }
    }

    @Override
    public void onNoAd(long time) {
        if (adListener != null) {
            adListener.onNoAd(time);
        }
    }

    @Override
    public void onError(String msg) {
        if (adListener != null) {
            adListener.onError(msg);
        }
    }

    @Override
    public void onClose(int position) {
        if (adListener != null) {
            adListener.onClose(position);
        }
    }
}
