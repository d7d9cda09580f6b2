/*
 * Shows one advertisement inside a ViewGroup supplied by the client. The ad data comes from an
 * asynchronous request through the loader manager or is bound directly by the client. The style
 * type code of the data selects a style view, which is added to the container and given padding
 * for the current orientation. Every view created here registers this object as its listener, so
 * clicks, exposures, closes, image loads, item selections and playback events come back through
 * it. They are forwarded to up to two client listeners, and some events reach only one of them.
 * Lifecycle calls (start, pause, resume, release) are passed on to whichever player-backed views
 * currently exist, so placement id and listeners should be set before loadAd or a bind call.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadCallback;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.FeedAdConfig;
import com.common.advertise.plugin.data.style.Padding;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.AdDataBuilder;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;
import com.common.advertise.plugin.views.listener.FullAdListener;
import com.common.advertise.plugin.views.listener.ItemSelectListener;
import com.common.advertise.plugin.views.listener.PlaybackStateListener;
import com.common.advertise.plugin.views.styleconfig.DefaultImageStyle;
import com.common.advertise.plugin.views.styleconfig.GravityStyle;
import com.common.advertise.plugin.views.styleconfig.ImageStyle;
import com.common.advertise.plugin.views.styleconfig.SizeStyle;
import com.common.advertise.plugin.views.style.DefaultAdView;
import com.common.advertise.plugin.views.style.DrawFeedAdView;
import com.common.advertise.plugin.views.style.HorizontalRankView;
import com.common.advertise.plugin.views.style.NormalPaste;
import com.common.advertise.plugin.views.style.Paste;
import com.common.advertise.plugin.views.style.SlideShowView;
import com.common.advertise.plugin.views.style.VerticalRankView;
import com.common.advertise.plugin.views.style.AdStyleView;
import com.common.advertise.plugin.views.tracker.AdTracker;

import java.util.Map;

/**
 * Implements the loader, timer, event, playback, bitmap and selection callbacks so that it can
 * pass itself to the request and to every style view it creates.
 */
