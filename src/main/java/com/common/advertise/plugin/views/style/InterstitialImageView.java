/*
 * Shows an interstitial ad as a single network image inside a fixed-size rounded container, with
 * close buttons whose placement comes from the ad's style. initContentView inflates the layout and
 * wires the three close views. renderAd then runs for each ad and sets close-button visibility,
 * the subtitle, the container size and the image. A tap on the container goes through
 * performDefaultClick, which records the container's screen bounds into the ad data, runs the base
 * click and then closes. onScrollChanged records the same bounds before asking the shared listener
 * whether the ad counts as shown.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.InterstitialConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.common.advertise.plugin.views.widget.SubTitleView;

public class InterstitialImageView extends BaseAdView {
    private LabelView labelView;
    private ImageView closeTopView;
    private ImageView closeBottomView;
    private ImageView closeImageTopView;
    private FrameLayout closeContainer;
    private FrameLayout imageContainer;
    private SubTitleView subTitleView;
    /**
     * Flat light-grey drawable that the image view shows until the remote image arrives; one
     * instance is shared by the images this view creates.
     */
    private BackgroundDrawable placeholderDrawable;

    public InterstitialImageView(Context context) {
        super(context);
        init();
    }

    private void init(){
        placeholderDrawable = new BackgroundDrawable();
        placeholderDrawable.setColor(0xffebebeb);
    }

    @Override
    protected void initContentView() {
        // Removes any click listener from the root view, so taps are handled by the close views
        // and, after renderAd, by the container.
        setOnClickListener(null);
        LayoutInflater.from(getContext()).inflate(AdViewType.INTERSTITIAL_IMAGE.getLayoutId(), this, true);
        closeContainer = findViewById(R.id._ad_interstitial_layout);
        imageContainer = findViewById(R.id._ad_interstitial_image_layout);
        closeTopView = findViewById(R.id._ad_interstitial_close_top);
        closeBottomView = findViewById(R.id._ad_interstitial_close_bottom);
        closeImageTopView = findViewById(R.id._ad_interstitial_close_image_top);
        // One listener is shared by all three close views, so whichever one is visible closes the
        // ad the same way.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClose();
            }
        };
        closeTopView.setOnClickListener(listener);
        closeBottomView.setOnClickListener(listener);
        closeImageTopView.setOnClickListener(listener);
        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        subTitleView = findViewById(R.id._ad_source);
        // Gives the container a 9 dp corner radius at inflation; renderAd replaces it with the
        // radius from the ad's style.
        ViewUtils.setRoundCorners(closeContainer, ViewUtils.dpToPx(getContext(), 9.0F));
    }

    @Override
    protected void renderAd(AdData3 ad) {
        // closeIconLayout picks which close view shows. Value 1 shows the bottom one and value 2
        // the top one, and in both cases the unused one stays INVISIBLE so it keeps its space.
        // Value 3 shows only the one over the image and hides the other two with GONE. Any other
        // value, or a missing closeIconConfig, leaves visibility as the layout or the previous
        // render set it.
        if (ad.style.closeIconConfig != null) {
            if (ad.style.closeIconConfig.closeIconLayout == 1) {
                closeTopView.setVisibility(View.INVISIBLE);
                closeBottomView.setVisibility(View.VISIBLE);
                closeImageTopView.setVisibility(View.GONE);
            } else if (ad.style.closeIconConfig.closeIconLayout == 2) {
                closeTopView.setVisibility(View.VISIBLE);
                closeBottomView.setVisibility(View.INVISIBLE);
                closeImageTopView.setVisibility(View.GONE);
            } else if (ad.style.closeIconConfig.closeIconLayout == 3) {
                closeTopView.setVisibility(View.GONE);
                closeBottomView.setVisibility(View.GONE);
                closeImageTopView.setVisibility(View.VISIBLE);
            }
        }
        labelView.bind(ad);
        InterstitialConfig config = ad.style.interstitialConfig;

        if(config.subtitleShow){
            subTitleView.setVisibility(View.VISIBLE);
            // With the gate enabled the subtitle shows the material's subTitle, otherwise its
            // dsp_source; subTitleConfig restyles it only when present.
            if (TrackGateRegistry.getGate().isEnabled()) {
                subTitleView.setText(ad.material.subTitle);
            }else{
                subTitleView.setText(ad.material.dsp_source);
            }
            if (null != config.subTitleConfig){
                subTitleView.updateStyle(config.subTitleConfig);
            }
        }else{
            subTitleView.setVisibility(View.GONE);
        }

        // The configured size goes straight into the container's layout params and is reused below
        // as the image view's size, so both match in pixels.
        Size size = config.size;
        ViewGroup.LayoutParams params = closeContainer.getLayoutParams();
        params.width = size.width;
        params.height = size.height;
        Logger.log("updateView: width = " + size.width + ", height = " + size.height);

        // Drops the image from an earlier render so that re-binding an ad does not stack a second
        // image view.
        if(imageContainer.getChildCount() > 0){
            imageContainer.removeAllViews();
        }
        //round the corners of the ad container
        ViewUtils.setRoundCorners(closeContainer, config.defaultImage.cornerRadius);
        //handle click
        closeContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performDefaultClick();
            }
        });
        closeContainer.setOnTouchListener(touchListener);
        //show the first image only
        for (String url : ad.material.image){
            Logger.log("updateView: url = " + url);
            // The pass builds a FIT_XY image view sized to the config, shows the placeholder, then
            // loads the URL with the config's corner radius. With an empty image list no view is
            // added and the container stays empty.
            NetworkImageView imageView = new NetworkImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int corner = config.defaultImage.cornerRadius;
            imageContainer.addView(imageView, size.width, size.height);
            imageView.setDefaultImageDrawable(placeholderDrawable);
            imageView.loadImage(url, corner);
            break;
        }
    }

    @Override
    public void onScrollChanged() {
        // Skips the exposure check until data is bound and the container has been laid out with a
        // nonzero width.
        if (null == getData() || closeContainer.getWidth() <= 0) {
            return;
        }
        recordViewLocation(closeContainer);
        // onExposed fires whenever the shared listener reports the container as shown for this
        // data.
        if (AdListenerHolder.getListener().checkAdShown(closeContainer, getData())) {
            if (adListener != null) {
                adListener.onExposed();
            }
        }
    }

    @Override
    public void performDefaultClick() {
        // Bounds are recorded before the base click runs, so the ad data carries the container's
        // current screen position; the ad closes after the click is handled.
        recordViewLocation(closeContainer);
        super.performDefaultClick();
        handleClose();
    }


    @Override
    protected void recordViewLocation(View view) {
        // Writes the view's screen bounds into the ad data under these field names: left x into
        // viewHeight, top y into position, right edge into showTimes and bottom edge into
        // clickTimes. A 900x1200 view at (90, 400) gives 90, 400, 990 and 1600. Nothing is written
        // when no data is bound.
        if (null == getData()) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        getData().viewHeight = location[0];
        getData().position = location[1];
        getData().showTimes = location[0] + view.getWidth();
        getData().clickTimes = location[1] + view.getHeight();
    }
}
