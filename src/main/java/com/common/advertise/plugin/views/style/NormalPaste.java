/*
 * Shows a video paste ad in one of two variants: an inline view, or a fullscreen copy when
 * markFullscreen has been called before renderAd. renderAd looks up the variant's views, wires
 * their clicks, binds the ad data to titles, icons and either install or function buttons, then
 * prepares the player. Progress callbacks drive the countdown and one-shot quartile and true-view
 * tracking. Finishing, or having under a second left, switches to the end layout with a close
 * label. The two variants talk through broadcasts on a "custom" data scheme, and mute state and
 * remaining time are kept in KeyValueCache under the ad's request id across pause and resume.
 */
package com.common.advertise.plugin.views.style;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.KeyValueCache;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.PositionManager;
import com.common.advertise.plugin.utils.StringUtils;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.common.advertise.plugin.views.widget.PasteAppIcon;
import com.common.advertise.plugin.views.widget.PasteButtonTakeIcon;
import com.common.advertise.plugin.views.widget.PasteFunctionButton;
import com.common.advertise.plugin.views.widget.PasteInstallButton;
import com.common.advertise.plugin.views.widget.SubTitleView;
import com.common.advertise.plugin.views.widget.TitleView;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;

public class NormalPaste extends BaseVideoAdView {
    /**
     * Broadcast by pauseFromUser; no receiver in this class listens for it.
     */
    public static String fullscreenCancelAction = "ACTION_PASTE_FULLSCREEN_CANCEL";
    /**
     * Sent by the fullscreen copy's close label and handled by LifeCycleReceiver in the inline
     * view, which reports and closes the ad.
     */
    public static String adClosedAction = "ACTION_PASTE_NORMAL_AD_CLOSED";
    /**
     * LifeCycleReceiver handles this action only by unregistering itself; this class never sends
     * it.
     */
    public static String fullscreenDestroyAction = "ACTION_FULLSCREEN_DESTORY";
    private int progressLimit = 100;
    private long displayDuration = 5000L;
    /**
     * Picks which view ids reportPauseEvent looks up and what the close label does. It is set only
     * by markFullscreen and never cleared, so it must be set before renderAd.
     */
    private boolean fullscreen = false;
    /**
     * Once true, startPlayer no longer starts playback and the countdown stays hidden. It is set
     * by markCompletedAndShowEnd and resumePlayer, and nothing here sets it back to false.
     */
    private boolean completed = false;
    /**
     * While true, renderAd and startPlayer force the player muted; it changes only through
     * setVideoMuteMode.
     */
    private boolean muteByDefault = true;
    private int elapsedTime = 0;
    /**
     * These flags make each progress event fire once per view instance. Nothing here resets them,
     * so a replay in the same view sends none of them again.
     */
    private boolean firstQuartileSent = false;
    private boolean thirdQuartileSent = false;
    private boolean midSent = false;
    private boolean trueViewSent = false;
    /**
     * Epoch seconds of the latest startPlayer call. replaceTrackMacros sets it lazily while it is
     * still zero, and it feeds the __BEGIN_TIME__ and __END_TIME__ macros.
     */
    private long startTimeSec = 0;
    /**
     * Set true when the player reports an error.
     */
    public boolean videoStarted = false;

    private Context context;
    /**
     * This class only ever assigns null here, so the remaining-time saves in pausePlayer and
     * pauseFromUser are skipped while it is null.
     */
    private PlaybackTimer playTimer;
    private TitleView fullscreenTitleView;
    private TitleView endTitleView;
    private SubTitleView fullscreenSubtitleView;
    private LinearLayout endAdLayout;
    private LinearLayout fullscreenLayout;
    private LinearLayout borderLayout;
    private PasteInstallButton fullscreenInstallButton;
    private PasteFunctionButton fullscreenFunctionButton;
    private PasteFunctionButton borderFunctionButton;
    private PasteFunctionButton endFunctionButton;
    private PasteButtonTakeIcon borderInstallButton;
    private PasteInstallButton endInstallButton;

    private NetworkImageView endAppIcon;
    private PasteAppIcon fullscreenAppIcon;

    private TextView adLabelView;
    private TextView closeLabelView;
    private TextView timeView;
    private ImageView fullscreenCancelIcon;
    private ImageView fullscreenCancelBg;
    private ImageView volumeIcon;
    private ImageView volumeBg;
    private ImageView fullscreenImage;
    private ImageView fullscreenBg;

