/*
 * Shows a video interstitial ad: renderAd binds the ad data to the inflated layout, starts muted
 * playback and wires the close, install, function, sound, replay and error controls. Playback
 * state is shown by switching groups of views between loading, playing, completed (centre panel
 * with replay) and error layouts. While playing, a PlaybackTimer counts down and calls onProgress,
 * which updates the time label and progress tracking. The first rendered frame leads to
 * showVideoPlaying, which sends start tracking once; closing early or reaching the end sends end
 * tracking once through reportVideoEnd, which fills track URLs in place through replaceMacros. A
 * TrackGateRegistry gate switches texts, icons, placeholders and track events throughout, and the
 * network listener (added on attach) and download listener (added in renderAd) are removed on
 * detach.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.TouchInfo;
import com.common.advertise.plugin.data.event.ExposureMode;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.data.style.InterstitialConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.DigestUtils;
import com.common.advertise.plugin.utils.NetworkUtils;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.StringUtils;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.widget.ExVideoView;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.LoadingView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.common.advertise.plugin.views.widget.SubTitleView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the progress listener of its own playTimer, but only while attached to a window.
 */
public class InterstitialVideoView extends BaseAdView implements PlaybackTimer.ProgressListener {
    /**
     * Its remaining time decides several cases: whether a close counts as an early end, where a
     * re-prepared video seeks to, and whether the timer is paused on errors or surface loss.
     */
    private PlaybackTimer playTimer;
    private FrameLayout interstitialLayout;
    private BackgroundDrawable background;
    private ImageView closeTopButton;
    private ImageView closeBottomButton;
    /* 右上角UI */
    private LinearLayout rightTopLayout;
    private LabelView labelView;
    private SubTitleView subTitleView;
    /* 视频 UI */
    private FrameLayout videoLayout;
    private ExVideoView videoView;
    private LoadingView loadingView;
    private View videoMask;
    private TextView videoTimeText;
    private TextView replayText;
    private LinearLayout rightBottomLayout;
    private LinearLayout downloadButtonLayout;
    private TextView downloadButton;
    private TextView functionButton;
    private ImageView soundSwitch;
    /**
     * Set once the user taps the sound switch. After that, onPrepared no longer forces mute, so a
     * reload after an error or network change keeps the user's choice.
     */
    private boolean soundTouched = false;
    private LinearLayout centerLayout;
    private NetworkImageView rightBottomIcon;
    private NetworkImageView bigIcon;
    private TextView centerTitle;
    private TextView centerButton;
    private LinearLayout errorLayout;
    private TextView errorMessage;
    private TextView errorButton;
    /**
     * Shared parameter object for the VideoProgressTracker. Begin and end times and the frame
     * flags are overwritten before each start, progress and end report, so their values only hold
     * for the report that set them.
     */
    private TouchInfo macroParams = new TouchInfo();
    /**
     * Created lazily by getVideoMacroHandler from getData(), so it is bound to the data present at
     * first use.
     */
    private VideoProgressTracker videoMacroHandler;
    /**
     * Set at the start of renderAd and read by the error, download, network and time-point code,
     * so those paths expect renderAd to have run first.
     */
    private AdData3 adData3;

    public InterstitialVideoView(Context context) {
        super(context);
        setupDefaults();
    }

    /**
     * Runs from the constructor, so the background colour and the fixed behaviour, status, scene
     * and type values of macroParams are set before any rendering or tracking.
     */
    private void setupDefaults() {
        background = new BackgroundDrawable();
        background.setColor(0xffebebeb);
        macroParams.setBehavior(1);
        macroParams.setStatus(0);
        macroParams.setScene(1);
        macroParams.setType(1);
    }

