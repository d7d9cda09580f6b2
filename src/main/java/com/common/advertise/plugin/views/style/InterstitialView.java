/*
 * Shows an interstitial ad as a ViewFlipper slideshow of network images, fitted within a maximum
 * width and height while keeping the configured aspect ratio. renderAd sizes the view, rebuilds
 * one image view per URL and sets the PlaybackTimer's duration to four seconds per image. The
 * timer runs only while the view is attached: the attach and detach callbacks start and stop it,
 * and renderAd starts it only when attached is true. Each progress callback from the timer may
 * advance the flipper to the next image.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.InterstitialConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import android.widget.ViewFlipper;

public class InterstitialView extends BaseAdView implements PlaybackTimer.ProgressListener {
    /**
     * Bounds for the fitted size, where zero means unset; renderAd then takes the parent's
     * measured size once and keeps it for later renders.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Size last applied to this view's layout params, kept so the params change only when the
     * fitted size does; every image view added to the flipper uses it.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Tracks window attachment so renderAd knows whether it may start the timer.
     */
    private boolean attached;
    private long totalDuration;
    private long tickInterval;
    private LabelView labelView;
    private PlaybackTimer timer;
    private ViewFlipper flipper;
    private BackgroundDrawable placeholderDrawable;

    public InterstitialView(Context context) {
        super(context);
        init();
    }

    private void init(){
        timer = new PlaybackTimer();
        placeholderDrawable = new BackgroundDrawable();
        placeholderDrawable.setColor(0xffebebeb);
    }

    public void setMaxWidth(int width){
        this.maxWidth = width;
    }

    public void setMaxHeight(int height){
        this.maxHeight = height;
    }

    @Override
    protected void initContentView() {
        LayoutInflater.from(getContext()).inflate(AdViewType.INTERSTITIAL.getLayoutId(), this, true);
        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        // Tapping the label counts as an ad click, and the label's close callback closes the ad.
        labelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAdClick();
            }
        });
        labelView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                handleClose();
            }
        });
        flipper = (ViewFlipper) ViewUtils.findViewByResName(this, R.string._ad_flipper);
    }

    @Override
    protected void renderAd(AdData3 ad) {
        labelView.bind(ad);
        InterstitialConfig config = ad.style.interstitialConfig;
        if (config == null){
            return;
        }
        Size size = config.size;
        int sourceWidth = size.width;
        int sourceHeight = size.height;
        // The fallback needs a parent that is a ViewGroup and has already been measured; an
        // unmeasured parent reports 0, which leaves the bound at 0.
        if(maxWidth == 0 || maxHeight == 0){
            ViewGroup parent = (ViewGroup) getParent();
            if(maxWidth == 0){
                maxWidth = parent.getMeasuredWidth();
            }
            if(maxHeight == 0){
                maxHeight = parent.getMeasuredHeight();
            }
        }
        // Fits to the maximum width first, then to the maximum height if that overflows, using
        // integer math on the source size. Example: source 600x400 with bounds 1080x600 gives
        // height 400*1080/600 = 720, which exceeds 600, so height becomes 600 and width
        // 600*600/400 = 900.
        int width = maxWidth;
        int height = sourceHeight * width / sourceWidth;
        if (height > maxHeight) {
            height = maxHeight;
            width = sourceWidth * height / sourceHeight;
        }
        if (imageWidth != width || imageHeight != height) {
            imageWidth = width;
            imageHeight = height;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
        }
        Logger.log("updateView: width = " + sourceWidth + ", height = " + sourceHeight
                + ", mMaxWidth = " + maxWidth + ", mMaxHeight = " + maxHeight + ", mWidth = " + imageWidth
                + ", mHeight = " + imageHeight);
        // Clears the images from a previous render before the new ones are added.
        if(flipper.getChildCount() > 0){
            flipper.removeAllViews();
        }
        for (String url : ad.material.image){
            Logger.log("updateView: url = " + url);
            NetworkImageView imageView = new NetworkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int radius = ad.style.interstitialConfig.defaultImage.cornerRadius;
            flipper.addView(imageView, imageWidth, imageHeight);
            imageView.setDefaultImageDrawable(placeholderDrawable);
            imageView.loadImage(url, radius);
        }
        // each image stays on screen for four seconds
        tickInterval = 4000L;
        // Total run time grows with the image count; three images give 12000 ms.
        totalDuration = tickInterval * ad.material.image.size();
        timer.setDuration(totalDuration);
        if(attached){
            timer.start();
        }else{
            Logger.log("mAttached == false");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The listener is set before the timer starts, so the first progress callbacks reach this
        // view.
        timer.setProgressListener(this);
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        timer.setProgressListener(null);
        timer.stop();
    }

    @Override
    public void onProgress(long playTime) {
        // Advances only on exact multiples of tickInterval strictly between 0 and totalDuration.
        // With three images and 12000 ms that means 4000 and 8000, so the flipper moves twice and
        // the third image stays until the end.
        boolean isTick = playTime > 0 && playTime < totalDuration && (playTime % tickInterval) == 0;
        Logger.log("onTick: time = " + playTime + ", showNext = " + isTick);
        if (isTick) {
            flipper.showNext();
        }
    }
}
