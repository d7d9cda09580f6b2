/*
 * Plays one video ad inside a given container from a JSON ad response. bindData parses the
 * response, and showVideo accepts only the two info-video style types; it replaces any earlier
 * video view, restores the playback position, binds the data and registers this object for
 * playback state. A control listener mirrors control visibility onto the title and switches the
 * view between full screen and its saved height. pause, resume, replay and setFullScreen act on
 * the current view and do nothing when none exists. When playback stops, onAdStop chooses between
 * keeping the controller visible and showing the replay button.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.Padding;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;
import com.common.advertise.plugin.views.listener.PlaybackStateListener;
import com.common.advertise.plugin.views.listener.ViewStateListener;
import com.common.advertise.plugin.views.style.VideoAdView;
import com.common.advertise.plugin.views.styleconfig.DefaultImageStyle;
import com.common.advertise.plugin.views.styleconfig.GravityStyle;
import com.common.advertise.plugin.views.styleconfig.ImageStyle;
import com.common.advertise.plugin.views.styleconfig.SizeStyle;
import com.common.advertise.plugin.views.widget.PlaybackControlView;

public class IncentiveAdView implements PlaybackStateListener {

    private VideoAdView videoView;
    private String adId;
    private AdLoadTask loader;
    private Context context;
    private ViewGroup container;
    private AdData3 adData;
    /**
     * Defaults to -1 and is stored by setTimeout.
     */
    private long timeout = -1;
    private GravityStyle gravityStyle;
    private SizeStyle sizeStyle;
    private ImageStyle imageStyle;
    private DefaultImageStyle defaultImageStyle;
    private Padding padding;
    private ViewStateListener videoListener;
    /**
     * Pixel height of the video view, captured on entering full screen and restored when leaving
     * it.
     */
    private int savedHeight;
    private BitmapLoadListener adListener;

    public IncentiveAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        // The style objects are created here so their getters never return null.
        gravityStyle = new GravityStyle();
        defaultImageStyle = new DefaultImageStyle();
        imageStyle = new ImageStyle();
        sizeStyle = new SizeStyle();
    }

    public IncentiveAdView setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    private void releaseLoader() {
        // Nulling the field makes a second call a no-op.
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    private void showVideo(AdData3 data, int currentPosition) {
        int type = data.style.type;
        // Any other style type is ignored, leaving the current video and adData unchanged.
        if (AdViewType.fromCode(type) != AdViewType.INFO_VIDEO  && AdViewType.fromCode(type) != AdViewType.INFO_VIDEO_FULL_COLUMN) {

            return;
        }
        // The old view is removed first so the container holds one video view.
        if (videoView != null) {
            container.removeView(videoView);
        }
        adData = data;
        videoView = new VideoAdView(context);
        videoView.setPlaybackControllListener(new PlaybackControlView.PlaybackControlListener() {
            @Override
            public void onPlay() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onVisibilityChanged(int visibility) {
                // INVISIBLE leaves the title as it was; only VISIBLE and GONE are mirrored.
                if (visibility == View.VISIBLE) {
                    videoView.setTitleVisible(View.VISIBLE);
                } else if (visibility == View.GONE) {
                    videoView.setTitleVisible(View.GONE);
                }

                if (videoListener != null) {
                    videoListener.onVisibilityChange(visibility);
                }
            }

            @Override
            public void onFullScreenChanged(boolean fullscreen) {
                if (videoListener != null) {
                    videoListener.onFullScreenChange(fullscreen);
                }

                // The height is read before switching to MATCH_PARENT, since afterwards getHeight
                // would report the full-screen size; for example, a 600 px view is later restored
                // to 600.
                if (fullscreen) {
                    savedHeight = videoView.getHeight();
                    ViewGroup.LayoutParams params = videoView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = videoView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Leaving full screen uses the saved pixel height instead of the MATCH_PARENT
                    // height the view was first added with, and that height is 0 if full screen
                    // was never entered.
                    params.height = savedHeight;
                    videoView.setLayoutParams(params);
                }
            }

            @Override
            public void onReplay() {
            }
        });

        // Zero or negative positions are not passed to the view.
        if (currentPosition > 0) {
            videoView.setCurrentPosition(currentPosition);
        }
        container.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Data is bound after the view is in the container, and the playback listener is set after
        // binding.
        videoView.bindData(data);
        videoView.setMediaPlayerListener(this);
    }

    public IncentiveAdView setVideoListener(ViewStateListener listener) {
        this.videoListener = listener;
        return this;
    }

    public IncentiveAdView setAdListener(BitmapLoadListener listener) {
        this.adListener = listener;
        return this;
    }

    public void bindData(String responseData, int currentPosition) {
        Logger.log("AdView.bindData");
        // A null response, or one that fails to parse, returns quietly and keeps the current
        // video.
        if (responseData == null) {
            return;
        }

        AdData3 data = JsonUtils.fromJson(responseData, AdData3.class);
        if (data == null) {
            return;
        }
        showVideo(data, currentPosition);
    }

    public IncentiveAdView setPadding(int left, int top, int right, int bottom) {
        // Each call builds a new Padding object rather than changing the previous one.
        Padding padding = new Padding();
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
        this.padding = padding;
        return this;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void dispose() {
        // Releases the load task and closes the video with code 0; the view stays in the
        // container.
        releaseLoader();
        if (videoView != null) {
            videoView.closeWithCode(0);
        }
    }
    
    /**
     * @deprecated
     */
    @Deprecated
    public void destroy() {
        
    }

    /**
     * @deprecated
     */
    @Deprecated
    public int getAdType() {
        // Both deprecated data getters return 0 when no ad has been shown.
        return adData == null ? 0 : adData.style.type;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public int getInteractionType() {
        return adData == null ? 0 : adData.interactionType;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public GravityStyle getGravityStyle() {
        return gravityStyle;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public DefaultImageStyle getDefaultImageStyle() {
        return defaultImageStyle;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public ImageStyle getImageStyle() {
        return imageStyle;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public SizeStyle getSizeStyle() {
        return sizeStyle;
    }

    public int getCurrentPosition() {
        Logger.log("com.common.advertise.plugin.views.IncentiveAd.getCurrentPosition");
        // Returns 0 when no video view exists.
        return videoView != null ? videoView.getCurrentPosition() : 0;
    }

    public void pause() {
        Logger.log("com.common.advertise.plugin.views.IncentiveAd.pause");
        if (videoView != null) {
            videoView.pausePlayer();
        }
    }

    public void resume() {
        Logger.log("com.common.advertise.plugin.views.IncentiveAd.resume");
        if (videoView != null) {
            videoView.resumePlayer();
        }
    }

    public void replay() {
        Logger.log("com.common.advertise.plugin.views.IncentiveAd.resume");
        if (videoView != null) {
            // Hides the replay button, resets downloadStatus to 0 on the current data and restarts
            // playback.
            videoView.setReplayVisible(View.GONE);
        }
        if (adData != null) {
            adData.downloadStatus = 0;
        }
        if (videoView != null) {
            videoView.startPlayer();
        }
    }

    public void setFullScreen(boolean fullScreen) {
        Logger.log("com.common.advertise.plugin.views.IncentiveAd.resume");
        if (videoView != null) {
            videoView.setFullScreen(fullScreen);
        }
    }

    public void attach() {
    }

    public void detach() {
    }

    @Override
    public void onAdPause() {

    }

    @Override
    public void onAdResume() {

    }

    @Override
    public void onAdReplay() {

    }

    @Override
    public void onAdStart() {
        // Playback start re-enables the user control that onAdStop may have turned off.
        if (videoView != null) {
            videoView.setUserControll(true);
        }
    }

    @Override
    public void onAdStop() {
        if (videoView != null) {
            AdData3 videoData = videoView.getData();
            // A non-empty buttonSetting.buttonType decides alone, and only "DOWNLOAD_OR_OPEN" counts.
            // Without an action, style.download must be true and downloadPackageName non-empty.
            // For example, action "OPEN" gives false even when style.download is true.
            boolean showDownload = videoData != null && (videoData.material.buttonSetting != null
                    && !TextUtils.isEmpty(videoData.material.buttonSetting.buttonType) ?
                    "DOWNLOAD_OR_OPEN".equals(videoData.material.buttonSetting.buttonType) :
                    (videoData.style.download && !TextUtils.isEmpty(videoData.material.downloadPackageName)));
            // Without a download button and with the controller hidden, the controller is shown
            // and stays up on touch; otherwise, including when the controller is already showing,
            // user control is disabled and the replay button is shown.
            if (!showDownload && !videoView.isControllerShowing()) {
                videoView.showController();
                videoView.setControllerHideOnTouch(false);
            } else {
                videoView.setUserControll(false);
                videoView.setReplayVisible(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAdComplete() {

    }
}