    /**
     * Non-null exactly while registered, so it doubles as the registration flag for register and
     * unregister.
     */
    private LifeCycleReceiver closeReceiver;
    private int layoutId;
    /**
     * Passed to resumeAtSavedPosition; setLayoutId sets it back to 0.
     */
    private int layoutMode;

    public NormalPaste(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Looks up the current variant's views and attaches their listeners. Fields of the other
     * variant keep their old values, which are null on a fresh view, so every later use checks for
     * null. The layout must already be inflated. renderAd calls this first on each render, so
     * listeners are replaced each time.
     */
    private void reportPauseEvent() {
        endAdLayout = findViewById(R.id.video_end_ad_layout_ll);
        endAppIcon = findViewById(R.id.video_end_ad_appIcon_iv);
        endFunctionButton = findViewById(R.id.video_end_ad_function_btn);
        endInstallButton = findViewById(R.id.video_end_ad_install_btn);
        endTitleView = findViewById(R.id.video_end_ad_title_tv);

        // The fullscreen copy has its own title, subtitle, buttons, cancel icon and time view. The
        // inline view has border buttons and a fullscreen-open icon instead.
        if (fullscreen) {
            fullscreenAppIcon = findViewById(R.id.fullscreen_ad_appIcon_iv);
            fullscreenTitleView = findViewById(R.id.fullscreen_ad_title_tv);
            fullscreenSubtitleView = findViewById(R.id.fullscreen_ad_subtitle_sv);
            fullscreenInstallButton = findViewById(R.id.fullscreen_ad_Install_btn);
            fullscreenFunctionButton = findViewById(R.id.fullscreen_ad_function_btn);
            fullscreenLayout = findViewById(R.id.fullscreen_ad_layout_ll);
            timeView = findViewById(R.id.fullscreen_time_tx);
            volumeIcon = findViewById(R.id.volume_iv2);
            fullscreenCancelIcon = findViewById(R.id.full_screen_cancel_iv);
            fullscreenCancelBg = findViewById(R.id.full_screen_cancel_bg);
            // The volume background is found by tag rather than by id, with a different tag per
            // variant.
            volumeBg = findViewWithTag("com.common.advertise._ad_paste_volume2_bg");
        } else {
            borderInstallButton = findViewById(R.id.border_end_ad_Install_btn);
            borderFunctionButton = findViewById(R.id.border_end_ad_function_btn);
            borderLayout = findViewById(R.id.border_end_ad_layout_ll);
            timeView = findViewById(R.id.time_tx);
            fullscreenImage = findViewById(R.id.full_screen_iv);
            fullscreenBg = findViewById(R.id.full_screen_bg);
            volumeIcon = findViewById(R.id.volume_iv);
            volumeBg = findViewWithTag("com.common.advertise._ad_paste_volume_bg");
        }
        adLabelView = findViewById(R.id.ad_label_tv);
        closeLabelView = findViewById(R.id.close_ad_label_tv);
        closeLabelView.setClickable(true);
        // In the fullscreen copy, the close label only broadcasts; the inline view's receiver does
        // the reporting and closing. In the inline view, the close is handled directly.
        closeLabelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fullscreen) {
                    // The fullscreen copy asks the normal paste to close itself
                    Intent intent = new Intent(adClosedAction);
                    // The receiver's filter requires the "custom" data scheme, so an intent
                    // without this data URI would not match. The timestamp gives each send a
                    // distinct URI.
                    intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                    context.sendBroadcast(intent);
                } else {
                    Logger.debug("---------------onAdClose----");
                    // Played time is show time minus remaining time. For example, a show time of
                    // 15000 with 6000 left reports 9000.
                    AdEventTracker.getInstance().reportPlayDuration(getData(), getShowTime() - getRemainTime());
                    AdEventTracker.getInstance().reportClose(getData());
                    closeWithCode(2);
                }

            }
        });

        if (volumeIcon != null) {
            volumeIcon.setVisibility(VISIBLE);
            volumeIcon.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Flips the current mute state; onMuteChanged then swaps the icon.
                            setMuteMode(!getMuteMode());
                        }
                    }
            );
            NightModeManager.applyNightModeToView(volumeIcon, 3);
        }
        if (volumeBg != null) {
            volumeBg.setVisibility(VISIBLE);
            NightModeManager.applyNightModeToView(volumeBg, 3);
        }
        if (fullscreenImage != null) {
            fullscreenImage.setVisibility(VISIBLE);
            fullscreenImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Full screen is opened first, which records the position, and then the
                    // receiver is registered so the fullscreen copy's close can reach this inline
                    // view.
                    openFullScreen();
                    registerCloseReceiver();
                }
            });
            NightModeManager.applyNightModeToView(fullscreenImage, 3);
        }
        if (fullscreenBg != null) {
            fullscreenBg.setVisibility(VISIBLE);
            NightModeManager.applyNightModeToView(fullscreenBg, 3);
        }
        if (fullscreenCancelIcon != null) {
            fullscreenCancelIcon.setVisibility(VISIBLE);
            fullscreenCancelIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In the fullscreen copy, cancelling goes through pauseFromUser, which saves
                    // remaining time and broadcasts the cancel action.
                    pauseFromUser();
                }
            });
            NightModeManager.applyNightModeToView(fullscreenCancelIcon, 3);
        }
        if (fullscreenCancelBg != null) {
            fullscreenCancelBg.setVisibility(VISIBLE);
            NightModeManager.applyNightModeToView(fullscreenCancelBg, 3);
            // Also tints the shared oval drawable taken from resources.
            NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.oval), true);
        }

        if (fullscreenFunctionButton != null) {
            // Each function button reports through onFunctionButtonClick and then notifies with
            // MODE_ALTERNATE. Install buttons below only call onInstallButtonClick. Every button
            // also gets the shared touchListener.
            fullscreenFunctionButton.setOnTouchListener(touchListener);
            fullscreenFunctionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFunctionButtonClick();
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }
        if (fullscreenInstallButton != null) {
            fullscreenInstallButton.setOnTouchListener(touchListener);
            fullscreenInstallButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInstallButtonClick();
                }
            });
        }
        if (borderFunctionButton != null) {
            borderFunctionButton.setOnTouchListener(touchListener);
            borderFunctionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFunctionButtonClick();
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }
        if (borderInstallButton != null) {
            borderInstallButton.setOnTouchListener(touchListener);
            borderInstallButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInstallButtonClick();
                }
            });
        }
        if (endFunctionButton != null) {
            endFunctionButton.setOnTouchListener(touchListener);
            endFunctionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFunctionButtonClick();
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }
        if (endInstallButton != null) {
            endInstallButton.setOnTouchListener(touchListener);
            endInstallButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInstallButtonClick();
                }
            });
        }
    }

    /**
     * initListeners runs before layoutMode is reset to 0. layoutMode is later passed to
     * resumeAtSavedPosition.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        initListeners();
        this.layoutMode = 0;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onMuteChanged(boolean isAudioMuted) {
        // Muted shows the volume-on drawable and unmuted the volume-up one. volumeIcon must
        // already have been looked up by renderAd.
        volumeIcon.setImageResource(isAudioMuted ? R.drawable.fullscreen_volume_on_bg_paste
                : R.drawable.fullscreen_volume_up_bg_paste);
    }

    @Override
    protected void renderAd(AdData3 data) {
        // Every step below reads the fields filled by this lookup, so it has to come first.
        reportPauseEvent();

        // All three layouts start hidden. onStart shows the fullscreen and border layouts, and the
        // end state shows the end layout.
        if (endAdLayout != null)
            endAdLayout.setVisibility(GONE);

        if (fullscreenLayout != null) {
            fullscreenLayout.setVisibility(GONE);
        }
        if (borderLayout != null) {
            borderLayout.setVisibility(GONE);
        }

        if (fullscreenTitleView != null) {
            fullscreenTitleView.bindData(data);
        }

        if (fullscreenSubtitleView != null) {
            fullscreenSubtitleView.bindData(data);
        }

        if (adLabelView != null) {
            adLabelView.setText("广告");
        }

        if (fullscreenAppIcon != null) {
            fullscreenAppIcon.loadIcon(data);
            fullscreenAppIcon.setVisibility(VISIBLE);
        }

        // Only download ads with a package name load the end app icon. It uses the first appicon
        // URL, or an empty string when the list is empty, with a 120 by 120 placeholder and a 20
        // dp value converted to pixels.
        if (data.style.download && !TextUtils.isEmpty(data.material.downloadPackageName)) {
            if (endAppIcon != null) {
                String url = data.material.appicon.isEmpty() ? "" : data.material.appicon.get(0);
                Drawable placeholder = getResources().getDrawable(R.drawable.paste_ad_default_icon);
                placeholder.setBounds(0, 0, 120, 120);
                endAppIcon.setDefaultImageDrawable(placeholder);
                endAppIcon.loadImage(url, ViewUtils.dpToPx(context, 20.0F));
            }
        } else {
            if (endAppIcon != null) {
                endAppIcon.setVisibility(GONE);
            }
        }

        // The same download condition picks install buttons. Otherwise the function buttons are
        // bound and shown, and the fullscreen app icon, subtitle and end icon are hidden.
        if (data.style.download && !TextUtils.isEmpty(data.material.downloadPackageName)) {
            if (endInstallButton != null) {
                endInstallButton.setVisibility(VISIBLE);
                endInstallButton.bindData(data);
            }
            if (fullscreenInstallButton != null) {
                fullscreenInstallButton.setVisibility(VISIBLE);
                fullscreenInstallButton.bindData(data);
            }
        } else {
            if (fullscreenAppIcon != null) {
                fullscreenAppIcon.setVisibility(GONE);
            }
            if (fullscreenSubtitleView != null) {
                fullscreenSubtitleView.setVisibility(GONE);
            }
            if (fullscreenFunctionButton != null) {
                fullscreenFunctionButton.bind(data);
                fullscreenFunctionButton.setVisibility(VISIBLE);
            }
            if (endAppIcon != null) {
                endAppIcon.setVisibility(GONE);
            }
            if (borderFunctionButton != null) {
                borderFunctionButton.setVisibility(VISIBLE);
                borderFunctionButton.bind(data);
            }
            if (endFunctionButton != null) {
                endFunctionButton.setVisibility(VISIBLE);
                endFunctionButton.bind(data);
            }
        }

        // The fullscreen copy pushes both labels to a 51 pixel top margin. This happens only when
        // their parent gives them FrameLayout parameters; any other parameters are left unchanged.
        if (fullscreen && adLabelView != null) {
            ViewGroup.LayoutParams layoutParams = adLabelView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                frameLayoutParams.topMargin = 51;
                adLabelView.setLayoutParams(frameLayoutParams);
            }
        }

        if (fullscreen && closeLabelView != null) {
            ViewGroup.LayoutParams layoutParams = closeLabelView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                frameLayoutParams.topMargin = 51;
                closeLabelView.setLayoutParams(frameLayoutParams);
            }
        }

        // This uses isDownloadAd, where the button setting can override style.download. The border
        // button is handed to setButtonView only when AdUtils reports that the ad has that kind of
        // button.
        if (isDownloadAd(data)) {
            if (AdUtils.hasDownloadButton(data)) {
                setButtonView(borderInstallButton);
            }
        } else {
            if (AdUtils.hasDetailButton(data)) {
                setButtonView(borderFunctionButton);
            }
        }

        if (borderFunctionButton != null) {
            borderFunctionButton.bind(data);
        }
        if (borderInstallButton != null) {
            borderInstallButton.bind(data);
            borderInstallButton.loadIcon(data);
        }
        if (endTitleView != null) {
            endTitleView.bindData(data);
        }
        // Muting is applied before preparePlayer, so playback starts silent.
        if (muteByDefault) {
            setVideoMuteMode(true);
        }
        preparePlayer();
        ensureControllerVisible();
        // Less than a second left: show the end state right away
        if (getTotalTime() - getCurrentPosition() < 1000) {
            markCompletedAndShowEnd();
            playTimer = null;
        }

        reportReplayEvent();
    }

    private void reportReplayEvent() {
        // Tints the drawables used by the controls through NightModeManager on every render.
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.oval), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_round), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_cancel), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.fullscreen_volume_on_bg_paste), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.fullscreen_volume_up_bg_paste), true);
    }


    /**
     * An explicit button type decides the result, and anything else falls back to style.download.
     * For example, "VIEW_DETAIL" with style.download true returns false, while a null setting, an
     * empty type or an unknown type returns style.download.
     */
    public boolean isDownloadAd(AdData3 data) {
        if (data.material.buttonSetting != null && !TextUtils.isEmpty(data.material.buttonSetting.buttonType)) {
            if ("DOWNLOAD_OR_OPEN".equals(data.material.buttonSetting.buttonType)) {
                return true;
            } else if ("VIEW_DETAIL".equals(data.material.buttonSetting.buttonType)) {
                return false;
            }
        }
        return data.style.download;
    }

    /**
     * Swaps the ad label for the clickable close label, whose click handler was set in
     * reportPauseEvent.
     */
    private void showCloseLabel() {
        adLabelView.setVisibility(GONE);
        closeLabelView.setText("关闭广告");
        closeLabelView.setClickable(true);
        closeLabelView.setVisibility(VISIBLE);
    }

    /**
     * Runs on each onProgress. Tracking is sampled only while the countdown is visible, that is,
     * before completion and while remaining time is non-zero.
     */
    private void updateRemainTime() {
        if (timeView != null) {
            if (!completed && getRemainTime() != 0) {
                timeView.setVisibility(VISIBLE);
                timeView.setText(StringUtils.formatDuration(getRemainTime()));
                trackVideoProgress();
            } else {
                timeView.setVisibility(GONE);
            }
        }
    }

    /**
     * Each progress event fires at most once per view, guarded by its flag. The bands are open: a
     * ratio of exactly 0.5 or 0.75 fires nothing. A sample that jumps past a band skips that
     * band's event. Example: 8 of 30 gives about 0.267, which fires the first quartile.
     */
    private void trackVideoProgress() {
        SimpleExoPlayer player = getPlayer();
        if (player != null) {
            float videoLength = (float) player.getDuration();
            float videoCurrentPosition = (float) player.getCurrentPosition();
            // Position and duration come from the player itself as floats, so the ratio does not
            // depend on material.videoDuration.
            double position = videoCurrentPosition / videoLength;

            if (position > 0.25 && position < 0.5) {
                if (!firstQuartileSent) {
                    firstQuartileSent = true;
                    // The macros are filled before the gate call, so any URLs sent for this event
                    // already carry the values.
                    replaceTrackMacros(TrackEvent.VIDEO_FIRST_QUARTILE);
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_FIRST_QUARTILE, getData());
                    Logger.debug("TrackType.VIDEO_FIRST_QUARTILE");
                }
            } else if (position > 0.5 && position < 0.75) {
                if (!midSent) {
                    midSent = true;
                    replaceTrackMacros(TrackEvent.VIDEO_MID);
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_MID, getData());
                    Logger.debug("TrackType.VIDEO_MID");
                }
            } else if (position > 0.75) {
                if (!thirdQuartileSent) {
                    thirdQuartileSent = true;
                    replaceTrackMacros(TrackEvent.VIDEO_THIRD_QUARTILE);
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_THIRD_QUARTILE, getData());
                    Logger.debug("TrackType.VIDEO_THIRD_QUARTILE");
                }
            }

            // Fires once when the player position passes trueview_timepoint, independently of the
            // quartile bands. doPause stamps __TIME__ before the gate call.
            if (videoCurrentPosition > getData().material.trueview_timepoint && !trueViewSent) {
                trueViewSent = true;
                doPause();
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_TRUEVIEW, getData());
                Logger.debug("TrackType.VIDEO_TRUEVIEW");
            }
        }
    }

    // Fills the macros of the tracking URLs for the given event; always returns false.
    public boolean replaceTrackMacros(TrackEvent eventType) {
        // The start time is taken lazily when startPlayer has not set it. __END_TIME__ is start
        // plus videoDuration; for example, a start of 1000 and a videoDuration of 15 gives "1015".
        if (startTimeSec <= 0) {
            startTimeSec = System.currentTimeMillis() / 1000;
        }
        ArrayList<TrackGroup> trackGroups = getData().adConfig.getTrackGroups(eventType);

        // With no groups for the event there is nothing to fill.
        if (trackGroups == null) {
            return false;
        }
        for (int i = 0; i < trackGroups.size(); i++) {
            for (TrackUrl trackUrl : trackGroups.get(i).urls) {
                // The URLs are rewritten in place inside the ad config. Once a macro is replaced
                // it is gone, so later calls for the same groups change nothing.
                trackUrl.url = trackUrl.url
                        .replace("__VIDEO_TIME__", String.valueOf(getData().material.videoDuration))
                        .replace("__BEGIN_TIME__", String.valueOf(startTimeSec))
                        .replace("__END_TIME__", String.valueOf(startTimeSec + getData().material.videoDuration))
                        .replace("__PLAY_FIRST_FRAME__", "1")
                        .replace("__PLAY_LAST_FRAME__", "1")
                        .replace("__SCENE__", "1")
                        .replace("__TYPE__", "1")
                        .replace("__BEHAVIOR__", "1")
                        .replace("__STATUS__", "0");
            }
        }
        return false;
    }

    // Fills the __TIME__ macro of the true-view tracking URLs; always returns false.
    public boolean doPause() {
        // __TIME__ gets epoch milliseconds at call time, written in place. After the first call
        // the macro is consumed and later calls leave the URLs unchanged.
        ArrayList<TrackGroup> localArrayList = getData().adConfig.getTrackGroups(TrackEvent.VIDEO_TRUEVIEW);
        if (localArrayList != null && localArrayList.size() > 0) {
            for (int i = 0; i < localArrayList.size(); i++) {
                for (TrackUrl localPlacement : localArrayList.get(i).urls) {
                    localPlacement.url = localPlacement.url.replace("__TIME__", String.valueOf(System.currentTimeMillis()));
                }
            }
        }
        return false;
    }

    @Override
    protected void handlePlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        // Playback is stopped through pausePlayer, so mute state is saved too. The fullscreen
        // controls and countdown are hidden, but the end layout is not shown.
        pausePlayer();
        videoStarted = true;
        hideFullscreenViews();
        timeView.setVisibility(GONE);
    }


    /**
     * Shows the end layout, hides the countdown and volume controls when completed, and then swaps
     * in the close label.
     */
    public void doResume() {
        this.endAdLayout.setVisibility(VISIBLE);
        pauseCountdown();
        showCloseLabel();
    }

    public void pauseCountdown() {
        // From markCompletedAndShowEnd this check always passes, because completed is set before
        // doResume runs.
        if (!completed)
            return;

        timeView.setVisibility(GONE);
        volumeIcon.setVisibility(GONE);
        volumeBg.setVisibility(GONE);
    }

    /**
     * Stores the preference used by renderAd and startPlayer and applies it immediately.
     */
    public void setVideoMuteMode(boolean mute) {
        muteByDefault = mute;
        setMuteMode(muteByDefault);
    }

    @Override
    public void performDefaultClick() {
        // The click records 0 once playback has completed, and the current position otherwise,
        // before click tracking runs.
        getData().reportStatus = completed ? 0 : getCurrentPosition();
        handleClickTrack();
    }

    @Override
    public void ensureControllerVisible() {
    }

    @Override
    public void onVisibilityChanged(int visibility) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onProgress(long time) {
        // Progress ticks are the only driver of the countdown text and of progress tracking.
        updateRemainTime();
    }

    @Override
    public void onReplay() {
    }

    @Override
    public void onFinish() {
        // The base class handles finishing first, then the end state is shown.
        super.onFinish();
        markCompletedAndShowEnd();
    }

    @Override
    public void onStart() {
        Logger.debug("onTimeStart");
        // Each start resets the elapsed counter and shows the layouts and volume controls hidden
        // by renderAd.
        elapsedTime = 0;
        showFullscreenViews();
    }

    /**
     * completed must be true before doResume, or pauseCountdown would return early and leave the
     * countdown and volume controls showing.
     */
    private void markCompletedAndShowEnd() {
        hideFullscreenViews();
        completed = true;
        doResume();
    }

    /**
     * The time view is not touched here; pauseCountdown hides it.
     */
    private void hideFullscreenViews() {
        if (fullscreenLayout != null) {
            fullscreenLayout.setVisibility(GONE);
        }
        if (borderLayout != null) {
            borderLayout.setVisibility(GONE);
        }
        if (fullscreenBg != null) {
            fullscreenBg.setVisibility(GONE);
        }
        if (fullscreenImage != null) {
            fullscreenImage.setVisibility(GONE);
        }
        if (volumeIcon != null) {
            volumeIcon.setVisibility(GONE);
        }
        if (volumeBg != null) {
            volumeBg.setVisibility(GONE);
        }
    }

    /**
     * Counterpart of hideFullscreenViews. The fullscreen-open icon and its background are not
     * re-shown here.
     */
    private void showFullscreenViews() {
        if (fullscreenLayout != null) {
            fullscreenLayout.setVisibility(VISIBLE);
        }
        if (borderLayout != null) {
            borderLayout.setVisibility(VISIBLE);
        }
        if (volumeIcon != null) {
            volumeIcon.setVisibility(VISIBLE);
        }
        if (volumeBg != null) {
            volumeBg.setVisibility(VISIBLE);
        }
    }

    /**
     * Call before renderAd; there is no way to switch back to the inline variant.
     */
    public void markFullscreen() {
        fullscreen = true;
    }

    @Override
    public void openFullScreen() {
        // Records where playback stood when full screen was asked for.
        getData().reportStatus = getCurrentPosition();
        // The base class opens full screen only after the position is recorded.
        super.openFullScreen();
    }

    @Override
    public void pauseFromUser() {
        // The base pause runs first. Remaining time is saved when a timer exists, and then the
        // cancel action is broadcast with a distinct custom URI.
        super.pauseFromUser();
        if (playTimer != null) {
            KeyValueCache.getInstance().putLong(getData().requestId, playTimer.getRemainingTime());
        }
        Intent intent = new Intent(fullscreenCancelAction);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }

    @Override
    public void startPlayer() {
        // The start time is reset on every start, even when playback is skipped below.
        startTimeSec = System.currentTimeMillis() / 1000;
        if (muteByDefault) {
            setMuteMode(true);
        }
        // Behavior 1 is set on the base class's tracking data before playback.
        getGdtTrackData().setBehavior(1);
        // After completion, a start leaves the end layout showing and does not restart the video.
        if (!completed) {
            endAdLayout.setVisibility(GONE);
            super.startPlayer();
        }
    }

    @Override
    public void resumePlayer() {
        // Resumes at the saved position for layoutMode and restores the mute state saved by
        // pausePlayer.
        super.resumeAtSavedPosition(layoutMode);
        setMuteMode(KeyValueCache.getInstance().getBoolean(getData().requestId));
        // A saved position within 1000 of videoDuration counts as finished. For example, a
        // position of 14500 against 15000 differs by 500, so completed is set.
        if (Math.abs(PositionManager.getInstance().getPosition(getData().requestId) - getData().material.videoDuration) < 1000) {
            completed = true;
        }

        // The end state also appears when less than 1000 remains, even if completed was not set.
        if (completed || getRemainTime() < 1000) {
            markCompletedAndShowEnd();
        }
    }

    @Override
    public void pausePlayer() {
        // Playback is paused first, then mute state and any remaining time are stored under the
        // request id for resumePlayer and the other variant.
        super.pausePlayback();
        KeyValueCache.getInstance().putBoolean(getData().requestId, getMuteMode());
        if (playTimer != null) {
            KeyValueCache.getInstance().putLong(getData().requestId, playTimer.getRemainingTime());
            playTimer.pause();
        }
    }

    private void registerCloseReceiver() {
        // Registers only in the inline view and only once. The filter's "custom" scheme matches
        // the URIs that both senders attach.
        if (!fullscreen && closeReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(adClosedAction);
            filter.addAction(fullscreenDestroyAction);
            filter.addDataScheme("custom");
            closeReceiver = new LifeCycleReceiver();
            context.registerReceiver(closeReceiver, filter);
        }
    }

    private void unregisterCloseReceiver() {
        // Safe to call repeatedly, because the null field marks an already unregistered receiver.
        if (closeReceiver == null) {
            return;
        }

        context.unregisterReceiver(closeReceiver);
        closeReceiver = null;
    }

    private class LifeCycleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            // Does the same reporting and closing as the inline close label, then unregisters so a
            // repeated broadcast cannot close the ad twice.
            if (adClosedAction.equals(action)) {
                Logger.debug("---------------onAdClose----");
                AdEventTracker.getInstance().reportPlayDuration(getData(), getShowTime() - getRemainTime());
                AdEventTracker.getInstance().reportClose(getData());

                closeWithCode(2);
                unregisterCloseReceiver();
            }

            // The destroy action only drops the registration, with no reporting or closing.
            if (fullscreenDestroyAction.equals(action)) {
                unregisterCloseReceiver();
            }
        }
    }

    @Override
    protected final void initContentView() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // On every attach, sets the base attached field and turns both base playback flags on.
        // Detaching clears only attached.
        setPlaybackFlags(true, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Full-screen changes are passed straight to the base play-state toggle.
        onPlayStateToggled(isFullScreen);
    }
}
