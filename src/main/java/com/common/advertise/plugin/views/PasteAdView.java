/*
 * Shows one video ad inside a caller-supplied container. bindData parses a JSON string into
 * AdData3, and showAd accepts only the two paste video view types: it builds a Paste for style
 * code 74 or a NormalPaste for 73, adds it full size and binds the data. The class registers
 * itself as the view's playback listener, so the view's onAdStart and onAdStop calls switch user
 * control and the controller. Caller playback commands (pause, resume, rewind, setFullScreen,
 * getCurrentPosition) go to whichever views exist. The last AdData3 passed to showAd is kept in
 * adData, which resume uses to rebuild a view and pause and rewind use to reset its status fields.
 */
package com.common.advertise.plugin.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.style.Padding;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;
import com.common.advertise.plugin.views.listener.PlaybackStateListener;
import com.common.advertise.plugin.views.listener.ViewStateListener;
import com.common.advertise.plugin.views.styleconfig.DefaultImageStyle;
import com.common.advertise.plugin.views.styleconfig.GravityStyle;
import com.common.advertise.plugin.views.styleconfig.ImageStyle;
import com.common.advertise.plugin.views.styleconfig.SizeStyle;
import com.common.advertise.plugin.views.style.NormalPaste;
import com.common.advertise.plugin.views.style.Paste;
import com.common.advertise.plugin.views.widget.PlaybackControlView;

public class PasteAdView implements PlaybackStateListener {
    private Context context;
    private Paste pasteView;
    /**
     * Each of the two view fields is set only by showAd for its own style code and is not cleared
     * when the other kind is shown, so both can be non-null at once; every forwarding method below
     * acts on each one that exists.
     */
    private NormalPaste normalPasteView;

    private AdData3 adData;

    /**
     * Height recorded on entering full screen and restored on leaving it; both view kinds share
     * this one field.
     */
    private int lastHeight;
    private String dataJson;
    private Padding padding;

    private ViewGroup container;
    private long position = -1;

    private ViewStateListener fullScreenListener;

    private GravityStyle gravityStyle;

    private DefaultImageStyle defaultImageStyle;

    private ImageStyle imageStyle;

    private SizeStyle sizeStyle;

    private BitmapLoadListener eventListener;

