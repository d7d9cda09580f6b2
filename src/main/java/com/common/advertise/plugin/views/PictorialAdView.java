/*
 * Shows a pictorial ad in a caller-supplied container and passes the view's events on to one
 * caller listener. loadAd unwraps an AdDataWrapper and reports a null wrapper as an error.
 * showPictorial builds a PictorialView only for the PICTORIAL view type, makes this object its
 * listener and binds the data. Each event callback forwards to adListener when one is set and is
 * dropped otherwise.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdDataWrapper;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.style.PictorialView;

public class PictorialAdView implements AdEventListener {
    private Context context;
    private ViewGroup container;
    private String slotId;

    private PictorialView pictorialView;

    private AdEventListener adListener;

    @Deprecated
    public PictorialAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    public PictorialAdView setSlotId(String slotId) {
        this.slotId = slotId;
        return this;
    }

    public PictorialAdView setAdListener(AdEventListener adListener) {
        Logger.log("com.common.advertise.plugin.views.SplashAd.setAdListener");
        this.adListener = adListener;
        return this;
    }

    public PictorialAdView loadAd(AdDataWrapper data) {
        // A null wrapper goes through onError, so it reaches adListener only if one is set, and no
        // view is created.
        if (data == null) {
            onError("adData == null");
            return this;
        }
        showPictorial(data.adData);
        return this;
    }

    public void showPictorial(AdData3 data) {
        //根据类型显示对应样式广告
        int style = data.style.type;
        AdViewType type = AdViewType.fromCode(style);
        // Other view types return quietly with no error callback.
        if (type != AdViewType.PICTORIAL) {
            return;
        }

        // Each accepted call creates and adds a new full-size view. This object is its listener,
        // so the view's events reach the forwarding methods below.
        pictorialView = new PictorialView(context);
        pictorialView.setAdListener(this);
        container.addView(pictorialView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pictorialView.bindData(data);
    }

    @Override
    public void onExposed() {
        if (adListener != null) {
            adListener.onExposed();
        }
    }

    @Override
    public void onClick() {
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

    public void onPreload() {

    }

    public void onRecycle() {

    }
}
