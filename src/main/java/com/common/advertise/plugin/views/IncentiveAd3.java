/*
 * Shows a video-style incentive ad inside a container supplied by the caller. Ad data arrives in
 * one of two ways: from an async request started by loadAd, which calls back onAdLoaded or
 * onError4, or directly through bindData. Both paths go through renderVideo, which checks the
 * style type, builds a fresh AdStyleView, adds it to the container and applies padding. This
 * object registers itself as that view's event and media listener, and it forwards most events to
 * the client's listeners after checking each one for null. Playback controls and
 * getCurrentPosition do nothing, or return 0, until a view has been rendered.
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
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.views.listener.AdEventListener;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;
import com.common.advertise.plugin.views.listener.PlaybackStateListener;
import com.common.advertise.plugin.views.style.AdStyleView;
import com.common.advertise.plugin.views.styleconfig.DefaultImageStyle;
import com.common.advertise.plugin.views.styleconfig.GravityStyle;
import com.common.advertise.plugin.views.styleconfig.ImageStyle;
import com.common.advertise.plugin.views.styleconfig.SizeStyle;

import java.util.Map;

/**
 * One instance sits between the loader, the rendered AdStyleView and the client, which is why it
 * implements the loader callback, the playback timer listener and the view's event, playback and
 * bitmap listeners.
 */
