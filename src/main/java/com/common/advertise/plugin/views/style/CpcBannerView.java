/*
 * Shows a CPC banner ad as a set of network images in a ViewFlipper, sized to the parent's width
 * while keeping the ad's configured aspect ratio. renderAd builds the image pages and sets a
 * PlaybackTimer to run for showTime per image. The timer starts on render only when the view is
 * attached, and otherwise on attach. Its tick and finish callbacks are wired only between attach
 * and detach. onProgress flips to the next image at each showTime boundary, and onFinish forwards
 * to the listener set with setOnTimeUpListener.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.Style;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.PlaybackTimer.ProgressListener;
import com.common.advertise.plugin.utils.PlaybackTimer.StateListener;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public class CpcBannerView extends BaseAdView implements ProgressListener, StateListener {

    private BackgroundDrawable placeholder;
    private ViewFlipper flipper;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; renderAd uses it to decide whether
     * to start the timer now or leave that to attach.
     */
    private boolean attached;
    /**
     * Display time per image and the sum for all images, in the timer's units; onProgress uses
     * both to decide when to flip.
     */
    private long showTime;
    private long totalDuration;
    private PlaybackTimer ticker;
    private LabelView labelView;
    /**
     * Size last applied to the layout params, so a render that computes the same size leaves the
     * params untouched.
     */
    private int expectWidth;
    private int expectHeight;
    private StateListener timeUpListener;

    public CpcBannerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        ticker = new PlaybackTimer();

        placeholder = new BackgroundDrawable();
        placeholder.setColor(Color.parseColor("#ebebeb"));
    }

    @Override
    protected void initContentView() {
        LayoutInflater.from(getContext()).inflate(AdViewType.CPC_BANNER.getLayoutId(), this, true);
        flipper = (ViewFlipper) ViewUtils.findViewByResName(this, R.string._ad_flipper);
        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCloseClick();
            }
        });
        labelView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                handleClose();
            }
        });
    }

    @Override
    protected void renderAd(AdData3 adData) {
        ArrayList<String> urls = adData.material.image;

        Style style = adData.style;
        Size size = style.bannerConfig.size;
        int adWidth = size.width;
        int adHeight = size.height;

        // 先计算预期的宽和高
        int containerWidth = ((ViewGroup) getParent()).getMeasuredWidth();
        // A parent that has not been measured yet reports 0, so the screen width is used as the
        // container width.
        if (containerWidth == 0) {
            Logger.debug("updateSize: expectWidth = 0");
            containerWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        }
        // Height follows the ad's aspect ratio with integer division: a 640x200 ad in a 1080-pixel
        // container gives 200*1080/640 = 337. A zero ad width throws ArithmeticException.
        int containerHeight = (adHeight * containerWidth) / adWidth;
        if (expectWidth != containerWidth || expectHeight != containerHeight) {
            expectWidth = containerWidth;
            expectHeight = containerHeight;

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = containerWidth;
            params.height = containerHeight;
        }

        Logger.debug("updateSize: width = " + adWidth + ", height = "
                + adHeight + ", expectWidth = " + containerWidth + ", expectHeight = " + containerHeight);

        labelView.bind(adData);

        // The count is taken before the new images are appended, so the cleanup at the end knows
        // how many old pages exist.
        int currentChildCount = flipper.getChildCount();
        for (String url : adData.material.image) {
            Logger.debug("updateView: url = " + url);
            NetworkImageView imageView = new NetworkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each page is added at the expected size and uses FIT_XY, so its image stretches to
            // fill it.
            flipper.addView(imageView, expectWidth, expectHeight);
            imageView.setDefaultImageDrawable(placeholder);
            imageView.setImageUrl(url, 0);
        }
        showTime = style.bannerConfig.showTime;
        // For example, a showTime of 3000 with three images gives a total of 9000.
        totalDuration = showTime * urls.size();
        ticker.setDuration(totalDuration);
        if (attached) {
            ticker.start();
        } else {
            Logger.debug("mAttached == false");
        }
        // Removes all but the last old page, which stays at index 0 with the new images from index
        // 1, then shows the first new image. For example, 3 old pages plus 2 new become 1 old and
        // 2 new, with index 1 displayed.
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
    public void onStart() {

    }

    @Override
    public void onProgress(long progress) {
        // Flips only on ticks strictly inside the run that land exactly on a multiple of showTime:
        // with showTime 3000 and a total of 9000, that is 3000 and 6000. If showTime is 0 the
        // total is 0 too, so the range test fails before the modulo runs.
        boolean showNext = progress > 0 && progress < totalDuration && progress % showTime == 0;
        Logger.debug("onTick: time = " + progress + ", showNext = " + showNext);
        if (showNext) {
            flipper.showNext();
        }
    }

    @Override
    public void onFinish() {
        Logger.debug("onTimeUp: ");
        if (timeUpListener != null) {
            timeUpListener.onFinish();
        }
    }
}