    public PasteAdView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        // These style holders are created once here and are only handed out by the deprecated
        // getters; nothing in this class changes them.
        gravityStyle = new GravityStyle();
        defaultImageStyle = new DefaultImageStyle();
        imageStyle = new ImageStyle();
        sizeStyle = new SizeStyle();
    }

    public PasteAdView setPosition(long position) {
        this.position = position;
        return this;
    }

    @Deprecated
    public void release() {

    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    @Override
    public void onAdStart() {
        // Playback has started, so user control is switched on for each existing view.
        if(pasteView != null) {
            pasteView.setUserControll(true);
        }

        if(normalPasteView != null) {
            normalPasteView.setUserControll(true);
        }
    }

    @Override
    public void onAdResume() {

    }

    @Override
    public void onAdStop() {
        // On stop, the view gives up user control if the ad has a download button or the
        // controller is already visible; otherwise the controller is shown and set not to hide on
        // touch.
        if(pasteView != null) {
            AdData3 ad = pasteView.getData();
            boolean hasDownloadBtn = false;
            if(ad != null) {
                // A non-empty button type decides alone and only DOWNLOAD_OR_OPEN counts, so type
                // OPEN gives false even when style.download is set. Without a button type, the
                // download flag plus a non-empty package name counts as a download button.
                if(ad.material.buttonSetting != null
                        && !TextUtils.isEmpty(ad.material.buttonSetting.buttonType)) {
                    hasDownloadBtn = "DOWNLOAD_OR_OPEN".equals(ad.material.buttonSetting.buttonType);
                } else if(ad.style.download && !TextUtils.isEmpty(ad.material.downloadPackageName)) {
                    hasDownloadBtn = true;
                }
            }

            if(hasDownloadBtn || pasteView.isControllerShowing()) {
                pasteView.setUserControll(false);
            } else {
                pasteView.showController();
                pasteView.setControllerHideOnTouch(false);
            }
        }

        // Same decision for the normal view, evaluated separately from its own bound data.
        if(normalPasteView != null) {
            AdData3 ad = normalPasteView.getData();
            boolean hasDownloadBtn = false;
            if(ad != null) {
                if(ad.material.buttonSetting != null
                        && !TextUtils.isEmpty(ad.material.buttonSetting.buttonType)) {
                    hasDownloadBtn = "DOWNLOAD_OR_OPEN".equals(ad.material.buttonSetting.buttonType);
                } else if(ad.style.download && !TextUtils.isEmpty(ad.material.downloadPackageName)) {
                    hasDownloadBtn = true;
                }
            }

            if(hasDownloadBtn || normalPasteView.isControllerShowing()) {
                normalPasteView.setUserControll(false);
            } else {
                normalPasteView.showController();
                normalPasteView.setControllerHideOnTouch(false);
            }
        }
    }

    @Override
    public void onAdComplete() {

    }

    @Override
    public void onAdPause() {

    }

    @Override
    public void onAdReplay() {

    }

    public void onPreload() {

    }

    public void onRecycle() {

    }

    private void showAd(AdData3 data, int curPosition){
        // adData is stored before the type check, so it changes even when the type is rejected and
        // nothing is shown.
        adData = data;

        //根据类型显示对应样式广告
        final int style = data.style.type;
        final AdViewType type = AdViewType.fromCode(style);

        // Any other view type returns without touching the container or the views.
        if(type != AdViewType.PASTE_VIDEO && type != AdViewType.NORMAL_PASTE_VIDEO){
            return;
        }

        // The view kind is picked by the raw style code; an accepted type whose code is neither 74
        // nor 73 shows nothing.
        if(style == 74) {
            // Any earlier Paste is removed first, so repeated calls leave only one Paste in the
            // container.
            if(pasteView != null) {
                container.removeView(pasteView);
            }
            pasteView = new Paste(context);
            pasteView.markFullscreen();

            pasteView.setLayoutId(R.layout._ad_paster_video);
            pasteView.setPlaybackControllListener(new PlaybackControlView.PlaybackControlListener() {
                @Override
                public void onFullScreenChanged(boolean fullScreen) {
                    if(fullScreenListener != null) {
                        fullScreenListener.onFullScreenChange(fullScreen);
                    }

                    // Entering full screen saves the current height, then sets both the ad view
                    // and its inner video view to MATCH_PARENT. Leaving restores only the outer
                    // view, to full width and the saved height.
                    if(fullScreen) {
                        lastHeight = pasteView.getHeight();
                        ViewGroup.LayoutParams params = pasteView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        pasteView.setLayoutParams(params);

                        // The inner video view is looked up by resource name and given the same
                        // params object as the outer view.
                        ViewUtils.findViewByResName(pasteView, R.string._ad_video).setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = pasteView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = lastHeight;
                        pasteView.setLayoutParams(params);
                    }
                }

                @Override
                public void onVisibilityChanged(int visibility) {

                }

                @Override
                public void onReplay() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onPlay() {

                }
            });

            // Only a positive position is applied; 0, which resume passes, leaves the view's own
            // start position.
            if(curPosition > 0) {
                pasteView.setCurrentPosition(curPosition);
            }

            // Order here: add to the container full size, bind the data, then register this object
            // as playback listener so onAdStart and onAdStop reach it.
            container.addView(pasteView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            pasteView.bindData(data);
            pasteView.setMediaPlayerListener(this);
        } else if(style == 73) {
            // Mirror of the Paste branch for NormalPaste with its own layout; it shares lastHeight
            // and the full-screen listener.
            if(normalPasteView != null) {
                container.removeView(normalPasteView);
            }
            normalPasteView = new NormalPaste(context);
            normalPasteView.markFullscreen();

            normalPasteView.setLayoutId(R.layout._ad_normal_paster_video);
            normalPasteView.setPlaybackControllListener(new PlaybackControlView.PlaybackControlListener() {
                @Override
                public void onFullScreenChanged(boolean fullScreen) {
                    if(fullScreenListener != null) {
                        fullScreenListener.onFullScreenChange(fullScreen);
                    }

                    if(fullScreen) {
                        lastHeight = normalPasteView.getHeight();
                        ViewGroup.LayoutParams params = normalPasteView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        normalPasteView.setLayoutParams(params);

                        ViewUtils.findViewByResName(normalPasteView, R.string._ad_video).setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = normalPasteView.getLayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = lastHeight;
                        normalPasteView.setLayoutParams(params);
                    }
                }

                @Override
                public void onVisibilityChanged(int visibility) {

                }

                @Override
                public void onReplay() {

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onPlay() {

                }
            });

            if(curPosition > 0) {
                normalPasteView.setCurrentPosition(curPosition);
            }

            container.addView(normalPasteView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            normalPasteView.bindData(data);
            normalPasteView.setMediaPlayerListener(this);
        }
    }

    /**
     * 全屏监听
     */
    public PasteAdView setFullScreenListener(ViewStateListener listener) {
        this.fullScreenListener = listener;
        return this;
    }

    public PasteAdView setEventListener(BitmapLoadListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    public void bindData(String json, int position) {
        // Null JSON or a parse that yields null returns quietly, leaving the current views and
        // adData unchanged.
        Logger.log("AdView.bindData");
        if(json == null) {
            return;
        }

        AdData3 data = JsonUtils.fromJson(json, AdData3.class);
        if (data == null) {
            return;
        }

        showAd(data, position);
    }

    public PasteAdView setPadding(int left, int top, int right, int bottom) {
        Padding padding = new Padding();
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;

        this.padding = padding;
        return this;
    }

    @Deprecated
    public int getAdType() {
        // 0 when no ad data has been stored yet.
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

    public int getCurrentPosition() {
        // If both views exist the Paste position is returned; 0 when neither exists.
        Logger.log("com.common.advertise.plugin.views.PasteView.getCurrentPosition");
        if(pasteView != null) {
            return pasteView.getCurrentPosition();
        }

        if(normalPasteView != null) {
            return normalPasteView.getCurrentPosition();
        }

        return 0;
    }

    /**
     * 暂停播放
     */
    public void pause() {
        Logger.log("com.common.advertise.plugin.views.PasteView.pause");
        if(pasteView != null) {
            pasteView.pausePlayer();
        }

        if(normalPasteView != null) {
            normalPasteView.pausePlayer();
        }

        // Pausing also resets the stored ad's retry count and download status to 0.
        if(adData != null) {
            adData.retryCount = 0;
            adData.downloadStatus = 0;
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        Logger.log("com.common.advertise.plugin.views.PasteView.resume");

        if(pasteView != null) {
            // A view whose started flag is set is rebuilt through showAd from position 0 instead
            // of being resumed; otherwise its player resumes in place.
            if(pasteView.started) {
                container.removeView(pasteView);
                showAd(adData, 0);
                // When adData has style code 74, showAd has already replaced pasteView, so this
                // clears the flag on the new view.
                pasteView.started = false;
            } else {
                pasteView.resumePlayer();
            }
        }

        if(normalPasteView != null) {
            if(normalPasteView.videoStarted) {
                container.removeView(normalPasteView);
                showAd(adData, 0);
                normalPasteView.videoStarted = false;
            } else {
                normalPasteView.resumePlayer();
            }
        }
    }

    /**
     * 重新播放
     */
    public void rewind() {
        Logger.log("com.common.advertise.plugin.views.PasteView.resume");
        // Restarts each existing player and resets only the download status, while pause also
        // resets retryCount.
        if(pasteView != null) {
            pasteView.startPlayer();
        }

        if(normalPasteView != null) {
            normalPasteView.startPlayer();
        }

        if(adData != null) {
            adData.downloadStatus = 0;
        }
    }

    public void setFullScreen(boolean fullScreen) {
        Logger.log("com.common.advertise.plugin.views.PasteView.resume");
        // Passes the flag to each existing view.
        if(pasteView != null) {
            pasteView.setFullScreen(fullScreen);
        }

        if(normalPasteView != null) {
            normalPasteView.setFullScreen(fullScreen);
        }
    }
}
