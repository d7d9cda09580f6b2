/*
 * A video ad view that plays a clip, holds its close control behind a skip countdown, reports
 * progress-tracking events and keeps an inline copy and a fullscreen copy of the same ad in step.
 * After setLayoutId, renderAd looks up the views of the current mode and wires their listeners,
 * binds the ad data, prepares the player and starts a PlaybackTimer whose callbacks drive the
 * close control. Player ticks arrive in onProgress, which refreshes the remaining-time text, fires
 * quartile tracking and restarts the countdown on set ticks. The remaining countdown and the mute
 * state are stored in KeyValueCache under the ad's requestId, so pausing, resuming and the
 * fullscreen instance all read the same values. The inline instance learns that the fullscreen one
 * was closed or destroyed through broadcasts, whose action names are the static strings below.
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
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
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

/**
 * A paste-style video ad that works in inline mode or, after markFullscreen, in fullscreen mode,
 * and reuses one layout id per instance.
 */
public class Paste extends BaseVideoAdView {

    /**
     * Broadcast action sent by pauseFromUser when the user leaves fullscreen through the cancel
     * button.
     */
    public static String fullscreenCancelAction = "ACTION_PASTE_FULLSCREEN_CANCEL";
    /**
     * Broadcast action sent by the fullscreen instance's close control; an inline instance that
     * has registered its receiver tracks the skip and closes itself.
     */
    public static String adClosedAction = "ACTION_PASTE_AD_CLOSED";

    /**
     * Skip countdown for the close control; created lazily by startProgressTimer and nulled when
     * renderAd finds the video already at its end.
     */
    private PlaybackTimer progressTimer;
    /**
     * Interval passed to PlaybackTimer.setInterval each time a timer is built.
     */
    private int timerInterval = 100;
    /**
     * Countdown length last handed to startProgressTimer; renderAd stores skip_timepoint times
     * 1000, onStart the raw skip_timepoint.
     */
    private long skipTimePoint = 0;
    /**
     * Set to true only by handlePlayerError.
     */
    public boolean started = false;
    /**
     * Chooses which view set reportPauseEvent looks up and stops registerReceiver in the
     * fullscreen copy; it must be set before renderAd runs.
     */
    private boolean isFullscreen = false;
    /**
     * Set by endAd or by resumePlayer near the clip's end; once true, startPlayer no longer starts
     * playback and pauseCountdown hides the time and volume views.
     */
    private boolean finished = false;
    /**
     * Mute preference applied in renderAd and startPlayer; it starts as true and is replaced by
     * setVideoMuteMode.
     */
    private boolean muteByDefault = true;

    private TextView closeTimeText;
    private TextView closeText;
    private LinearLayout closeLayout;

    private TextView timeText;
    private Context context;
    private ImageView cancelButton;
    private ImageView cancelBackground;

    private LinearLayout videoEndLayout;
    private NetworkImageView videoEndAppIcon;
    private PasteFunctionButton videoEndFunctionButton;
    private PasteInstallButton videoEndInstallButton;
    private TitleView videoEndTitle;

    private LinearLayout fullscreenLayout;
    private PasteAppIcon fullscreenAppIcon;
    private TitleView fullscreenTitle;
    private SubTitleView fullscreenSubTitle;
    private PasteFunctionButton fullscreenFunctionButton;
    private PasteInstallButton fullscreenInstallButton;

    private LinearLayout borderEndLayout;
    private PasteFunctionButton borderEndFunctionButton;
    private PasteButtonTakeIcon borderEndInstallButton;

    private ImageView fullscreenImage;
    private ImageView fullscreenBackground;
    private ImageView volumeButton;
    private ImageView volumeBackground;

    /**
     * Reset to 0 by setLayoutId; renderAd uses it to pick the close label (1 gives setCloseText
     * case 2, 2 gives case 4) and starts the countdown only at 0.
     */
    private int stage;
    private int layoutId;
    /**
     * Counts onProgress calls up to 4; values 1 and 3 trigger restoreTimer, and the timer's own
     * progress callback stops it while the count is 1.
     */
    private int tickCount = 0;
    /**
     * Each quartile flag makes its event fire at most once for this view.
     */
    private boolean firstQuartileSent = false;
    private boolean thirdQuartileSent = false;
    private boolean midSent = false;
    private boolean trueViewSent = false;
    /**
     * Epoch seconds substituted into tracking URLs; set in startPlayer, or on the first trackEvent
     * call if still 0.
     */
    private long startTimeSec = 0;

