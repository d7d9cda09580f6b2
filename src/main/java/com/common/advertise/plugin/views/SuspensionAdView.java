/*
 * Loads a suspension ad through the shared AdLoaderManager loader and keeps at most one style
 * SuspensionAdView in the container. A loaded ad of the SUSPENSION type is bound to the existing
 * view, or to a new one that is created and added on first use. onClose removes that view and
 * clears the field, so the next load adds a new one. Ad events and load errors go to one caller
 * AdEventListener when it is set.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadCallback;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.views.listener.AdEventListener;

import java.util.Map;

public class SuspensionAdView implements AdLoadCallback, AdEventListener {

    private Context context;
    private ViewGroup container;
    private String slotId;
    private Map<String, String> extraParams;
    /**
     * No setter changes this, so every request passes -1 as the loader's timing argument.
     */
    private long delayMillis = -1;

    private com.common.advertise.plugin.views.style.SuspensionAdView suspensionView;
    private AdLoadTask loadTask;

    private AdEventListener adListener;

    public SuspensionAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public SuspensionAdView setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public SuspensionAdView setExtraParams(Map<String, String> params) {
        this.extraParams = params;
        return this;
    }


    public SuspensionAdView setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
        return this;
    }

    /**
     * 加载Suspension广告
     */
    public void loadSuspension(){
        // The previous request is released before a new one starts.
        if(loadTask != null) {
            loadTask.release();
        }

        loadTask = AdLoaderManager.getInstance()
                .getAdLoader()
                .requestAdAsync(slotId, delayMillis, extraParams, this);
    }

    @Override
    public void onAdLoaded(AdData3 data) {
        int style = data.style.type;
        // A wrong type is reported with the actual code, and nothing is shown.
        if (AdViewType.fromCode(style) != AdViewType.SUSPENSION) {
            onError("style type error, expected:<SuspensionAd> but was:<" + style + ">");
            return;
        }

        // The view is created and added only when none exists; later loads rebind the same view.
        if (suspensionView == null) {
            suspensionView = new com.common.advertise.plugin.views.style.SuspensionAdView(context);
            suspensionView.setAdListener(this);
            container.addView(suspensionView);
        }

        suspensionView.bindData(data);
    }

    @Override
    public void onError4(AdException e) {
        String msg = "load data failed: " + e.getMessage();
        onError(msg);
    }

    public void onRecycle() {

    }

    @Override
    public void onAdButtonClick(int position) {

    }

    public void cancelLoad(){
        if(loadTask != null){
            loadTask.release();
        }
    }

    @Override
    public void onClick() {
        if (adListener != null) {
            adListener.onClick();
        }
    }

    @Override
    public void onClose() {
        // The view is removed and dropped before the caller is told, so a load after closing
        // builds a new one.
        container.removeView(suspensionView);
        suspensionView = null;

        if (adListener != null) {
            adListener.onClose();
        }
    }

    @Override
    public void onExposed() {
        if (adListener != null) {
            adListener.onExposed();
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

    }
}