    @Override
    protected void initContentView() {
        playTimer = new PlaybackTimer();
        // Setting a listener, even null, makes the root view clickable, so it takes taps that miss
        // the inner layout without acting on them.
        setOnClickListener(null);
        LayoutInflater.from(getContext()).inflate(AdViewType.INTERSTITIAL_VIDEO.getLayoutId(), this, true);
        interstitialLayout = findViewById(R.id._ad_interstitial_layout);
        videoLayout = findViewById(R.id._ad_interstitial_video_layout);
        closeTopButton = findViewById(R.id._ad_interstitial_close_top);
        closeBottomButton = findViewById(R.id._ad_interstitial_close_bottom);
        // Both close buttons share this listener, so either one reports and closes the same way.
        OnClickListener closeClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time still remaining on the timer means the video has not finished, so the close
                // is reported as an end of type 0; the completion path reports type 1 instead.
                if (playTimer.getRemainingTime() > 0) {
                    reportVideoEnd(0);
                }
                handleClose();
            }
        };
        closeTopButton.setOnClickListener(closeClick);
        closeBottomButton.setOnClickListener(closeClick);

        /*右上角UI*/
        rightTopLayout = findViewById(R.id._ad_right_top_layout);
        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        //添加信息源
        subTitleView = findViewById(R.id._ad_source);

        /* 视频UI */
        videoView = (ExVideoView) ViewUtils.findViewByResName(this, R.string._ad_video);
        loadingView = findViewById(R.id._ad_video_loading);
        videoMask = findViewById(R.id._ad_video_mask);
        videoTimeText = findViewById(R.id._ad_video_time);
        replayText = findViewById(R.id._ad_video_replay);
        rightBottomLayout = findViewById(R.id._ad_right_bottom_layout);
        downloadButtonLayout = findViewById(R.id._ad_download_button_layout);
        rightBottomIcon = findViewById(R.id._ad_right_bottom_icon);

        downloadButton = findViewById(R.id._ad_download_button);
        functionButton = findViewById(R.id._ad_function_button);
        soundSwitch = findViewById(R.id._ad_sound_switch);

        centerLayout = findViewById(R.id._ad_center_layout);
        bigIcon = findViewById(R.id._ad_big_icon);
        centerTitle = findViewById(R.id._ad_center_title);
        centerButton = findViewById(R.id._ad_center_button);
        errorLayout = findViewById(R.id._ad_error_layout);
        errorMessage = findViewById(R.id._ad_error_msg);
        errorButton = findViewById(R.id._ad_error_button);
    }

    @Override
    protected void renderAd(final AdData3 data) {
        adData3 = data;

        // A layout value of 1 shows only the bottom close button and 2 only the top one. Any other
        // value, or a missing config, leaves both as the layout file sets them.
        if (data.style.closeIconConfig != null) {
            if (data.style.closeIconConfig.closeIconLayout == 1) {
                closeTopButton.setVisibility(INVISIBLE);
                closeBottomButton.setVisibility(VISIBLE);
            } else if (data.style.closeIconConfig.closeIconLayout == 2) {
                closeTopButton.setVisibility(VISIBLE);
                closeBottomButton.setVisibility(INVISIBLE);
            }
        }

        labelView.bind(data);
        InterstitialConfig config = data.style.interstitialConfig;
        // With the gate on, the subtitle shows material.subTitle; otherwise it shows dsp_source.
        // The style is only updated when a subTitleConfig is present.
        if (config.subtitleShow) {
            subTitleView.setVisibility(VISIBLE);
            if (TrackGateRegistry.getGate().isEnabled()) {
                subTitleView.setText(data.material.subTitle);
            } else {
                subTitleView.setText(data.material.dsp_source);
            }
            if (config.subTitleConfig != null) {
                subTitleView.updateStyle(config.subTitleConfig);
            }
        } else {
            subTitleView.setVisibility(GONE);
        }

        Size adSize = config.size;
        // The existing params object is changed in place to the configured size, and the size is
        // logged for checking.
        ViewGroup.LayoutParams params = interstitialLayout.getLayoutParams();
        params.width = adSize.width;
        params.height = adSize.height;
        Logger.log("updateView: width = " + adSize.width + ", height = " + adSize.height);
        interstitialLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performDefaultClick();
            }
        });
        interstitialLayout.setOnTouchListener(touchListener);
        // Only with the gate off does feedAdConfig decide whether tapping the card area reacts.
        // With the gate on, the layout keeps its enabled state.
        if (!TrackGateRegistry.getGate().isEnabled()) {
            if (data.style.feedAdConfig != null) {
                interstitialLayout.setEnabled(data.style.feedAdConfig.isImageClickable);
            }
        }
        // Lets surface creation show the loading state and surface destruction pause the timer.
        videoView.getHolder().addCallback(surfaceCallback);

        Logger.log("loadvideo url: " + data.material.videoUrl);
        videoView.setVideoPath(data.material.videoUrl);
        videoView.start();
        // This runs on each prepare, including reloads after an error or a network change, so it
        // restores the position and the mute state every time.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(false);
                // Resumes where the countdown left off. For example, a duration of 15000 with 6000
                // remaining seeks to 9000.
                if (playTimer.getRemainingTime() > 0) {
                    mp.seekTo(videoView.getDuration() - (int) playTimer.getRemainingTime());
                }
                // Mute is forced only until the user has touched the sound switch, and the icon is
                // synced to the resulting mode.
                if (!soundTouched) {
                    videoView.setMuteMode(true);//默认为静音播放
                    soundSwitch.setImageResource(videoView.getMuteMode() ? R.drawable._ad_interstitial_sound_off
                            : R.drawable._ad_interstitial_sound_on);
                }
            }
        });
        // Both wrapped listeners record the card and button rectangles before dispatching, so the
        // click handlers see current coordinates, and both close the ad afterwards.
        OnClickListener onClickWrappedListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordViewLocation(interstitialLayout);
                recordClickArea(v);
                onInstallButtonClick();
                handleClose();
            }
        };
        OnClickListener functionClickWrappedListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordViewLocation(interstitialLayout);
                recordClickArea(v);
                onFunctionButtonClick();
                handleClose();
            }
        };
        functionButton.setOnClickListener(functionClickWrappedListener);
        downloadButton.setOnClickListener(onClickWrappedListener);

        functionButton.setOnTouchListener(touchListener);
        downloadButton.setOnTouchListener(touchListener);

        final boolean isDownloadAd = data.hasDownloadAction();
        // The centre button in the completed panel acts like whichever bottom button the ad type
        // uses.
        centerButton.setOnClickListener(isDownloadAd ? onClickWrappedListener : functionClickWrappedListener);
        centerButton.setOnTouchListener(touchListener);

        // Only download ads track download status. The same statBuff, package name, 0 and source
        // are passed to getStatus and removeListener.
        if (isDownloadAd) {
            // This key must match the one used in getStatus and unregisterListener.
            DownloadManager2.getInstance().addListener(data.statBuff,
                    data.material.downloadPackageName, 0, data.material.downloadSource, downloadListener);
            setButtonView(downloadButton);
        } else {
            setButtonView(functionButton);
        }

        // Loading stays visible until the rendering-start info event calls showVideoPlaying, or
        // until an error replaces it.
        loadingView.setVisibility(VISIBLE);

        centerTitle.setText(data.material.title);

        // The gate chooses between appicon and icon. Only the first entry is loaded, and an empty
        // list hides both the big and the small icon.
        if (TrackGateRegistry.getGate().isEnabled()) {
            if (data.material.appicon.size() > 0) {
                bigIcon.load(data.material.appicon.get(0),
                        ViewUtils.dpToPx(getContext(), 20.0F));

                rightBottomIcon.load(data.material.appicon.get(0),
                        ViewUtils.dpToPx(getContext(), 10.0F));

            } else {
                bigIcon.setVisibility(GONE);
                rightBottomIcon.setVisibility(GONE);
            }
        } else {
            if (data.material.icon.size() > 0) {
                bigIcon.load(data.material.icon.get(0),
                        ViewUtils.dpToPx(getContext(), 20.0F));

                rightBottomIcon.load(data.material.icon.get(0),
                        ViewUtils.dpToPx(getContext(), 10.0F));

            } else {
                bigIcon.setVisibility(GONE);
                rightBottomIcon.setVisibility(GONE);
            }
        }


        // The icon reflects the current mute mode at render time, before onPrepared forces mute.
        // Each tap flips the mode and redraws the icon from the new state.
        soundSwitch.setVisibility(VISIBLE);
        soundSwitch.setImageResource(videoView.getMuteMode() ? R.drawable._ad_interstitial_sound_off
                : R.drawable._ad_interstitial_sound_on);
        soundSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundTouched = true;
                videoView.setMuteMode(!videoView.getMuteMode());
                soundSwitch.setImageResource(videoView.getMuteMode() ? R.drawable._ad_interstitial_sound_off
                        : R.drawable._ad_interstitial_sound_on);
            }
        });

        // On completion the time label and bottom bar give way to the centre panel, the replay
        // text and the mask.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoTimeText.setVisibility(GONE);
                replayText.setVisibility(VISIBLE);
                downloadButtonLayout.setVisibility(GONE);
                functionButton.setVisibility(GONE);
                rightBottomLayout.setVisibility(GONE);
                centerLayout.setVisibility(VISIBLE);
                videoMask.setVisibility(VISIBLE);
                // The timer is stopped before reportVideoEnd, which reads its remaining time to
                // compute the time point.
                playTimer.stop();
                reportVideoEnd(1);
            }
        });
        // Returning false leaves the info event to any other handling. Only the rendering-start
        // event is acted on.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    showVideoPlaying();
                }
                return false;
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not then call the
        // completion listener. The error code is reported with code 1.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showErrorState(true);
                showErrorView();
                AdEventTracker.getInstance().reportError(adData3.mzId, 1, String.valueOf(what));
                return true;
            }
        });
        // Replay restarts the same video and reports a play of type 3, while the start tracking in
        // initListeners stays one-shot.
        replayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.start();
                // Below O the playing state is restored here directly. From O on, it is left to
                // the rendering-start branch of the info listener.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    showVideoPlaying();
                }
                reportReplay();
            }
        });
        // Integer division by 1000, so for example 15500 becomes 15.
        macroParams.setVideoTime(data.material.videoDuration/1000);
    }

    /**
     * Switches the view to its playing state and restarts the countdown. It is reached from the
     * first rendered frame and from replay, so every step here has to be safe to repeat.
     */
    private void showVideoPlaying() {
        // Guarded by startReported, so start tracking is sent only on the first call.
        initListeners();
        videoMask.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        rightTopLayout.setVisibility(VISIBLE);
        playTimer.stop();
        videoTimeText.setVisibility(VISIBLE);
        replayText.setVisibility(GONE);
        rightBottomLayout.setVisibility(VISIBLE);
        centerLayout.setVisibility(GONE);

        // Download ads show the download bar with its icon and status-dependent text. Other ads
        // show the function button, whose text also goes to the centre button.
        if (getData().hasDownloadAction()) {
            downloadButtonLayout.setVisibility(VISIBLE);
            functionButton.setVisibility(GONE);

            if (TrackGateRegistry.getGate().isEnabled()) {
                if (getData().material.appicon.size() > 0) {
                    rightBottomIcon.load(getData().material.appicon.get(0),
                            ViewUtils.dpToPx(getContext(), 10.0F));
                }
            } else {
                if (getData().material.icon.size() > 0) {
                    rightBottomIcon.load(getData().material.icon.get(0),
                            ViewUtils.dpToPx(getContext(), 10.0F));
                }
            }

            updateDownloadButton();
        } else {
            downloadButtonLayout.setVisibility(GONE);
            functionButton.setVisibility(VISIBLE);
            if(TrackGateRegistry.getGate().isEnabled()){
                functionButton.setText(getData().material.functionButtonText);
                centerButton.setText(getData().material.functionButtonText);
            }else {
                // Button text falls back from functionButtonText to buttonSetting.buttonTitle; if both
                // are missing, the text is left unchanged. With the gate on, functionButtonText is
                // set even when empty.
                if (!TextUtils.isEmpty(getData().material.functionButtonText)) {
                    functionButton.setText(getData().material.functionButtonText);
                    centerButton.setText(getData().material.functionButtonText);
                } else if(adData3.material.buttonSetting != null){
                    functionButton.setText(adData3.material.buttonSetting.buttonTitle);
                    centerButton.setText(adData3.material.buttonSetting.buttonTitle);
                }
            }

        }
        // The timer gets the video duration only when it has no time left. For example, a 15500 ms
        // video shows "00:15" and sets a duration of 15500; otherwise the existing remaining time
        // is left in place before start.
        if (playTimer.getRemainingTime() <= 0L) {
            int duration = videoView.getDuration();
            int second = duration / 1000;
            videoTimeText.setText(formatTime(second));
            playTimer.setDuration(duration);
        }
        playTimer.start();
    }

    /**
     * Runs on scroll changes and skips work until data is bound and the card has a width, since
     * coordinates taken earlier would be meaningless.
     */
    @Override
    public void onScrollChanged() {
        // A width of 0 means the layout has not been measured yet.
        if (getData() == null || interstitialLayout.getWidth() <= 0) {
            return;
        }
        recordViewLocation(interstitialLayout);
        if (getData().hasDownloadAction()) {
            recordClickArea(downloadButton);
            // The exposure check uses the card together with whichever button the ad type shows.
            // Each scroll event for which it returns true calls onExposed.
            boolean isShow = AdListenerHolder.getListener().checkAdExposure(interstitialLayout, downloadButton, getData());
            if (isShow) {
                if (adListener != null) {
                    adListener.onExposed();
                }
            }
        } else {
            recordClickArea(functionButton);
            boolean isShow = AdListenerHolder.getListener().checkAdExposure(interstitialLayout, functionButton, getData());
            if (isShow) {
                if (adListener != null) {
                    adListener.onExposed();
                }
            }
        }
    }
    /**
     * Called by playTimer with a position in milliseconds, so 65400 gives 65 seconds and the label
     * "01:05".
     */
    @Override
    public void onProgress(long position) {
        int second = (int) (position / 1000);
        videoTimeText.setText(formatTime(second));
        if (TrackGateRegistry.getGate().isEnabled()) {
            // Progress is passed to the tracker only with the gate on, before end tracking has
            // gone out and while time remains. It sends the player's own duration and position,
            // not the timer's.
            if (!endReported && playTimer.getRemainingTime() != 0L) {
                macroParams.setBeginTime(0);
                macroParams.setEndTime(0);
                macroParams.setPlayFirstFrame(1);
                macroParams.setPlayLastFrame(0);

                getVideoMacroHandler().trackProgress(videoView.getDuration(), videoView.getCurrentPosition(),macroParams);
            }
        }
    }

    /**
     * Lazy creation means the tracker is built on the first start, progress or end report.
     */
    private VideoProgressTracker getVideoMacroHandler() {
        if (videoMacroHandler == null) {
            videoMacroHandler = new VideoProgressTracker(getData());
        }
        return videoMacroHandler;
    }

    /**
     * true hides loading, time, replay, the bottom and top bars and the centre panel and shows the
     * mask and error layout. false restores the top and bottom bars only; the mask, loading and
     * time label are left for the caller and for showVideoPlaying.
     */
    private void showErrorState(boolean error) {
        if (error) {
            loadingView.setVisibility(GONE);
            videoMask.setVisibility(VISIBLE);
            videoTimeText.setVisibility(GONE);
            replayText.setVisibility(GONE);
            rightBottomLayout.setVisibility(GONE);
            centerLayout.setVisibility(GONE);
            rightTopLayout.setVisibility(GONE);
            errorLayout.setVisibility(VISIBLE);
        } else {
            replayText.setVisibility(GONE);
            rightBottomLayout.setVisibility(VISIBLE);
            centerLayout.setVisibility(GONE);
            rightTopLayout.setVisibility(VISIBLE);
            errorLayout.setVisibility(GONE);
        }
    }

    /**
     * Chooses the error text and button by network state. With no network a tap opens Wi-Fi
     * settings; otherwise a tap reloads the video. It also pauses the countdown so a later prepare
     * can resume from the same point.
     */
    private void showErrorView() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            errorMessage.setText(R.string.error_network_content);
            errorButton.setMinWidth(ViewUtils.dpToPx(getContext(),70.0F));
            errorButton.setText(R.string.set_network);
            errorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
        } else {
            errorMessage.setText(R.string.error_videoplay);
            errorButton.setText(R.string.retry);
            errorButton.setMinWidth(ViewUtils.dpToPx(getContext(),60.0F));
            errorLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry reloads the same URL. The onPrepared listener then seeks to the
                    // remaining time, and the rendering-start event restores the playing state.
                    showErrorState(false);
                    loadingView.setVisibility(VISIBLE);
                    videoView.setVideoPath(adData3.material.videoUrl);
                    videoView.start();
                }
            });
        }
        // The timer is only paused when time remains, so a completed video's timer is left as is.
        if(playTimer.getRemainingTime() > 0){
            playTimer.pause();
        }
    }

    /**
     * Reads the current download status with the same key used when the listener was added. An
     * installed app shows "open" on both buttons; any other status shows the install text chosen
     * by gate and fallback.
     */
    private void updateDownloadButton() {
        DownloadStatus status = DownloadManager2.getInstance().getStatus(adData3.statBuff,
                adData3.material.downloadPackageName,
                0, adData3.material.downloadSource);
        switch (status) {
            case INSTALL_SUCCESS:
                downloadButton.setText(R.string.open);
                centerButton.setText(R.string.open);
                break;
            default:
                // With the gate on, installButtonText is set even when empty.
                if(TrackGateRegistry.getGate().isEnabled()){
                    downloadButton.setText(adData3.material.installButtonText);
                    centerButton.setText(adData3.material.installButtonText);
                }else {
                    // An empty installButtonText falls back to buttonSetting.buttonTitle. If that is also
                    // missing, the text is left as it was.
                    if (!TextUtils.isEmpty(adData3.material.installButtonText)) {
                        downloadButton.setText(adData3.material.installButtonText);
                        centerButton.setText(adData3.material.installButtonText);
                    } else if(adData3.material.buttonSetting != null){
                        downloadButton.setText(adData3.material.buttonSetting.buttonTitle);
                        centerButton.setText(adData3.material.buttonSetting.buttonTitle);
                    }
                }
                break;
        }
    }

    /**
     * Pauses the countdown when the surface goes away, so time spent off screen is not counted. It
     * reshows loading when the surface returns with a network.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Without a network, the state set by the network listener or error handling is left
            // alone.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                loadingView.setVisibility(VISIBLE);
                errorLayout.setVisibility(GONE);
            }
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            //Do nothing
        }
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (playTimer.getRemainingTime() > 0) {
                playTimer.pause();
            }
        }
    };

    /**
     * The timer reports progress only while attached, which keeps onProgress from touching views
     * of a detached ad.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NetworkUtils.addListener(networkListener);
        playTimer.setProgressListener(this);
    }

    /**
     * Undoes the network registration from attach and the download registration from renderAd,
     * then stops the timer and releases the player.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NetworkUtils.removeListener(networkListener);
        // adData3 is null only if renderAd never ran. The key matches the one passed to
        // addListener.
        if (adData3 != null) {
            DownloadManager2.getInstance().removeListener(adData3.statBuff,
                    adData3.material.downloadPackageName, 0, adData3.material.downloadSource, downloadListener);
        }

        playTimer.stop();

        playTimer.setProgressListener(null);
        if (videoView != null) {
            videoView.getHolder().removeCallback(surfaceCallback);
            videoView.release();
        }
    }

    /**
     * Each download status change rewrites the download and centre button texts.
     */
    private final StatusListener downloadListener = new StatusListener() {
        @Override
        protected void onStatusChanged() {
            updateDownloadButton();
        }
    };

    /**
     * Runs for every connectivity change while attached, so a video already playing is left alone
     * when the network returns.
     */
    private final NetworkUtils.NetworkListener networkListener = new NetworkUtils.NetworkListener() {
        @Override
        public void onNetworkChanged(int connectivityType) {
            // When the network returns and the video is not playing, it is reloaded from its URL
            // and the loading state is shown again.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (videoView.isPlaying()) {
                    return;
                }
                showErrorState(false);
                loadingView.setVisibility(VISIBLE);
                videoView.setVideoPath(adData3.material.videoUrl);
                videoView.start();
            } else {
                // A playing video is paused and kept. Otherwise the player is released, and a
                // later reconnect sets the path again.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.release();
                }
                showErrorState(true);
                showErrorView();
                // Code 1 is reported when time remained on the timer and 0 otherwise.
                if(playTimer.getRemainingTime() > 0){
                    AdEventTracker.getInstance().reportError(adData3.mzId, 1, "network error");
                }else {
                    AdEventTracker.getInstance().reportError(adData3.mzId, 0, "network error");
                }
            }
        }
    };

    /**
     * With the gate on, the function-click event is tracked first. The click is then reported, the
     * ad opened with the touch data, and listeners told the alternate mode.
     */
    @Override
    public void onFunctionButtonClick() {
        if (TrackGateRegistry.getGate().isEnabled()) {
            TrackGateRegistry.getGate().shouldTrack(TrackEvent.FUNCTION_BUTTON_CLICK, getData());
        }
        AdEventTracker.getInstance().reportClick(getData());
        AdListenerHolder.getListener().openAdWithListener(getContext(), getData(), touchListener);
        notifyAdButtonClick(AdView2.MODE_ALTERNATE.intValue());
    }

    /**
     * Same as the function path but without the gate event, and it notifies the normal mode.
     */
    @Override
    public void onInstallButtonClick() {
        AdEventTracker.getInstance().reportClick(getData());
        AdListenerHolder.getListener().openAdWithListener(getContext(), getData(), touchListener);
        notifyAdButtonClick(AdView2.MODE_NORMAL.intValue());
    }

    /**
     * Records the card and the visible button's rectangles before the base click, then closes the
     * ad.
     */
    @Override
    public void performDefaultClick() {
        recordViewLocation(interstitialLayout);
        if (getData().hasDownloadAction()) {
            recordClickArea(downloadButton);
        } else {
            recordClickArea(functionButton);
        }
        super.performDefaultClick();
        handleClose();
    }

    /**
     * Stores the screen rectangle of v in the data as left in viewHeight, top in position, right
     * in showTimes and bottom in clickTimes. For example, a 1000x600 card at (40, 300) gives
     * showTimes 1040 and clickTimes 900.
     */
    @Override
    protected void recordViewLocation(View v) {
        if (getData() != null) {
            int[] size = new int[2];
            v.getLocationOnScreen(size);
            getData().viewHeight = size[0];
            getData().position = size[1];
            getData().showTimes = size[0] + v.getWidth();
            getData().clickTimes = size[1] + v.getHeight();
        }
    }

    /**
     * Stores the screen rectangle of v into priority, cacheStatus, loadCount and viewWidth, where
     * BaseAdView.recordViewLocation keeps the button's rectangle. For example, a 80x40 button at
     * (100, 200) gives loadCount = 180 and viewWidth = 240.
     */
    protected void recordClickArea(View v) {
        if (getData() != null && v != null) {
            int[] size = new int[2];
            v.getLocationOnScreen(size);
            getData().priority = size[0];
            getData().cacheStatus = size[1];
            getData().loadCount = size[0] + v.getWidth();
            getData().viewWidth = size[1] + v.getHeight();
        }
    }

    /**
     * These flags make start and end tracking one-shot for the life of this view. endReported also
     * stops onProgress tracking.
     */
    private boolean startReported = false;
    private boolean endReported = false;
    /**
     * Maps the digest of each filled-in track URL to its template, so a URL filled for one event
     * can be refilled for a later one.
     */
    private HashMap<String, String> macroReplacements = new HashMap<>();
    /**
     * Sends start tracking once. With the gate on it uses brace placeholders and the VIDEO_START
     * event; otherwise it uses underscore placeholders and ExposureMode.PLAY. In both cases the
     * tracker macros are filled before the track URLs and the play is reported with type 0.
     */
    private void initListeners() {
        if (startReported) return;
        startReported = true;

        AdData3 data = getData();

        macroParams.setBeginTime(0);
        macroParams.setEndTime(0);
        macroParams.setPlayFirstFrame(1);
        macroParams.setPlayLastFrame(0);

        final HashMap<String, String> replacement = new HashMap<String, String>();
        replacement.put("{timePoint}", String.valueOf(0));
        if (TrackGateRegistry.getGate().isEnabled()) {
            replacement.put("{type}", String.valueOf(1));
            getVideoMacroHandler().replaceMacros(TrackEvent.VIDEO_START,macroParams);
            replaceMacros(data, TrackEvent.VIDEO_START, replacement);

            TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_START, data);

            AdEventTracker.getInstance().reportPlay( data, 0, 0);
        } else {
            replacement.put("__PLAY_MODE__", String.valueOf(0));
            replacement.put("__PLAY_MODE_1__", String.valueOf(1));
            replacement.put("__FULL_SCREEN__", String.valueOf(0));
            // Both progress placeholders take the player position at the time of the first
            // rendered frame.
            replacement.put("__PROGRESS__", String.valueOf(getCurrentPosition()));
            replacement.put("__PROGRESS_1__", String.valueOf(getCurrentPosition()));
            getVideoMacroHandler().replaceMacros(ExposureMode.PLAY,macroParams);
            replaceMacros(data, ExposureMode.PLAY, replacement);

            TrackGateRegistry.getGate().shouldTrack(ExposureMode.PLAY, data);

            // These data fields are set before reportPlay so the report carries them.
            data.downloadStatus = 0;
            data.sortOrder = 1;
            data.reportStatus = getCurrentPosition();
            AdEventTracker.getInstance().reportPlay( data, 0, 0);
        }
    }

    /**
     * Replays report a play of type 3 each time and send no macro tracking.
     */
    private void reportReplay(){
        AdData3 data = getData();
        AdEventTracker.getInstance().reportPlay( data, 3, 0);
    }

    /**
     * Sends end tracking once, marking the last frame and the elapsed time point. The stop report
     * with the given type goes out on every call, even after endReported is set.
     */
    private void reportVideoEnd(int type) {
        AdData3 data = getData();
        int videoPlayPercent = getTimePoint();
        // Tracking is skipped after the first end, but the time point has already been computed
        // for the stop report.
        if (!endReported) {
            final HashMap<String, String> replacement = new HashMap<String, String>();
            replacement.put("{timePoint}", String.valueOf(videoPlayPercent));
            macroParams.setBeginTime(0);
            macroParams.setEndTime(videoPlayPercent);
            macroParams.setPlayFirstFrame(1);
            macroParams.setPlayLastFrame(1);
            if (TrackGateRegistry.getGate().isEnabled()) {
                getVideoMacroHandler().replaceMacros(TrackEvent.VIDEO_END,macroParams);
                replaceMacros(data, TrackEvent.VIDEO_END, replacement);

                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_END, data);
            } else {
                replacement.put("__PROGRESS__", String.valueOf(getCurrentPosition()));
                replacement.put("__PROGRESS_1__", String.valueOf(getCurrentPosition()));
                getVideoMacroHandler().replaceMacros(ExposureMode.STOP_PLAY,macroParams);
                replaceMacros(data, ExposureMode.STOP_PLAY, replacement);

                // The data fields get the player position and a sortOrder of 0 before the gate is
                // asked to track the stop.
                data.reportStatus = getCurrentPosition();
                data.sortOrder = 0;
                TrackGateRegistry.getGate().shouldTrack(ExposureMode.STOP_PLAY, data);
            }
            endReported = true;
        }
        AdEventTracker.getInstance().reportStop( data, type, videoPlayPercent, 1);

    }

    /**
     * Elapsed seconds from the material duration minus the timer's remaining time, clamped to 0.
     * For example, 15000 with 6000 remaining gives 9, and a negative difference gives 0.
     */
    private int getTimePoint() {
        int ret = (int)((adData3.material.videoDuration - playTimer.getRemainingTime())/1000);
        Logger.log("getTimePoint:" + ret);

        if (ret<=0){
            ret = 0;
        }
        return ret;
    }

    /**
     * Returns 0 before the view is initialised, so the placeholders get a number.
     */
    public int getCurrentPosition(){
        return videoView!=null?videoView.getCurrentPosition():0;
    }

    /**
     * Fills the placeholders in every track URL of the groups for tag, writing the results back
     * into the TrackUrl objects. Missing data, config or groups and any exception all end the same
     * way: every path returns true, so callers learn nothing from the result.
     */
    private boolean replaceMacros(AdData3 data, Enum tag, HashMap<String, String> replacement) {
        try {
            if (data == null) {
                return true;
            }
            if (data.adConfig == null || data.adConfig.groups == null) {
                return true;
            }

            ArrayList<TrackGroup> group = data.adConfig.getTrackGroups(tag);
            if (group != null) {
                for (TrackGroup gp : group) {
                    if (gp.urls != null) {
                        for (TrackUrl trackUrl : gp.urls) {
                            String url = trackUrl.url;
                            // If this URL was filled earlier, its digest finds the template. For
                            // example, a URL filled with {timePoint}=0 at start is turned back
                            // into its template before {timePoint}=9 is applied at the end.
                            String key = DigestUtils.digest(url);
                            if (macroReplacements.containsKey(key)) {
                                trackUrl.url = macroReplacements.get(key);
                                url = trackUrl.url;
                            }

                            // Placeholders not in the map are left in the text, so a later event
                            // can still fill them from the stored template.
                            trackUrl.url = StringUtils.replaceAll(trackUrl.url, replacement);

                            // remember the template under the digest of the filled-in url
                            String key2 = DigestUtils.digest(trackUrl.url);
                            // The first template stored for a digest is kept, so refilling never
                            // overwrites it.
                            if(!macroReplacements.containsKey(key2))
                                macroReplacements.put(key2, url);
                            Logger.log(trackUrl.url);
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Formats seconds as zero-padded minutes and seconds: 75 gives "01:15", 5 gives "00:05" and
     * 600 gives "10:00". Minutes are not capped, so 6000 gives "100:00".
     */
    public String formatTime(int second) {
        String time = null;
        if (second >= 60) {
            int minute = second / 60;
            int other = second % 60;
            if (minute < 10) {
                if (other < 10) {
                    time = "0" + minute + ":" + "0" + other;
                } else {
                    time = "0" + minute + ":" + other;
                }
            } else {
                if (other < 10) {
                    time = minute + ":" + "0" + other;
                } else {
                    time = minute + ":" + other;
                }
            }
        } else {
            if (second >= 0 && second < 10) {
                time = "00:" + "0" + second;
            } else {
                time = "00:" + second;
            }
        }
        return time;
    }
}