public class IncentiveAd3
        implements
            AdLoadCallback,
            PlaybackTimer.StateListener,
            AdEventListener,
            PlaybackStateListener,
            BitmapLoadListener {

    // region View Related Fields
    private Context context;
    /**
     * The rendered view is added here filling both axes, and it is removed again when a later
     * render replaces it.
     */
    private ViewGroup container;
    /**
     * Null until the first render that passes the style check; pause, resume, replay, onAdStart,
     * onAdStop and getCurrentPosition all check it.
     */
    private AdStyleView videoAdView;
    // endregion

    // region State Fields
    private AdLoadTask adRequest;
    /**
     * Assigned only after the style-type check passes, so a rejected ad leaves the previous value,
     * or null, in place.
     */
    private AdData3 adData;

    /**
     * The four style objects are created in the constructor and only handed out by the deprecated
     * getters; nothing else in this class reads them.
     */
    private GravityStyle gravityStyle;

    private DefaultImageStyle defaultImageStyle;

    private ImageStyle imageStyle;

    private SizeStyle sizeStyle;
    // endregion

    // region Configuration Fields
    private long slotId = -1;
    /**
     * Fallback padding for applyPadding; it stays null until setClientPadding is called.
     */
    private Padding clientPadding;

    // endregion

    // region Listener Fields
    private AdEventListener adListener;
    /**
     * Receives only onLoadSuccess; every other event goes to adListener.
     */
    private BitmapLoadListener mediaListener;
    // endregion

    // region 构造方法
    public IncentiveAd3(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        this.gravityStyle = new GravityStyle();
        this.defaultImageStyle = new DefaultImageStyle();
        this.imageStyle = new ImageStyle();
        this.sizeStyle = new SizeStyle();
    }
    // endregion

    // region loadAd
    public IncentiveAd3 loadAd(String adUnitId, Map<String, String> params) {
        // Releases any earlier task still held, so adRequest always refers to the latest request.
        cancelRequest();

        // slotId keeps its initial -1 because no method of this class changes it; results come
        // back to this object as the AdLoadCallback.
        adRequest = AdLoaderManager.getInstance().getAdLoader().requestAdAsync(adUnitId, slotId, params, this);

        return this;
    }
    // endregion

    // region cancelRequest
    private void cancelRequest() {
        // Nulling the field makes a second call a no-op.
        if (adRequest != null) {
            adRequest.release();
            adRequest = null;
        }
    }
    // endregion

    // region Override method: AdLoadCallback.onAdLoaded
    @Override
    public void onAdLoaded(AdData3 adData) {
        // The client hears onDataLoadFinished before rendering, so it gets this event even when
        // the style check then fails and an error follows.
        onDataLoadFinished();
        renderVideo(adData);
    }
    // endregion

    // region renderVideo
    private void renderVideo(AdData3 adData) {
        // AdViewType.fromCode maps the raw style code; only INFO_VIDEO and INFO_VIDEO_FULL_COLUMN
        // are accepted.
        int layoutType = adData.style.type;

        AdViewType type = AdViewType.fromCode(layoutType);
        boolean isExpectedLayout = (type == AdViewType.INFO_VIDEO)
                || (type == AdViewType.INFO_VIDEO_FULL_COLUMN);
        if (!isExpectedLayout) {
            // Routed through onError4, so the client gets, for example, "load data failed: style
            // type error, expected:<IncentiveAd> but was:<12>" for a type of 12; the current view
            // and adData stay untouched.
            onError4(
                    new AdException(
                            "style type error, expected:<IncentiveAd> but was:<" + layoutType + ">"));
            return;
        }
        this.adData = adData;
        // Reported before the view is built, after the data has been accepted.
        onLoadFinished();
        // Each call replaces the previous view with a new one.
        if (videoAdView != null) {
            container.removeView(videoAdView);
        }
        videoAdView = new AdStyleView(context);
        videoAdView.setLayoutId(type.getLayoutId());
        // Both listeners are attached before bindData runs on the new view.
        videoAdView.setAdListener(this);
        videoAdView.setMediaPlayerListener(this);
        container.addView(videoAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoAdView.setBackgroundResource(R.drawable._item_image_background);
        videoAdView.bindData(adData);

        // Padding is applied last, after the data has been bound, and it uses the current device
        // orientation.
        applyPadding(videoAdView, adData.style.feedAdConfig);
    }
    // endregion

    // region applyPadding
    private void applyPadding(View videoAdView, FeedAdConfig feedAdConfig) {
        // The orientation decides which set the server config supplies: padding in portrait,
        // landscapePadding in landscape.
        int orientation = context.getResources().getConfiguration().orientation;
        Padding padding = null;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            padding = feedAdConfig == null ? null : feedAdConfig.padding;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            padding = feedAdConfig == null ? null : feedAdConfig.landscapePadding;
        } else {
            // Any other orientation value returns at once, so not even clientPadding is applied.
            Logger.warn("unknown orientation: " + orientation);
            return;
        }

        // One negative side rejects the whole server set. For example, left=-1 with top=8 uses
        // clientPadding for all four sides.
        if (padding == null
                || padding.left < 0
                || padding.top < 0
                || padding.right < 0
                || padding.bottom < 0) {
            // use local configuration
            padding = clientPadding;
            Logger.info("use client padding: " + padding);
        }

        // With neither a server value nor a client value, the view keeps the padding it already
        // has.
        if (padding == null) {
            return;
        }

        videoAdView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }
    // endregion

    // region Override method: onError4(AdException) from AdLoadCallback
    @Override
    public void onError4(AdException e) {
        // Adds a prefix to the message and passes it on through onError, so the client only ever
        // sees a string.
        onError("load data failed: " + e.getMessage());
    }
    // endregion

    // region setAdListener by client
    public IncentiveAd3 setAdListener(AdEventListener adEventListener) {
        // Events raised before this is set are dropped, so set the listener before calling loadAd
        // or bindData.
        this.adListener = adEventListener;
        return this;
    }
    // endregion

    // region setMediaListener by client
    public IncentiveAd3 setMediaListener(BitmapLoadListener l) {
        this.mediaListener = l;
        return this;
    }
    // endregion

    // region bindData by developers
    public IncentiveAd3 bindData(AdData2 adData) {
        // Renders at once on the caller's thread and changes the container, so call it on the
        // thread that owns the view hierarchy.
        Logger.info("VideoAdView.bindData");
        if (adData == null) {
            onError("adData == null");
            return this;
        }

        AdData3 adData3 = adData.adData;
        renderVideo(adData3);
        return this;
    }
    // endregion

    // region setClientPadding
    public IncentiveAd3 setClientPadding(int left, int top, int right, int bottom) {
        // A new Padding is built on each call and its values are stored as given; applyPadding
        // uses them without the negative check it applies to server padding.
        Padding padding = new Padding();
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
        this.clientPadding = padding;
        return this;
    }
    // endregion

    // region Override method: AdEventListener
    @Override
    public void onDataLoadFinished() {
        // This and the forwarders below do nothing when no adListener has been set.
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
    public void onNoAd(long waterFallId) {
        if (adListener != null) {
            adListener.onNoAd(waterFallId);
        }
    }

    @Override
    public void onError(String msg) {
        if (adListener != null) {
            adListener.onError(msg);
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

    /**
     * The reason-code close is not passed on; only onClose() reaches the client.
     */
    @Override
    public void onClose(int reasonCode) {
        // NO-OP
    }

    @Override
    public void onAdButtonClick(int buttonId) {
        // NO-OP
    }
    // endregion

    // region Other methods

    @Deprecated
    public int getAdType() {
        // Returns 0 until an ad has passed the style check.
        if (adData == null) {
            return 0;
        }

        return adData.style.type;
    }

    @Deprecated
    public int getInteractionType() {
        if (adData == null) {
            return 0;
        }

        return adData.interactionType;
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
    public void onAdStart() {
        if (videoAdView != null) {
            // Playback start sets the video state to false, and onAdStop sets it to true.
            videoAdView.setVideoState(false);
        }
    }

    @Override
    public void onAdPause() {
        // NO-OP
    }

    @Override
    public void onAdResume() {
        // NO-OP
    }

    @Override
    public void onAdStop() {
        if (videoAdView != null) {
            videoAdView.setVideoState(true);
        }
    }

    @Override
    public void onAdComplete() {
        // NO-OP
    }

    @Override
    public void onAdReplay() {
        // NO-OP
    }

    @Override
    public void onFinish() {
        // When the timer finishes, the client receives onClose.
        onClose();
    }

    @Override
    public void onStart() {
    }

    @Deprecated
    public void onStop() {}

    public void cleanup() {}

    public void reset() {}

    @Override
    public void onLoadSuccess(Bitmap res) {
        if (mediaListener != null) {
            mediaListener.onLoadSuccess(res);
        }
    }

    public int getCurrentPosition() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.getCurrentPosition");
        if (videoAdView != null) {
            // Returns 0 until a view exists.
            return videoAdView.getCurrentPosition();
        }
        return 0;
    }
    // endregion

    // region pause
    public void pause() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.pause");
        if (videoAdView != null) {
            videoAdView.pausePlayer();
        }
    }
    // endregion

    // region resume
    public void resume() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.resume");
        if (videoAdView != null) {
            videoAdView.resumePlayer();
        }
    }
    // endregion

    // region replay
    public void replay() {
        Logger.info("com.common.advertise.plugin.views.IncentiveAd.resume");
        if (videoAdView != null) {
            if (adData != null) {
                // Sets downloadStatus back to 0 before the player restarts; when no view has been
                // rendered, the whole call does nothing.
                adData.downloadStatus = 0;
            }
            videoAdView.startPlayer();
        }
    }
    // endregion
}
