/*
 * Shows CPD banner items in a ViewFlipper, adding one CpdBannerItemView per rendered ad and
 * linking each item back to this view. A PlaybackTimer runs for one showTime per render; it starts
 * on render only when the view is attached, and otherwise on attach. Its callbacks are set only
 * between attach and detach. onFinish forwards to the listener from setOnTimeUpListener, and pause
 * and resume let items stop and start the timer when clicked.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.view.LayoutInflater;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.PlaybackTimer.ProgressListener;
import com.common.advertise.plugin.utils.PlaybackTimer.StateListener;
import com.common.advertise.plugin.utils.ViewUtils;
import android.widget.ViewFlipper;

public class CpdBannerView extends BaseAdView implements ProgressListener, StateListener {

    private ViewFlipper flipper;
    private long showTime;
    private long totalDuration;
    private boolean attached;
    private PlaybackTimer ticker;
    private StateListener timeUpListener;

    public CpdBannerView(Context context) {
        super(context);
        initListeners();
    }

    /**
     * Only creates the timer; the constructor calls this before anything else uses ticker.
     */
    private void initListeners() {
        ticker = new PlaybackTimer();
    }

    @Override
    protected void initContentView() {
        LayoutInflater.from(getContext()).inflate(R.layout._ad_cpd_banner, this, true);

        flipper = (ViewFlipper) ViewUtils.findViewByResName(this, R.string._ad_flipper);
    }

    @Override
    protected void renderAd(AdData3 adData) {
        int currentChildCount = flipper.getChildCount();

        CpdBannerItemView itemView = new CpdBannerItemView(getContext());
        // Set before binding so the item can pause or resume this banner's timer when clicked.
        itemView.setCpdBanner(this);
        flipper.addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemView.bindData(adData);

        showTime = adData.style.bannerConfig.showTime;
        totalDuration = showTime;

        ticker.setDuration(totalDuration);
        if (attached) {
            ticker.start();
        } else {
            Logger.debug("mAttached == false");
        }
        // Keeps the last old item at index 0 and shows the new one at index 1. With [a, b] plus a
        // new c, removeViews(0, 1) drops a, leaving [b, c].
        if (currentChildCount > 0) {
            flipper.removeViews(0, currentChildCount - 1);
            flipper.setDisplayedChild(1);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        ticker.setProgressListener(this);
        ticker.setStateListener(this);
        ticker.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        ticker.setProgressListener(null);
        ticker.setStateListener(null);
        ticker.stop();
    }

    public void setOnTimeUpListener(StateListener timeUpListener) {
        this.timeUpListener = timeUpListener;
    }

    @Override
    public void onProgress(long progress) {
        // Flips only on ticks strictly inside the run that fall exactly on a multiple of showTime.
        boolean showNext = progress > 0 && progress < totalDuration && progress % showTime == 0;
        Logger.debug("onTick: time = " + progress + ", showNext = " + showNext);
        if (showNext) {
            flipper.showNext();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        Logger.debug("onTimeUp: ");
        if (timeUpListener != null) {
            timeUpListener.onFinish();
        }
    }

    /**
     * An item calls this when it is clicked before its app is installed. resume reverses it on
     * open, close or cancel.
     */
    public void pause() {
        ticker.stop();
    }

    public void resume() {
        ticker.start();
    }
}