    /**
     * Non-null only while registered, so registration and unregistration each happen at most once
     * per cycle.
     */
    private LifeCycleReceiver lifeCycleReceiver;

    public Paste(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the timer only when none exists, so if a timer is already present its interval,
     * duration and listeners are kept and the arguments are ignored.
     */
    private void startProgressTimer(int interval, long time) {
        if (progressTimer == null) {
            progressTimer = new PlaybackTimer();
            progressTimer.setProgressListener(new PlaybackTimer.ProgressListener() {
                @Override
                public void onProgress(long passedTime) {
                    if (closeTimeText != null) {
                        // Keeps only the text after the last colon of the formatted remaining time
                        // plus "s "; a string with no colon is shown whole.
                        String skipTime = StringUtils.formatDurationSpaced(progressTimer.getRemainingTime());
                        String[] splitTime = skipTime.split(":");
                        closeTimeText.setText(splitTime[splitTime.length - 1] + "s ");
                    }
                    // If the timer reports progress while the view's tick count is still 1, the
                    // timer stops; onProgress starts it again at the fourth tick.
                    if (tickCount == 1) {
                        progressTimer.stop();
                    }
                }
            });
            progressTimer.setStateListener(new PlaybackTimer.StateListener() {
                @Override
                public void onFinish() {
                    if (closeLayout != null) {
                        // When the countdown ends the close control becomes clickable with the
                        // plain close label and the seconds text disappears.
                        resetCloseLayout();
                    }
                    // Storing 0 means a later restoreTimer for this request sets a zero duration
                    // instead of restarting the full countdown.
                    KeyValueCache.getInstance().putLong(getData().requestId, 0L);
                }

                @Override
                public void onStart() {
                    // While the countdown runs the close control is shown but not clickable,
                    // beside the seconds text and the countdown label.
                    setCloseLayout(false, View.VISIBLE);
                    showCloseTime();
                    setCloseText(3, null);
                }
            });
            progressTimer.setInterval(interval);
            progressTimer.setDuration(time);
        }
    }

    /**
     * Looks up the views of the current mode and attaches their listeners; it must run before any
     * method that touches closeLayout, closeTimeText, volumeButton or videoEndLayout without a
     * null check.
     */
    private void reportPauseEvent() {
        videoEndLayout = findViewById(R.id.video_end_ad_layout_ll);
        videoEndAppIcon = findViewById(R.id.video_end_ad_appIcon_iv);
        videoEndFunctionButton = findViewById(R.id.video_end_ad_function_btn);
        videoEndInstallButton = findViewById(R.id.video_end_ad_install_btn);
        videoEndTitle = findViewById(R.id.video_end_ad_title_tv);

        // Only the branch for the current mode assigns its fields, so the other mode's fields are
        // not set here and the null checks below skip them.
        if (isFullscreen) {
            fullscreenAppIcon = findViewById(R.id.fullscreen_ad_appIcon_iv);
            fullscreenTitle = findViewById(R.id.fullscreen_ad_title_tv);
            fullscreenSubTitle = findViewById(R.id.fullscreen_ad_subtitle_sv);
            fullscreenInstallButton = findViewById(R.id.fullscreen_ad_Install_btn);
            fullscreenFunctionButton = findViewById(R.id.fullscreen_ad_function_btn);
            fullscreenLayout = findViewById(R.id.fullscreen_ad_layout_ll);
            timeText = findViewById(R.id.fullscreen_time_tx);
            cancelButton = findViewById(R.id.full_screen_cancel_iv);
            cancelBackground = findViewById(R.id.full_screen_cancel_bg);
            volumeButton = findViewById(R.id.volume_iv2);
            volumeBackground = (ImageView) findViewWithTag("com.common.advertise._ad_paste_volume2_bg");
        } else {
            borderEndInstallButton = findViewById(R.id.border_end_ad_Install_btn);
            borderEndFunctionButton = findViewById(R.id.border_end_ad_function_btn);
            borderEndLayout = findViewById(R.id.border_end_ad_layout_ll);
            timeText = findViewById(R.id.time_tx);
            fullscreenImage = findViewById(R.id.full_screen_iv);
            fullscreenBackground = findViewById(R.id.full_screen_bg);
            volumeButton = findViewById(R.id.volume_iv);
            volumeBackground = (ImageView) findViewWithTag("com.common.advertise._ad_paste_volume_bg");
        }
        closeLayout = findViewById(R.id.close_layout_ll);
        closeText = findViewById(R.id.close_layout_text);
        closeTimeText = findViewById(R.id.close_layout_time);


        // Each optional view is only shown and wired if the inflated layout actually contains it.
        if (volumeButton != null) {
            volumeButton.setVisibility(View.VISIBLE);
            volumeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles mute; onMuteChanged then swaps the icon.
                    setMuteMode(!getMuteMode());
                }
            });
            NightModeManager.applyNightModeToView(volumeButton, 3);
        }
        if (volumeBackground != null) {
            volumeBackground.setVisibility(View.VISIBLE);
            NightModeManager.applyNightModeToView(volumeBackground, 3);
        }

        if (fullscreenImage != null) {
            fullscreenImage.setVisibility(View.VISIBLE);
            fullscreenImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening fullscreen from inline also registers the receiver, so this inline
                    // view hears when the fullscreen copy is closed or destroyed.
                    openFullScreen();
                    registerReceiver();
                }
            });
            NightModeManager.applyNightModeToView(fullscreenImage, 3);
        }
        if (fullscreenBackground != null) {
            fullscreenBackground.setVisibility(View.VISIBLE);
            NightModeManager.applyNightModeToView(fullscreenBackground, 3);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel exits fullscreen through pauseFromUser, which saves the countdown and
                    // broadcasts the cancel action.
                    pauseFromUser();
                }
            });
            NightModeManager.applyNightModeToView(cancelButton, 3);
        }
        if (cancelBackground != null) {
            cancelBackground.setVisibility(View.VISIBLE);
            NightModeManager.applyNightModeToView(cancelBackground, 3);
        }

        if (closeLayout != null) {
            closeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In fullscreen the close is only broadcast; the inline instance's receiver
                    // does the skip tracking and the close, so both are not done twice.
                    if (isFullscreen) {
                        Intent intent = new Intent(adClosedAction);
                        // The receiver's filter declares the "custom" data scheme, and Android
                        // then only matches intents carrying data with that scheme, so a URI with
                        // the current time is attached.
                        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
                        context.sendBroadcast(intent);
                    } else {
                        if (progressTimer != null) {
                            // Clearing the stored remaining time keeps a later instance for this
                            // request from restoring a stale countdown.
                            KeyValueCache.getInstance().removeLong(getData().requestId);
                        }
                        trackEvent(TrackEvent.VIDEO_SKIP);
                        TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_SKIP, getData());
                        closeWithCode(1);
                    }
                }
            });
            // The close control stays hidden and unclickable until the timer's onStart shows it.
            setCloseLayout(false, View.GONE);
        }
        // 全屏广告位-工具条
        if (fullscreenFunctionButton != null) {
            fullscreenFunctionButton.setOnTouchListener(touchListener);
            fullscreenFunctionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFunctionButtonClick();
                    // Function buttons in every mode run the function action and then report a
                    // button click in alternate mode; install buttons below only run the install
                    // action.
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }
        // 全屏广告位-安装
        if (fullscreenInstallButton != null) {
            fullscreenInstallButton.setOnTouchListener(touchListener);
            fullscreenInstallButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInstallButtonClick();
                }
            });
        }

        // 边缘广告位-工具条
        if (borderEndFunctionButton != null) {
            borderEndFunctionButton.setOnTouchListener(touchListener);
            borderEndFunctionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFunctionButtonClick();
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }
        // 边缘广告位-安装
        if (borderEndInstallButton != null) {
            borderEndInstallButton.setOnTouchListener(touchListener);
            borderEndInstallButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInstallButtonClick();
                }
            });
        }

        if (videoEndFunctionButton != null) {
            videoEndFunctionButton.setOnTouchListener(touchListener);
            videoEndFunctionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFunctionButtonClick();
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }
        if (videoEndInstallButton != null) {
            videoEndInstallButton.setOnTouchListener(touchListener);
            videoEndInstallButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInstallButtonClick();
                }
            });
        }
    }

    /**
     * Must be called before layout inflation, since getLayoutId returns this value; resetting
     * stage to 0 lets the next renderAd start the skip countdown.
     */
    public void setLayoutId(int id) {
        layoutId = id;
        initListeners();
        stage = 0;
    }

    @Override
    protected final void initContentView() {

    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onMuteChanged(boolean mode) {
        // Depends on volumeButton having been assigned by renderAd before the mute state first
        // changes.
        volumeButton.setImageResource(mode ? R.drawable.fullscreen_volume_on_bg_paste : R.drawable.fullscreen_volume_up_bg_paste);
    }

    /**
     * Binds data to the views of the current mode, prepares playback and either ends the ad at
     * once or starts the skip countdown.
     */
    @Override
    protected void renderAd(AdData3 data) {
        reportPauseEvent();

        // The three end-of-video and overlay layouts start hidden; showViews and doResume reveal
        // them later.
        if (videoEndLayout != null) {
            videoEndLayout.setVisibility(View.GONE);
        }
        if (fullscreenLayout != null) {
            fullscreenLayout.setVisibility(View.GONE);
        }
        if (borderEndLayout != null) {
            borderEndLayout.setVisibility(View.GONE);
        }

        if (fullscreenTitle != null) {
            fullscreenTitle.bindData(data);
        }
        if (fullscreenSubTitle != null) {
            fullscreenSubTitle.bindData(data);
        }

        if (isFullscreen && closeLayout != null) {
            ViewGroup.LayoutParams layoutParams = closeLayout.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                // FrameLayout margins are in pixels, so this sets a fixed pixel top margin in
                // fullscreen only, and only when the close layout sits directly in a FrameLayout.
                frameLayoutParams.topMargin = 0x33;
                closeLayout.setLayoutParams(frameLayoutParams);
            }
        }
        // Download ads need both the download style flag and a non-empty package name; otherwise
        // the function buttons take the place of the icon and install buttons.
        if (data.style.download && !TextUtils.isEmpty(data.material.downloadPackageName)) {
            if (fullscreenAppIcon != null) {
                fullscreenAppIcon.loadIcon(data);
                fullscreenAppIcon.setVisibility(View.VISIBLE);
            }
            if (videoEndInstallButton != null) {
                videoEndInstallButton.setVisibility(View.VISIBLE);
                videoEndInstallButton.bindData(data);

            }
            if (fullscreenInstallButton != null) {
                fullscreenInstallButton.setVisibility(View.VISIBLE);
                fullscreenInstallButton.bindData(data);
            }
            if (videoEndAppIcon != null) {
                // Uses the first app icon URL, or an empty URL when the list is empty, in which
                // case the default drawable set above is what should show.
                String url = data.material.appicon.isEmpty() ? "" : data.material.appicon.get(0);
                Drawable drawable = getResources().getDrawable(R.drawable.paste_ad_default_icon);
                drawable.setBounds(0, 0, 120, 120);
                videoEndAppIcon.setDefaultImageDrawable(drawable);
                // The second argument is 20dp converted to pixels for this screen.
                videoEndAppIcon.loadImage(url, ViewUtils.dpToPx(context, 20.0F));
            }
        } else {
            if (fullscreenAppIcon != null) {
                fullscreenAppIcon.setVisibility(View.GONE);
            }
            if (videoEndAppIcon != null) {
                videoEndAppIcon.setVisibility(View.GONE);
            }
            if (fullscreenFunctionButton != null) {
                fullscreenFunctionButton.setVisibility(View.VISIBLE);
                fullscreenFunctionButton.bind(data);
            }
            if (fullscreenSubTitle != null) {
                fullscreenSubTitle.setVisibility(View.GONE);
            }
            if (videoEndFunctionButton != null) {
                videoEndFunctionButton.setVisibility(View.VISIBLE);
                videoEndFunctionButton.bind(data);
            }
        }

        // Only one border-end button is passed to setButtonView: the install one when
        // isDownloadButton holds and AdUtils reports a download button, otherwise the function one
        // when a detail button exists; both are still bound below.
        if (isDownloadButton(data)) {
            if (AdUtils.hasDownloadButton(data)) {
                setButtonView(borderEndInstallButton);

            }
        } else {
            if (AdUtils.hasDetailButton(data)) {
                setButtonView(borderEndFunctionButton);
            }
        }

        if (borderEndFunctionButton != null) {
            borderEndFunctionButton.bind(data);
        }
        if (borderEndInstallButton != null) {
            borderEndInstallButton.bind(data);
            borderEndInstallButton.loadIcon(data);
        }
        if (videoEndTitle != null) {
            videoEndTitle.bindData(data);
        }

        if (closeText != null) {
            if (stage == 1) {
                setCloseText(2, null);
            } else if (stage == 2) {
                setCloseText(4, data);
            }
        }

        // Reapplies the stored mute preference so a re-render does not unmute.
        if (muteByDefault) {
            setVideoMuteMode(true);
        }

        preparePlayer();
        ensureControllerVisible();
        // 如果重置时位置接近视频总时长，直接结束广告。
        if ((getTotalTime() - getCurrentPosition()) < 1000) {
            endAd();
            progressTimer = null;
        } else {
            // 如果重置时位置，小于视频总时长，走播放流程，启动倒计时。
            if (stage == 0) {
                // Example: a skip_timepoint of 5 gives a 5000 countdown.
                long timepoint = (data.material.skip_timepoint * 1000);
                skipTimePoint = timepoint;
                startProgressTimer(timerInterval, timepoint);
            }
        }

        reportReplayEvent();
    }

    /**
     * Applies the night-mode adjustment to the five drawables that the close, fullscreen, cancel
     * and volume controls use.
     */
    private void reportReplayEvent() {
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.oval), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_round), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable( R.drawable.ic_fullscreen_cancel), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable( R.drawable.fullscreen_volume_on_bg_paste), true);
        NightModeManager.applyNightModeToDrawable(getResources().getDrawable( R.drawable.fullscreen_volume_up_bg_paste), true);
    }

    /**
     * An explicit button type wins: DOWNLOAD_OR_OPEN gives true and VIEW_DETAIL gives false even
     * if style.download is true; a missing, empty or other type falls back to style.download.
     */
    public boolean isDownloadButton(AdData3 data) {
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
     * Puts the close control in its final state: plain close label, visible, clickable, seconds
     * hidden.
     */
    private void resetCloseLayout() {
        setCloseText(2, null);
        setCloseLayout(true, View.VISIBLE);
        hideCloseTime();
    }

    private void setCloseLayout(boolean click, int visibility) {
        closeLayout.setVisibility(visibility);
        closeLayout.setClickable(click);
    }

    private void hideCloseTime() {
        closeTimeText.setVisibility(View.GONE);
    }

    private void showCloseTime() {
        closeTimeText.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter shadows the stage field and uses its own codes: 1 to 3 pick the fixed labels,
     * 4 uses the ad's label text when data is given, and any other value leaves the text
     * unchanged.
     */
    private void setCloseText(int stage, AdData3 data) {
        String[] text = new String[]{"广告", "关闭广告", "后关闭广告"};
        if (closeText != null) {
            switch (stage) {
                case 1:
                    closeText.setText(text[0]);
                    break;
                case 2:
                    closeText.setText(text[1]);
                    break;
                case 3:
                    closeText.setText(text[2]);
                    break;
                case 4:
                    if (data != null) {
                        closeText.setText(data.style.labelConfig.text);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Progress tracking is driven from here, so quartile and trueview events fire only while
     * timeText exists, the ad is unfinished and time remains.
     */
    private void updateTimeText() {
        if (timeText != null) {
            if (finished || getRemainTime() == 0) {
                timeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.VISIBLE);
                String skipTime = StringUtils.formatDuration(getRemainTime());
                timeText.setText(skipTime);
                trackVideoProgress();
            }
        }
    }

    /**
     * Computes position over duration as a ratio and fires each quartile when the ratio lies
     * strictly inside its band; bands are not cumulative, so a jump from 0.2 to 0.6 sends the
     * middle event but never the first quartile.
     */
    private void trackVideoProgress() {
        SimpleExoPlayer player = getPlayer();
        if (player != null) {
            float duration = player.getDuration();
            float position = player.getCurrentPosition();
            // Example: duration 20000 and position 6000 give 0.3, which sends the first-quartile
            // event.
            double progress = position / duration;
            // The bands are open, so a ratio of exactly 0.5 or 0.75 matches none. Each event fires
            // at most once, because nothing in this class clears the flags.
            if (progress > 0.25 && progress < 0.5) {
                if (!firstQuartileSent) {
                    firstQuartileSent = true;
                    trackEvent(TrackEvent.VIDEO_FIRST_QUARTILE);
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_FIRST_QUARTILE, getData());
                    Logger.log("TrackType.VIDEO_FIRST_QUARTILE");
                }
            } else if (progress > 0.5 && progress < 0.75) {
                if (!midSent) {
                    midSent = true;
                    trackEvent(TrackEvent.VIDEO_MID);
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_MID, getData());
                    Logger.log("TrackType.VIDEO_MID");
                }
            } else if (progress > 0.75) {
                if (!thirdQuartileSent) {
                    thirdQuartileSent = true;
                    trackEvent(TrackEvent.VIDEO_THIRD_QUARTILE);
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_THIRD_QUARTILE, getData());
                    Logger.log("TrackType.VIDEO_THIRD_QUARTILE");
                }
            }

            // Compares the raw player position with trueview_timepoint, so both must use the same
            // unit; example, timepoint 5000 and position 5100 send trueview once.
            if (position > getData().material.trueview_timepoint) {
                if (!trueViewSent) {
                    trueViewSent = true;
                    doPause();
                    TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_TRUEVIEW, getData());
                    Logger.log("TrackType.VIDEO_TRUEVIEW");
                }
            }
        }
    }

    /**
     * Rewrites each tracking URL of the event in place, replacing its macros with play times and
     * fixed flags, and always returns false.
     */
    public boolean trackEvent(TrackEvent event) {
        if (startTimeSec <= 0) {
            // Ensures BEGIN_TIME and END_TIME have a start value even if startPlayer never ran.
            startTimeSec = (System.currentTimeMillis() / 1000);
        }
        ArrayList<TrackGroup> list = getData().adConfig.getTrackGroups(event);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (TrackUrl trackUrl : list.get(i).urls) {
                    // Because the stored URL is overwritten, placeholders are replaced only the
                    // first time; later calls find none, so the first values remain. Example:
                    // start 1700 and videoDuration 15 give END_TIME 1715.
                    trackUrl.url = trackUrl.url
                            .replace("__VIDEO_TIME__", String.valueOf(getData().material.videoDuration))
                            .replace("__BEGIN_TIME__", String.valueOf(startTimeSec))
                            .replace("__END_TIME__", String.valueOf(startTimeSec+ getData().material.videoDuration))
                            .replace("__PLAY_FIRST_FRAME__", "1")
                            .replace("__PLAY_LAST_FRAME__", "1")
                            .replace("__SCENE__", "1")
                            .replace("__TYPE__", "1")
                            .replace("__BEHAVIOR__", "1")
                            .replace("__STATUS__", "0");
                }
            }
        }
        return false;
    }

    /**
     * Stamps the current epoch milliseconds into every trueview tracking URL that still holds
     * __TIME__; it always returns false and does not touch the player.
     */
    public boolean doPause() {
        ArrayList<TrackGroup> list = getData().adConfig.getTrackGroups(TrackEvent.VIDEO_TRUEVIEW);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (TrackUrl trackUrl : list.get(i).urls) {
                    trackUrl.url = trackUrl.url.replace("__TIME__", String.valueOf(System.currentTimeMillis()));
                }
            }
        }
        return false;
    }


    @Override
    protected void handlePlayerError(com.google.android.exoplayer2.ExoPlaybackException error) {
        // On a playback error the player is paused, the overlays, close control and time text are
        // hidden; timeText must already be assigned here.
        pausePlayer();
        started = true;
        hideViews();
        setCloseLayout(false, View.GONE);
        timeText.setVisibility(View.GONE);
    }

    /**
     * Shows the end-of-video layout and makes the close control clickable; endAd sets finished
     * first so pauseCountdown here hides the time and volume views.
     */
    public void doResume() {
        videoEndLayout.setVisibility(View.VISIBLE);
        pauseCountdown();
        resetCloseLayout();
    }

    @Override
    public void ensureControllerVisible() {

    }

    @Override
    public void onVisibilityChanged(int visibility) {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onReplay() {

    }

    /**
     * Acts only after the ad has finished; before that it returns without changes.
     */
    public void pauseCountdown() {
        if (!finished) {
            return;
        }
        timeText.setVisibility(View.GONE);
        volumeButton.setVisibility(View.GONE);
        volumeBackground.setVisibility(View.GONE);
    }

    /**
     * Stores the choice so later renderAd and startPlayer calls reapply it, then applies it now.
     */
    public void setVideoMuteMode(boolean mode) {
        muteByDefault = mode;
        setMuteMode(mode);
    }


    @Override
    public void performDefaultClick() {
        // A click after the ad has finished reports 0; otherwise it reports the current playback
        // position.
        getData().reportStatus = finished ? 0 : getCurrentPosition();
        handleClickTrack();
    }

    @Override
    public void onProgress(long time) {
        updateTimeText();
        // Trace: calls 1 to 4 move the count from 0 to 4; call 1 runs restoreTimer through the
        // check below and call 4 runs it through this branch; later calls do nothing.
        if (tickCount < 3) {
            tickCount++;
        } else if (tickCount == 3) {
            restoreTimer();
            tickCount++;
        }

        if (tickCount == 1) {
            restoreTimer();
        }
        // The returned position is not used.
        getCurrentPosition();
    }

    @Override
    public void onFinish() {
        // The player finishing ends the ad the same way renderAd does when the clip is already
        // near its end.
        super.onFinish();
        endAd();
    }

    @Override
    public void onStart() {
        Logger.log("onTimeStart");
        // Resetting the count lets the restore sequence in onProgress run again for this playback.
        tickCount = 0;

        // 启动跳过倒计时
        if (getData() != null) {
            // Takes skip_timepoint without the factor of 1000 that renderAd applies; if a timer
            // already exists startProgressTimer keeps its old duration anyway.
            skipTimePoint = getData().material.skip_timepoint;
        }
        startProgressTimer(timerInterval, skipTimePoint);
        showViews();
    }

    /**
     * Sets finished before doResume, since pauseCountdown only hides views once finished is true.
     */
    private void endAd() {
        hideViews();
        finished = true;
        doResume();
    }

    /**
     * A cached value of -1 is treated as no saved countdown, so the timer keeps its duration;
     * otherwise the saved remaining time, possibly 0, replaces it before the start.
     */
    private void restoreTimer() {
        long timePoint = KeyValueCache.getInstance().getLong(getData().requestId);
        if (timePoint != -1L) {
            progressTimer.setDuration(timePoint);
        }
        progressTimer.start();
    }

    private void hideViews() {
        if(fullscreenLayout!=null) {
            fullscreenLayout.setVisibility(View.GONE);
        }
        if(borderEndLayout!=null) {
            borderEndLayout.setVisibility(View.GONE);
        }
        if(fullscreenImage!=null) {
            fullscreenImage.setVisibility(View.GONE);
        }
        if(fullscreenBackground!=null) {
            fullscreenBackground.setVisibility(View.GONE);
        }
        if(volumeButton!=null){
            volumeButton.setVisibility(View.GONE);
        }
        if(volumeBackground!=null){
            volumeBackground.setVisibility(View.GONE);
        }
    }

    private void showViews() {
        if(fullscreenLayout!=null) {
            fullscreenLayout.setVisibility(View.VISIBLE);
        }
        if(borderEndLayout!=null) {
            borderEndLayout.setVisibility(View.VISIBLE);
        }
        if(volumeButton!=null){
            volumeButton.setVisibility(View.VISIBLE);
        }
        if(volumeBackground!=null){
            volumeBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called before renderAd so the fullscreen view set is looked up and no receiver is
     * registered by this copy.
     */
    public void markFullscreen() {
        isFullscreen = true;
    }

    @Override
    public void openFullScreen() {
        // Saves the current position for reporting and stops the countdown before handing off to
        // the base class; progressTimer must exist here.
        getData().reportStatus = getCurrentPosition();
        progressTimer.stop();
        super.openFullScreen();
    }

    @Override
    public void pauseFromUser() {
        super.pauseFromUser();
        if (progressTimer != null) {
            // Saves the remaining countdown under the request id so the inline instance can resume
            // it through restoreTimer.
            KeyValueCache.getInstance().putLong(getData().requestId, progressTimer.getRemainingTime());
        }
        Intent intent = new Intent(fullscreenCancelAction);
        intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }

    @Override
    public void onFullScreenChanged(boolean fullscreen) {
        onPlayStateToggled(fullscreen);
    }

    @Override
    public void startPlayer() {
        // Each start resets the time base used for BEGIN_TIME and END_TIME.
        startTimeSec = (System.currentTimeMillis() / 1000);
        if (muteByDefault) {
            setMuteMode(true);
        }
        // A finished ad keeps its end-of-video layout and is not played again.
        if (!finished) {
            videoEndLayout.setVisibility(View.GONE);
            super.startPlayer();
        }
    }

    @Override
    public void resumePlayer() {
        // Restores the saved position for the current stage and the mute state cached by
        // pausePlayer.
        super.resumeAtSavedPosition(stage);
        setMuteMode(KeyValueCache.getInstance().getBoolean(getData().requestId));
        // Example: saved position 14200 against videoDuration 15000 differs by 800, under 1000, so
        // the ad counts as finished and ends.
        if (Math.abs(PositionManager.getInstance().getPosition(getData().requestId) - getData().material.videoDuration) < 1000) {
            finished = true;
        }
        if (finished || getRemainTime() < 1000) {
            endAd();
        }
    }

    @Override
    public void pausePlayer() {
        // Saves mute state and remaining countdown under the request id before pausing the timer,
        // so resumePlayer and restoreTimer can pick them up.
        super.pausePlayback();
        KeyValueCache.getInstance().putBoolean(getData().requestId, getMuteMode());
        if (progressTimer != null) {
            KeyValueCache.getInstance().putLong(getData().requestId, progressTimer.getRemainingTime());
            progressTimer.pause();
        }
    }

    /**
     * Registers only in the inline copy and only once; the filter needs the "custom" scheme, which
     * is why the senders attach a custom URI.
     */
    private void registerReceiver() {
        if (!isFullscreen && lifeCycleReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(adClosedAction);
            filter.addAction(NormalPaste.fullscreenDestroyAction);
            filter.addDataScheme("custom");
            lifeCycleReceiver = new LifeCycleReceiver();
            context.registerReceiver(lifeCycleReceiver, filter);
        }
    }

    private void unregisterReceiver() {
        // The null check makes repeated calls harmless, for example when both handled actions
        // arrive.
        if (lifeCycleReceiver == null) {
            return;
        }
        context.unregisterReceiver(lifeCycleReceiver);
        lifeCycleReceiver = null;
    }

    private class LifeCycleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // When the fullscreen copy is closed, this inline copy does the skip tracking and the
            // close, then stops listening.
            if (adClosedAction.equals(action)) {
                trackEvent(TrackEvent.VIDEO_SKIP);
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_SKIP, getData());
                closeWithCode(1);
                unregisterReceiver();
            }
            // When the fullscreen copy is destroyed without a close, the inline copy only stops
            // listening.
            if (NormalPaste.fullscreenDestroyAction.equals(action)) {
                unregisterReceiver();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Marks the view attached and sets both playback flags when it joins a window.
        setPlaybackFlags(true, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // Stops the countdown when the view leaves the window; the timer object is kept, so
        // startProgressTimer will not rebuild it.
        if (progressTimer != null) {
            progressTimer.stop();
        }
    }
}