public class AdView2 implements AdLoadCallback, PlaybackTimer.StateListener, AdEventListener, PlaybackStateListener, BitmapLoadListener,
        ItemSelectListener {
    public static final Integer MODE_NORMAL = 0;
    public static final Integer MODE_ALTERNATE = 1;
    private Context context;

    private ViewGroup container;
    /**
     * Passed unchanged to requestAdAsync, so -1 is what the loader receives when setPlacementId
     * was never called.
     */
    private long placementId = -1;
    /**
     * Set only by setPadding and read by applyPadding as the fallback; null means there is no
     * fallback and the view's padding is left untouched.
     */
    private Padding clientPadding;

    /**
     * Style type of the view held in feedAd for the default branch of bindData; 0 means no default
     * view has been created yet.
     */
    private int currentType;

    /**
     * Reused across binds while the style type stays the same; replaced when the type changes.
     */
    private DefaultAdView feedAd;
    /**
     * Recreated on every bind of type 65 or 66, with the previous instance removed from the
     * container first.
     */
    private AdStyleView videoAd;

    private Paste paste;
    private NormalPaste normalPaste;
    private DrawFeedAdView drawFeedAd;

    private HorizontalRankView listAd;
    private VerticalRankView carouselAd;

    private SlideShowView bannerAd;
    private AdEventListener adListener;
    private FullAdListener simpleListener;
    private AdLoadTask dataRequest;
    /**
     * Last bound item, or the first item when an array was bound; read by the deprecated getters,
     * by resume when it rebuilds a paste, by onExposed logging, and reset by the lifecycle
     * methods.
     */
    private AdData3 adData;

    private int pendingState = 0;

    private DefaultImageStyle defaultImageStyle;
    private ImageStyle imageStyle;
    private SizeStyle sizeStyle;
    private GravityStyle gravityStyle;
    private BitmapLoadListener imageListener;
    private ItemSelectListener selectedItemListener;

    /**
     * Only stores the context and container and creates the style objects, which are reachable
     * only through the deprecated getters; no view is built until data arrives.
     */
    public AdView2(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        gravityStyle = new GravityStyle();
        defaultImageStyle = new DefaultImageStyle();
        imageStyle = new ImageStyle();
        sizeStyle = new SizeStyle();

    }

    /**
     * Read by loadAd at request time, so it must be set before loadAd to affect the request.
     */
    public AdView2 setPlacementId(long placementId) {
        this.placementId = placementId;
        return this;
    }

    /**
     * Any earlier request is released first, so this object tracks at most one request. Results
     * come back through onAdLoaded or onError4.
     */
    public AdView2 loadAd(String adSpaceId, Map<String, String> options) {
        releaseRequest();
        // The returned task is kept so that a later loadAd or release can release it.
        dataRequest = AdLoaderManager.getInstance().getAdLoader().requestAdAsync(adSpaceId, placementId, options, this);
        return this;
    }

    /**
     * Can be called repeatedly: the field is nulled after release, so a second call does nothing.
     */
    private void releaseRequest() {
        if (dataRequest != null) {
            dataRequest.release();
            dataRequest = null;
        }
    }

    @Override
    public void onAdLoaded(AdData3 ad) {
        onDataLoadFinished();
        bindData(ad);
        onLoadFinished();
    }

    /**
     * Chooses a view by adData.style.type. The draw-feed view is reused, and the whole container
     * is cleared before it is added. Types 65/66, 74 and 73 each build a fresh view and remove
     * only the earlier view of their own kind. Every other type goes through DefaultAdView.create
     * and is reused while the type is unchanged. For example, binding type 10 twice creates the
     * view once and only rebinds it the second time.
     */
    private void bindData(AdData3 adData) {
        Logger.d("bindData not ranklist");
        AdDataBuilder.prepare(adData);
        this.adData = adData;
        int type = adData.style.type;
        // Compared through AdViewType.fromCode, unlike the literal codes in the branches below.
        if (AdViewType.fromCode(type) == AdViewType.DRAW_FEED) {
            if (null == drawFeedAd) {
                drawFeedAd = new DrawFeedAdView(context);
            }
            // Removes every child of the container, not only an earlier draw-feed view, before
            // adding this one at full size.
            container.removeAllViews();
            drawFeedAd.setAdListener(this);
            drawFeedAd.setMediaPlayerListener(this);
            container.addView(drawFeedAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            drawFeedAd.bindData(adData);
        } else if (type == 65 || type == 66) {
            AdViewType adViewType = AdViewType.fromCode(type);
            if (videoAd != null) {
                container.removeView(videoAd);
            }
            videoAd = new AdStyleView(context);
            videoAd.setLayoutId(adViewType.getLayoutId());
            videoAd.setAdListener(this);
            videoAd.setMediaPlayerListener(this);
            // Only when the gate reports disabled does the view's enabled state follow
            // feedAdConfig.isImageClickable; otherwise the view keeps its default enabled state.
            if (!TrackGateRegistry.getGate().isEnabled()) {
                videoAd.setEnabled(adData.style.feedAdConfig.isImageClickable);
            }
            container.addView(videoAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoAd.setBackgroundResource(R.drawable._list_selector_background);
            videoAd.bindData(adData);
            // Padding uses the orientation at bind time and is not reapplied when the device
            // rotates.
            applyPadding(videoAd, adData.style.feedAdConfig);
        } else if (type == 74) {
            AdViewType adViewType = AdViewType.fromCode(type);
            if (paste != null) {
                container.removeView(paste);
            }
            paste = new Paste(context);
            paste.setLayoutId(adViewType.getLayoutId());
            paste.setAdListener(this);
            paste.setMediaPlayerListener(this);
            container.addView(paste, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            paste.setBackgroundResource(R.drawable._list_selector_background);
            paste.bindData(adData);
            applyPadding(paste, adData.style.feedAdConfig);
        } else if (type == 73) {
            AdViewType adViewType = AdViewType.fromCode(type);
            if (normalPaste != null) {
                container.removeView(normalPaste);
            }
            normalPaste = new NormalPaste(context);
            normalPaste.setLayoutId(adViewType.getLayoutId());
            normalPaste.setAdListener(this);
            normalPaste.setMediaPlayerListener(this);
            container.addView(normalPaste, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            normalPaste.setBackgroundResource(R.drawable._list_selector_background);
            normalPaste.bindData(adData);
            applyPadding(normalPaste, adData.style.feedAdConfig);
        } else {
            if (currentType != type) {
                // A currentType of 0 means nothing was added yet, so the first default bind does
                // not clear views that the client may already have in the container.
                if (currentType != 0) {
                    container.removeAllViews();
                }
                feedAd = DefaultAdView.create(context, type);
                // DefaultAdView.create can return null for a type. In that case currentType stays
                // as it was, so the next bind of the same type tries creation again, and the error
                // below is reported.
                if (feedAd != null) {
                    if (!TrackGateRegistry.getGate().isEnabled()) {
                        feedAd.setEnabled(adData.style.feedAdConfig.isImageClickable);
                    }
                    container.addView(feedAd);
                    feedAd.setBackgroundResource(R.drawable._list_selector_background);
                    feedAd.setAdListener(this);
                    feedAd.setOnImageListener(this);
                    feedAd.setOnTimeUpListener(this);
                    // Updated only after the view is created and added, which keeps currentType
                    // matching the view actually in feedAd.
                    currentType = type;
                }
            }
            if (feedAd != null) {
                feedAd.bindData(adData);
                applyPadding(feedAd, adData.style.feedAdConfig);
            } else {
                onError("bindData: mFeedAd == null");
            }
        }
    }

    /**
     * Expects at least one element, because the first item's style type picks the view and that
     * item becomes adData. Types 68 and 69 give rank views holding all items, type 72 gives a
     * slideshow with one child per item, and any other type binds only the first item through
     * bindData.
     */
    private void bindDataArray(AdData3[] adData) {
        this.adData = adData[0];
        int type = adData[0].style.type;
        if (type == 68) {
            // The style type goes into the view's constructor, and the view reports selections
            // back through this object's onSelectedItem.
            listAd = new HorizontalRankView(context, type);
            listAd.setAdListener(this);
            listAd.setOnSelectedItemListener(this);
            container.addView(listAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listAd.setAds(adData);
            applyPadding(listAd, adData[0].style.feedAdConfig);
        } else if (type == 69) {
            carouselAd = new VerticalRankView(context, type);
            carouselAd.setAdListener(this);
            carouselAd.setOnSelectedItemListener(this);
            container.addView(carouselAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            carouselAd.setAds(adData);
            applyPadding(carouselAd, adData[0].style.feedAdConfig);
        } else if (type == 72) {
            // Several ads shown one after another as a slideshow
            bannerAd = new SlideShowView(context);
            if (null != adData && adData.length > 0) {
                DefaultAdView bannerChild;
                for (int i = 0; i < adData.length; i++) {
                    bannerChild = DefaultAdView.create(context, type);
                    if (bannerChild != null) {
                        bannerChild.setBackgroundResource(R.drawable._list_selector_background);
                        // Each slide gets its own BannerItemListener holding the whole array and
                        // its index, so closing one slide can dismiss the others; image and
                        // time-up events still come to this object.
                        bannerChild.setAdListener(new BannerItemListener(adData, i));
                        bannerChild.setOnImageListener(this);
                        bannerChild.setOnTimeUpListener(this);
                        bannerChild.bindData(adData[i]);
                        bannerAd.addItem(bannerChild);
                    }
                }
                // The show time of the first item's bannerConfig is used for every slide.
                bannerAd.setShowTime(adData[0].style.bannerConfig.showTime);
                container.addView(bannerAd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // showAds receives the full array, including items for which DefaultAdView.create
                // returned no child.
                bannerAd.showAds(adData);
                applyPadding(bannerAd, adData[0].style.feedAdConfig);
            }
        } else {
            bindData(adData[0]);
        }
    }

    @Override
    public void onSelectedItem(int adId, int position) {
        if (null != selectedItemListener) {
            selectedItemListener.onSelectedItem(adId, position);
        }

    }

    /**
     * Takes portrait or landscape padding from the config, depending on the current orientation.
     * Any other orientation returns without setting padding at all, not even the client padding.
     * Example: in portrait with config.padding of (-1, 8, 8, 8), the negative left side makes
     * clientPadding apply; if setPadding was never called, the view is left as it was.
     */
    private void applyPadding(View view, FeedAdConfig config) {
        Padding padding;
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            padding = config != null ? config.padding : null;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            padding = config != null ? config.landscapePadding : null;
        } else {
            Logger.w("unknown orientation: " + orientation);
            return;
        }

        // Fall back to the padding set by the client when the config has none or an invalid one
        if (padding == null || padding.left < 0 || padding.top < 0 || padding.right < 0 || padding.bottom < 0) {
            padding = clientPadding;
            Logger.d("use client padding: " + padding);
        }

        if (padding == null) {
            return;
        }

        // Client padding is applied as given, because the negative-value check above covers only
        // the config padding.
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    @Override
    public void onError4(AdException error) {
        String msg = "load data failed: " + error.getMessage();
        onError(msg);
    }

    /**
     * Each listener setter replaces the earlier listener, and passing null stops that kind of
     * callback.
     */
    public AdView2 setAdListener(AdEventListener listener) {
        this.adListener = listener;
        return this;
    }

    public AdView2 setSimpleListener(FullAdListener simpleListener) {
        this.simpleListener = simpleListener;
        return this;
    }

    public AdView2 setImageListener(BitmapLoadListener imagelistener) {
        this.imageListener = imagelistener;
        return this;
    }

    public AdView2 setSelectedItemListener(ItemSelectListener itemlistener) {
        this.selectedItemListener = itemlistener;
        return this;
    }

    /**
     * Binds data without a request, so no load-finished callbacks fire. A null wrapper is reported
     * through onError instead of throwing.
     */
    public AdView2 bindAdData(AdData2 adData) {
        Logger.d("AdView.bindData");
        if (adData == null) {
            onError("adData == null");
            return this;
        }

        bindData(adData.adData);
        return this;
    }

    /**
     * Unwraps each wrapper into an AdData3 array of the same length and order before dispatching
     * on the first item's type.
     */
    public AdView2 bindAdDataArray(AdData2[] adData) {
        Logger.d("AdView.bindData:" + (adData == null ? 0 : adData.length));
        if (adData == null) {
            onError("adData == null");
            return this;
        }
        AdData3[] thisAdData = new AdData3[adData.length];
        for (int i = 0; i < adData.length; i++) {
            thisAdData[i] = adData[i].adData;
        }
        bindDataArray(thisAdData);
        return this;
    }

    /**
     * Affects only the default-style view, through closeAd; the video, paste and draw-feed views
     * are untouched.
     */
    public void pauseFeedAd() {
        if (null != feedAd) {
            feedAd.closeAd();
        }
    }

    /**
     * Only stores the values; they take effect at the next bind, and views that already exist are
     * not repadded.
     */
    public AdView2 setPadding(int left, int top, int right, int bottom) {
        Padding padding = new Padding();
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
        clientPadding = padding;
        return this;
    }

    @Deprecated
    public void release() {
        releaseRequest();
        if (videoAd != null) {
            Logger.d("AdView.release");
            if (null != adData) {
                // The retry count of the current data is reset only when a video view exists.
                adData.retryCount = 0;
            }
            videoAd.releasePlayer();

        }
        if (drawFeedAd != null) {
            drawFeedAd.releasePlayer();
        }
    }

    @Override
    public void onDataLoadFinished() {
        if (adListener != null) {
            adListener.onDataLoadFinished();
        }
        if (simpleListener != null) {
            simpleListener.onDataLoadFinished();
        }
    }

    @Override
    public void onLoadFinished() {
        if (adListener != null) {
            adListener.onLoadFinished();
        }
        if (simpleListener != null) {
            simpleListener.onLoadFinished();
        }
    }

    @Override
    public void onNoAd(long adSpaceId) {
        if (adListener != null) {
            adListener.onNoAd(adSpaceId);
        }
        if (simpleListener != null) {
            simpleListener.onNoAd(adSpaceId);
        }
    }

    @Override
    public void onError(String msg) {
        if (adListener != null) {
            adListener.onError(msg);
        }
        if (simpleListener != null) {
            simpleListener.onError(msg);
        }
    }

    @Override
    public void onClose(int state) {
        if (simpleListener != null) {
            simpleListener.onClose();
        }
        if (adListener != null) {
            adListener.onClose();
        }
    }

    @Override
    public void onClick() {
        if (adListener != null) {
            adListener.onClick();
        }
        if (simpleListener != null) {
            simpleListener.onClick();
        }
    }

    @Override
    public void onClose() {
        if (adListener != null) {
            adListener.onClose();
        }
        if (simpleListener != null) {
            simpleListener.onClose();
        }
    }

    @Override
    public void onAdButtonClick(int mode) {
        if (adListener != null) {
            adListener.onAdButtonClick(mode);
        }
        if (simpleListener != null) {
            simpleListener.onAdButtonClick(mode);
        }
    }

    @Override
    public void onExposed() {
        if (adListener != null) {
            Logger.d("onExposed mzId:" + this.adData.mzId);
            adListener.onExposed();
        }
        if (simpleListener != null) {
            simpleListener.onExposed();
        }
    }

    @Deprecated
    public int getAdType() {
        return adData == null ? 0 : adData.style.type;
    }

    @Deprecated
    public int getInteractionType() {
        return adData == null ? 0 : adData.interactionType;
    }

    @Deprecated
    public GravityStyle getGravityStyle() {
        return gravityStyle;
    }

    @Deprecated
    public DefaultImageStyle getDefaultImageStyle() {
        return defaultImageStyle;
    }

    @Deprecated
    public ImageStyle getImageStyle() {
        return imageStyle;
    }

    @Deprecated
    public SizeStyle getSizeStyle() {
        return sizeStyle;
    }

    @Override
    public void onFinish() {
        onClose();
    }

    @Override
    public void onLoadSuccess(Bitmap bitmap) {
        if (null != imageListener) {
            imageListener.onLoadSuccess(bitmap);
        }
    }

    public void onCreateHook() {

    }

    @Override
    public void onStart() {

    }

    /**
     * Pauses every player-backed view that exists. Retry count and download status of the current
     * data are reset to 0 even when no player view exists.
     */
    public void pause() {
        Logger.d("com.common.advertise.plugin.views.AdViewBase.pause");
        if (videoAd != null) {
            if (null != adData) {
                adData.retryCount = 0;
            }
            videoAd.pausePlayer();
        }
        if (paste != null) {
            paste.pausePlayer();
        }
        if (normalPaste != null) {
            normalPaste.pausePlayer();
        }
        if (drawFeedAd != null) {
            drawFeedAd.pausePlayer();
        }
        if (null != adData) {
            adData.retryCount = 0;
            adData.downloadStatus = 0;
        }

    }

    public void resume() {
        Logger.d("com.common.advertise.plugin.views.AdViewBase.resume");
        if (videoAd != null) {
            videoAd.resumePlayer();
        }
        // A paste that has already started is rebuilt instead of resumed
        if (paste != null) {
            if (paste.started) {
                container.removeView(paste);
                // bindData builds a new paste from the current data and stores it in the field, so
                // the flag below is cleared on the new instance.
                bindData(adData);
                paste.started = false;
            } else {
                paste.resumePlayer();
            }
        }

        if (normalPaste != null) {
            // The normal paste tracks its start with videoStarted rather than started, but is
            // rebuilt the same way.
            if (normalPaste.videoStarted) {
                container.removeView(normalPaste);
                bindData(adData);
                normalPaste.videoStarted = false;
            } else {
                normalPaste.resumePlayer();
            }
        }
        if (drawFeedAd != null) {
            drawFeedAd.resumePlayer();
        }
    }

    /**
     * Starts every player view that exists and then resets the download status of the current
     * data.
     */
    public void start() {
        Logger.d("com.common.advertise.plugin.views.AdViewBase.start");
        if (videoAd != null) {
            if (null != adData) {
                adData.downloadStatus = 0;
            }
            videoAd.startPlayer();
        }
        if (paste != null) {
            paste.startPlayer();
        }
        if (normalPaste != null) {
            normalPaste.startPlayer();
        }
        if (drawFeedAd != null) {
            drawFeedAd.startPlayer();
        }
        if (null != adData) {
            adData.downloadStatus = 0;
        }
    }

    /**
     * Mute mode reaches only the video and draw-feed views; the paste views are not affected.
     */
    public void setVideoMuteMode(boolean mode) {
        Logger.d("com.common.advertise.plugin.views.AdViewBase.getVideoMuteMode");
        if (videoAd != null) {
            videoAd.setVideoMuteMode(mode);
        }
        if (drawFeedAd != null) {
            drawFeedAd.setMuteMode(mode);
        }
    }

    public boolean getVideoMuteMode() {
        // The video view takes precedence over the draw-feed view; the result is false when
        // neither exists.
        Logger.d("com.common.advertise.plugin.views.AdViewBase.getVideoMuteMode");
        boolean videoMuteMode = false;
        if (videoAd != null) {
            videoMuteMode = videoAd.getMuteMode();
        } else if (drawFeedAd != null) {
            videoMuteMode = drawFeedAd.getMuteMode();
        }
        return videoMuteMode;
    }


    public void onDestroyHook() {
    }

    @Override
    public void onAdStart() {
        if (videoAd != null) {
            videoAd.setVideoState(false);
        }
        if (simpleListener != null) {
            simpleListener.onAdStart();
        }
    }

    @Override
    public void onAdStop() {
        if (videoAd != null) {
            videoAd.setVideoState(true);
        }
        if (simpleListener != null) {
            simpleListener.onAdStop();
        }
    }

    @Override
    public void onAdResume() {
        if (simpleListener != null) {
            simpleListener.onAdResume();
        }
    }

    @Override
    public void onAdPause() {
        if (simpleListener != null) {
            simpleListener.onAdPause();
        }
    }

    @Override
    public void onAdReplay() {
        if (simpleListener != null) {
            simpleListener.onAdReplay();
        }
    }

    @Override
    public void onAdComplete() {
        if (simpleListener != null) {
            simpleListener.onAdComplete();
        }
    }

    @Deprecated
    public void onLegacyHook() {

    }

    /**
     * Listener for one slide of the slideshow. It forwards click, exposure, button click and close
     * to the event listener only, ignores every other event, and never notifies the simple
     * listener.
     */
    private class BannerItemListener implements AdEventListener {
        private AdData3[] items;
        private int index;

        private BannerItemListener(AdData3[] adDatas, int index) {
            this.items = adDatas;
            this.index = index;
        }

        @Override
        public void onDataLoadFinished() {

        }

        @Override
        public void onLoadFinished() {

        }

        @Override
        public void onClose() {
            // Without an event listener, a close does nothing, not even the dismissal of the other
            // slides.
            if (adListener != null) {
                // Closing one banner item dismisses all the other items too
                if (items != null && items.length > 0) {
                    for (int i = 0; i < items.length; i++) {
                        if (i != index) {
                            // Every other slide is dismissed through the tracker; the closed slide
                            // itself is not dismissed here.
                            AdTracker.getInstance().dismiss(items[i]);
                        }
                    }
                }
                adListener.onClose();
            }
        }

        @Override
        public void onClose(int mode) {

        }

        @Override
        public void onClick() {
            if (adListener != null) {
                adListener.onClick();
            }
        }

        @Override
        public void onExposed() {
            if (adListener != null) {
                adListener.onExposed();
            }
        }

        @Override
        public void onNoAd(long adSpaceId) {

        }

        @Override
        public void onAdButtonClick(int mode) {
            if (adListener != null) {
                adListener.onAdButtonClick(mode);
            }
        }

        @Override
        public void onError(String msg) {

        }
    }

}
