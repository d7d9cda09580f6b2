/*
 * Shows a full-screen rewarded ad, either a video (style type 60) or an image (style type 62),
 * with a countdown label, a mute toggle, a small bottom bar and a larger overlay bar that can
 * replace it. renderAd binds the data, sets the PlaybackTimer duration and starts playback. The
 * timer's callbacks then drive the rest: onStart reports the video start, onProgress updates the
 * label and may swap in the big bar, and onFinish reports the end and notifies completion.
 * Pausing, resuming, closing and the close dialog all go through the same timer and videoView.
 * Each tracking URL is rewritten by replaceMacros, which keeps a digest map so the macros can be
 * filled again on later events.
 */
package com.common.advertise.plugin.views.style;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.data.event.ExposureMode;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.data.style.Alpha;
import com.common.advertise.plugin.data.style.Background;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.FeedAdConfig;
import com.common.advertise.plugin.data.style.FunctionButtonConfig;
import com.common.advertise.plugin.data.style.InstallButtonConfig;
import com.common.advertise.plugin.data.style.Magin;
import com.common.advertise.plugin.data.style.Padding;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.TextConfig;
import com.common.advertise.plugin.executor.MainThreadExecutor;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.DigestUtils;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.StringUtils;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.listener.PlaybackStateListener;
import com.common.advertise.plugin.views.widget.AspectRatioFrameLayout;
import com.common.advertise.plugin.views.widget.FunctionButton;
import com.common.advertise.plugin.views.widget.ImageView;
import com.common.advertise.plugin.views.widget.IncentiveIconView;
import com.common.advertise.plugin.views.widget.IncentiveVideoView;
import com.common.advertise.plugin.views.widget.InstallButton;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.SubTitleView;
import com.common.advertise.plugin.views.widget.TitleView;
import com.common.advertise.plugin.web.WebHandlerBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Listens to the video size so the aspect-ratio frame can follow it, and to its own timer for
 * ticks, start and finish.
 */
public class IncentiveVideoAdView extends BaseAdView
    implements MediaPlayer.OnVideoSizeChangedListener, PlaybackTimer.ProgressListener, PlaybackTimer.StateListener {

  private IncentiveVideoView videoView;
  private android.widget.ImageView muteButton;
  private LabelView labelView;
  private TitleView titleView;
  private SubTitleView subTitleView;
  private IncentiveIconView iconView;
  private InstallButton installButton, bigInstallButton;
  private FunctionButton functionButton, bigFunctionButton;
  private PlaybackTimer timer;
  private String labelText;
  private ObjectAnimator pulseAnimator;
  private View bigBottomBar;
  private IncentiveIconView appIconView;
  private TextView titleTextView;
  private ProgressBar loadingBar;
  private String videoUrl = "";
  private TextView subTitleTextView;
  private ImageView coverImageView;
  private View bottomBar, closeView;
  /**
   * Ticks to wait before the big overlay bar appears. At -1 or 0 the overlay never auto-opens,
   * because onProgress requires a value above 0.
   */
  private int expandDelay = -1;
  private boolean expandPopWindowEnabled = false;
  private boolean popupShown = false;
  /**
   * Video position in ms taken at pause time. It is the seek target on resume and the frame time
   * for the background snapshot.
   */
  private int savedPosition = -1;
  private boolean attached, adClosed = false;
  private boolean prepared = false;
  /**
   * Set once the end event has been sent. After that, a second end report and any resume are both
   * skipped.
   */
  private boolean endReported = false;
  private AspectRatioFrameLayout aspectRatioLayout;
  private LinearLayout feedAdLayout;
  private long timeLimit, showDuration;
  /**
   * Counts onProgress callbacks since attach and is compared against expandDelay.
   */
  private int tickCount = 0;
  private AlphaAnimation fadeInAnimation, fadeOutAnimation;
  private boolean expandShown = false;
  private PlaybackTimer.StateListener timeUpListener;
  public String alertText;
  public String closeButtonText;
  public String continueText;
  /**
   * Maps the digest of a macro-filled tracking URL to its template, so the next event can restore
   * the template before filling it again.
   */
  private HashMap<String, String> placeholderMap = new HashMap<>();

  public IncentiveVideoAdView(Context context, int adType) {
    super(context, adType);
    init();
  }

  private void init() {
    // The timer exists before any render or attach, so every later call on it can skip a null
    // check.
    timer = new PlaybackTimer();
    // Setting a click listener makes the root clickable, so taps on empty areas are consumed here
    // instead of reaching views behind the ad.
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
  }

  @Override protected void initContentView() {

    // adType 0 picks the landscape layout; any other value uses the layout tied to the
    // incentive-video view type.
    int layoutId = adType == 0 ? R.layout._ad_incentive_video_land : AdViewType.INCENTIVE_VIDEO.getLayoutId();
    LayoutInflater.from(getContext()).inflate(layoutId, this, true);

    bottomBar = ViewUtils.findViewByResName(this, R.string._ad_bottom_bar);

    if (bottomBar != null) {
      bottomBar.setOnClickListener(new OnClickListener() {
        // Download-style ads open with the second flag true only while the small function button
        // is visible; other ads use performDefaultClick. The last argument is 0 while countdown
        // time remains and 1 once it has run out, the same as every open call in this view.
        @Override
        public void onClick(View v) {
          if (getData().style.download) {
            if (functionButton.getVisibility() == VISIBLE) {
              AdListenerHolder.getListener()
                  .openAdWithOptions(getContext(), getData(), touchListener, true, true,
                      false, 0, timer.getRemainingTime() > 0 ? 0 : 1);
            } else {
              AdListenerHolder.getListener()
                  .openAdWithOptions(getContext(), getData(), touchListener, true, false,
                      false,  0, timer.getRemainingTime() > 0 ? 0 : 1);
            }
          } else {
            performDefaultClick();
          }
        }
      });

    }

    loadingBar = (ProgressBar) ViewUtils.findViewByResName(this, R.string._ad_loading);

    labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
    labelView .setOnCloseListener(new CloseListener() {
      // Closing after the countdown ends sends the end event and closes with code 1. Closing
      // earlier, or while the duration is still -1, pauses without a frame snapshot and asks the
      // user to confirm.
      @Override public void onClose() {
        Logger.log("---------------onAdClose----");
        if (timer.getRemainingTime() <= 0 && timer.getDuration() != -1) {
          reportVideoEnd(1);
          closeWithCode(1);
        } else {
          pauseAd(false);
          showCloseDialog();
        }
      }
    });

    coverImageView = (ImageView) ViewUtils.findViewByResName(this, R.string._ad_flipper);
    videoView = (IncentiveVideoView) ViewUtils.findViewByResName(this, R.string._ad_video);

    if (videoView != null) {
      // Lets onVideoSizeChanged resize the content frame once the player knows the video
      // dimensions.
      videoView.setOnVideoSizeChangedListene(this);
    }

    feedAdLayout = (LinearLayout) ViewUtils.findViewByResName(this, R.string._ad_feedad);

    titleView = (TitleView) ViewUtils.findViewByResName(this, R.string._ad_title);
    subTitleView = (SubTitleView) ViewUtils.findViewByResName(this, R.string._ad_sub_title);

    iconView = (IncentiveIconView) ViewUtils.findViewByResName(this, R.string._ad_icon);
    installButton = (InstallButton) ViewUtils.findViewByResName(this, R.string._ad_install_button);

    if (installButton != null) {
      installButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AdListenerHolder.getListener()
              .openAdWithOptions(getContext(), getData(), touchListener, true, false,
                  true, 0, timer.getRemainingTime() > 0 ? 0 : 1);
        }
      });
    }

    functionButton = (FunctionButton) ViewUtils.findViewByResName(this, R.string._ad_function_button);

    if (functionButton != null) {
      functionButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AdListenerHolder.getListener()
              .openAdWithOptions(getContext(), getData(), touchListener, getData().style.download, true,
                  true,  0, timer.getRemainingTime() > 0 ? 0 : 1);
        }
      });
    }

    muteButton = (android.widget.ImageView) ViewUtils.findViewByResName(this, R.string._ad_mute_button);
    // The icon shows the current mute state before any click; setMuteMode keeps it in sync later.
    muteButton.setImageResource(videoView.getMuteMode() ? R.drawable.fullscreen_volume_off_bg : R.drawable.fullscreen_volume_on_bg);

    if (muteButton != null) {
      muteButton.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          setMuteMode(!videoView.getMuteMode());
        }
      });
    }

    aspectRatioLayout = findViewById(R.id.exo_content_frame);

    if (aspectRatioLayout != null) {
      aspectRatioLayout.setResizeMode(0);
    }

    // The big bar's views come from the same inflated layout, so they can only be looked up after
    // the inflate above.
    initBigBar(this);
  }

  private void initBigBar(View root) {

    bigBottomBar = root.findViewById(R.id.ad_bottom_big_bar);
    // Same click rules as the small bottom bar, so a tap on either bar gives the same result.
    bigBottomBar.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (getData().style.download) {
          if (functionButton.getVisibility() == VISIBLE) {
            AdListenerHolder.getListener()
                    .openAdWithOptions(getContext(), getData(), touchListener, true, true,
                            false, 0, timer.getRemainingTime() > 0 ? 0 : 1);
          } else {
            AdListenerHolder.getListener()
                    .openAdWithOptions(getContext(), getData(), touchListener, true, false,
                            false,  0, timer.getRemainingTime() > 0 ? 0 : 1);
          }
        } else {
          performDefaultClick();
        }
      }
    });

    closeView = root.findViewById(R.id.close_view);
    closeView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports the overlay close with the remaining countdown time before switching back to the
        // small bar.
        AdEventTracker.getInstance().reportExpandClose(getData(), timer.getRemainingTime());
        switchOverlay(false);
      }
    });

    appIconView = root.findViewById(R.id.app_icon);
    titleTextView = root.findViewById(R.id._ad_title);
    subTitleTextView = root.findViewById(R.id._ad_subtitle);

    bigInstallButton = root.findViewById(R.id.big_install_button);

    if (bigInstallButton != null) {
      // Only the big install button shows its progress as text.
      bigInstallButton.setShowTextProgress(true);

      bigInstallButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // The big buttons pass 1 where the small ones pass 0, which separates overlay clicks
          // from bottom-bar clicks in the open call.
          AdListenerHolder.getListener()
              .openAdWithOptions(getContext(), getData(), touchListener, true, false,
                  true, 1, timer.getRemainingTime() > 0 ? 0 : 1);
        }
      });
    }

    bigFunctionButton = root.findViewById(R.id.big_function_button);
    if (bigFunctionButton != null) {
      bigFunctionButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AdListenerHolder.getListener()
              .openAdWithOptions(getContext(), getData(), touchListener, getData().style.download, true, true,
                  1, timer.getRemainingTime() > 0 ? 0 : 1);
        }
      });
    }
  }

  private void bindAdData(AdData3 data) {

    // The overlay is allowed when the tracking gate is off, or when the config enables it.
    expandDelay = data.style.incentiveAdConfig.expandPopWindowShowDelay;
    expandPopWindowEnabled = !TrackGateRegistry.getGate().isEnabled() || data.style.incentiveAdConfig.showExpandPopWindow;

    titleTextView.setText(data.material.title);

    // Style types 68 and 69 read the subtitle from the subtitle field; all other types read it
    // from subTitle.
    if (data.style.type == 68 || data.style.type == 69) {
      subTitleTextView.setText(data.material.subtitle);
    } else {
      subTitleTextView.setText(data.material.subTitle);
    }

    if (appIconView != null) {

      // With the gate on, the first appicon entry is loaded (an empty URL if the list is empty)
      // and the icon is never hidden. With the gate off, the first icon entry is used and the view
      // is hidden when there is none.
      if (TrackGateRegistry.getGate().isEnabled()) {
        String iconUrl = "";

        if (!data.material.appicon.isEmpty()) {
          iconUrl = data.material.appicon.get(0);
        }

        int radius = data.style.feedAdConfig.iconConfig.defaultImage.cornerRadius;
        appIconView.loadImage(iconUrl, radius);
      } else {
        String iconUrl = "";

        if (!data.material.icon.isEmpty()) {
          iconUrl = data.material.icon.get(0);
        }

        if (TextUtils.isEmpty(iconUrl)) {
          appIconView.setVisibility(GONE);
        } else {
          appIconView.setVisibility(VISIBLE);
          // Falls back to square corners when the icon config or its default image is missing.
          int radius = data.style.feedAdConfig.iconConfig != null && data.style.feedAdConfig.iconConfig.defaultImage != null ? data.style.feedAdConfig.iconConfig.defaultImage.cornerRadius : 0;
          appIconView.loadImage(iconUrl, radius);
        }
      }
    }

    if (bigInstallButton != null) {
      // Binding decides the button's visibility, so the fixed overlay style is applied only when
      // binding left it visible.
      bigInstallButton.bindAd(data, false);
      if (bigInstallButton.getVisibility() == VISIBLE) {
        // The big buttons ignore the ad's own button style and get a fixed look: a solid fill with
        // 8 dp corners, 34 dp height and white 14-size single-line text.
        InstallButtonConfig installButtonConfig = new InstallButtonConfig();
        installButtonConfig.alpha = new Alpha(1.0f, 1.0f);
        Background background = new Background();
        background.solidColor = new Color(android.graphics.Color.parseColor("#1F7FFB"));
        background.strokeColor = new Color(0);
        background.cornerRadius = ViewUtils.dpToPx(getContext(), 8.0f);
        background.strokeWidth = 0;
        installButtonConfig.background = background;
        installButtonConfig.fontFamily = "SFDIN-Regular";
        installButtonConfig.stokeCap = "ROUND";
        installButtonConfig.indicatorBgColor = new Color(0x14000000);
        installButtonConfig.indicatorColor = new Color(0xFF1F7FFB);
        installButtonConfig.downloadIconColor = new Color(0x19000000);
        installButtonConfig.margin = new Magin();
        installButtonConfig.size = new Size(-1, ViewUtils.dpToPx(getContext(), 34.0f));
        installButtonConfig.textColor = new Color(getResources().getColor(android.R.color.white));
        installButtonConfig.textSize = 14;
        installButtonConfig.textUnit = 2;
        installButtonConfig.maxLines = 1;
        TextConfig textConfig = new TextConfig();
        textConfig.textColor = new Color(getResources().getColor(android.R.color.white));
        textConfig.maxLines = 1;
        textConfig.textSize = 14;
        textConfig.textUnit = 2;
        textConfig.fontFamily = "SFDIN-Regular";
        bigInstallButton.updateStyle(installButtonConfig, textConfig);
      }
    }

    if (bigFunctionButton != null) {
      bigFunctionButton.bindAd(data, false);
      if (bigFunctionButton.getVisibility() == VISIBLE) {
        FunctionButtonConfig functionButtonConfig = new FunctionButtonConfig();
        functionButtonConfig.alpha = new Alpha(1.0f, 1.0f);
        Background background = new Background();
        background.solidColor = new Color(android.graphics.Color.parseColor("#1F7FFB"));
        background.strokeColor = new Color(0);
        background.cornerRadius = ViewUtils.dpToPx(getContext(), 8.0f);
        background.strokeWidth = 0;
        functionButtonConfig.background = background;
        functionButtonConfig.btnMargin = new Magin();
        functionButtonConfig.margin = new Magin();
        functionButtonConfig.padding = new Padding();
        functionButtonConfig.size = new Size(-1, ViewUtils.dpToPx(getContext(), 34.0f));
        functionButtonConfig.textColor = new Color(getResources().getColor(android.R.color.white));
        functionButtonConfig.textSize = 14;
        functionButtonConfig.textUnit = 2;
        functionButtonConfig.maxLines = 1;
        bigFunctionButton.applyStyle(functionButtonConfig);
      }
    }
  }

  @Override protected void renderAd(final AdData3 data) {

    // The label text is kept so setLableText and onFinish can rebuild the label from it.
    labelText = data.style.labelConfig.text;

    labelView.bind(data);
    labelView.setCloseImageVisible(false);

    // Shows the full video duration in the label before the first tick arrives. For example, 15000
    // gives "15S后 " followed by the label text.
    setLableText(data.material.videoDuration);

    if (data.style.labelConfig != null) {
      BackgroundDrawable backgroundDrawable = new BackgroundDrawable();
      Background background = new Background();
      background.solidColor = data.style.labelConfig.background.solidColor;
      background.strokeColor = data.style.labelConfig.background.strokeColor;
      background.strokeWidth = 0;
      // The radius is half of 24 dp, 12 dp, matching the label's colours on the mute button.
      background.cornerRadius = ViewUtils.dpToPx(getContext(), 24.0f) / 2;
      backgroundDrawable.apply(background);
      muteButton.setBackground(backgroundDrawable);
    }

    Logger.log("---------------setCloseImageVisible----");

    // These three strings become the body and button labels of the close dialog.
    alertText = data.style.incentiveAdConfig.alertText;
    closeButtonText = data.style.incentiveAdConfig.closeBtnText;
    continueText = data.style.incentiveAdConfig.continuePlayingText;

    // Binds the big overlay bar. This must run before the small buttons below, since the overlay's
    // state does not depend on them.
    bindAdData(data);

    if (titleView != null) {
      titleView.setMaxEms(15);
      titleView.setEllipsize(TextUtils.TruncateAt.END);
      titleView.bindData(data);
    }

    if (subTitleView != null) {
      subTitleView.setMaxEms(20);
      subTitleView.setEllipsize(TextUtils.TruncateAt.END);
      subTitleView.bindData(data);

      // The second-line view stays hidden when subTitle is empty, whatever bindData set.
      if (TextUtils.isEmpty(data.material.subTitle)) {
        subTitleView.setVisibility(View.GONE);
      } else {
        subTitleView.setVisibility(View.VISIBLE);
        subTitleView.setText(data.material.subTitle);
      }
    }

    if (iconView != null) {
      iconView.bindAd(data);
    }

    if (installButton != null) {
      installButton.bindAd(data);
    }

    if (functionButton != null) {
      functionButton.bindAd(data);
    }

    // With the gate on, exactly one button is chosen for the button slot: install in download
    // mode, function otherwise, and only if the ad provides that button.
    if (TrackGateRegistry.getGate().isEnabled()) {
      if (isDownloadMode(data)) {
        if (AdUtils.hasDownloadButton(data)) {
          setButtonView(installButton);
        }
      } else {
        if (AdUtils.hasDetailButton(data)) {
          setButtonView(functionButton);
        }

      }
    }

    // Without an app context nothing below runs, so neither playback nor the countdown starts.
    if (AdManager2.getAppContext() == null) return;

    Logger.log("data.style.type:"+data.style.type);

    // For type 62, the video frame and mute button are hidden and the cover image is shown. The
    // countdown length comes from the incentive config, not from a video.
    if (data.style.type == 62) {
      if (aspectRatioLayout != null) aspectRatioLayout.setVisibility(GONE);
      if (muteButton != null) muteButton.setVisibility(GONE);
      if (coverImageView != null) {
        coverImageView.bindAd(data);
      }

      showDuration = data.style.incentiveAdConfig.duration;

      timer.setDuration(showDuration);

      // When not yet attached, onAttachedToWindow starts the countdown instead. Either path starts
      // it once both render and attach have happened.
      if (attached) {
        startCountdown();
      } else {
        Logger.log("mAttached == false");
      }
    }

    // For type 60, the view shows the loading bar, hides the cover and starts streaming. The timer
    // starts only when the first frame renders, so buffering time is not counted against the user.
    if (data.style.type == 60) {
      final long startTime = System.currentTimeMillis();
      showLoading();
      String urlFormat = data.material.videoUrl;
      Logger.log("loadvideo url:"+urlFormat);
      videoUrl = urlFormat;
      coverImageView.setVisibility(GONE);
      videoView.setVideoPath(urlFormat);
      videoView.start();
      videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          // Marks the player as prepared. reportVideoEnd requires this, and resumePlayback checks
          // the matching prepare state on the view before restarting the countdown.
          prepared  = true;
          videoView.setPrepareState(true);
          mp.start();
        }
      });
      videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
        @Override public boolean onInfo(MediaPlayer mp, int what, int extra) {
          if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // Drops any paused-frame snapshot background once real frames are drawing.
            videoView.setBackground(null);
            // The start is posted to the view's message queue so onPlayStart runs on the UI
            // thread, after this info callback has returned.
            post(new Runnable() {
              @Override public void run() {
                Logger.log("startPlayTime:"+(System.currentTimeMillis() - startTime));
                onPlayStart(data);
              }
            });
          }
          return false;
        }
      });
      videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
          // Reports the error extra code. Returning false leaves the player's default error
          // handling in place.
          AdEventTracker.getInstance().reportPlayError(getData().mzId, 1, String.valueOf(extra));
          return false;
        }
      });
    }

    applyFeedPadding(feedAdLayout, data.style.feedAdConfig);
  }

  /**
   * A non-empty buttonType overrides the style flag: "DOWNLOAD_OR_OPEN" forces download mode and
   * "VIEW_DETAIL" forces detail mode. Any other value, or no setting, keeps style.download.
   */
  public boolean isDownloadMode(AdData3 data) {
    boolean isDownload = data.style.download;

    if (data.material.buttonSetting != null && !TextUtils.isEmpty(data.material.buttonSetting.buttonType)) {
      if ("DOWNLOAD_OR_OPEN".equals(data.material.buttonSetting.buttonType)) {
        isDownload = true;
      } else if ("VIEW_DETAIL".equals(data.material.buttonSetting.buttonType)) {
        isDownload = false;
      } else {
        isDownload = data.style.download;
      }
    }

    return isDownload;
  }

  private void onPlayStart(AdData3 data) {
    hideLoading();
    startTimer(data);

    // When the label config says not to show, the whole view is hidden once playback starts.
    if (data != null && !data.style.labelConfig.show) {
      setVisibility(View.GONE);
    }
  }

  private void showLoading() {
    if (loadingBar != null) {
      loadingBar.setVisibility(View.VISIBLE);
    }
  }

  private void hideLoading() {
    if (loadingBar != null) {
      loadingBar.setVisibility(View.GONE);
    }
  }

  private void startTimer(AdData3 data) {
    if (data != null) {
      // The video duration is used only when the timer still reports -1, so a duration set earlier
      // is not replaced on a later start.
      if (timer.getRawRemaining() == -1) {
        showDuration = data.material.videoDuration;
        timer.setDuration(showDuration);
      }

      if (attached) {
        startCountdown();
      } else {
        Logger.log("mAttached == false");
      }
    }
  }

  private void applyFeedPadding(View target, FeedAdConfig feedAdConfig) {
    // Applies the feed padding, or defaults of 16 dp left and right and 8 dp top and bottom when
    // the config or its padding is missing.
    Padding padding = feedAdConfig == null ? null : feedAdConfig.padding;

    if (padding == null) {
      Logger.warn("updateStyle: setPaddingProperly  feedAdConfig == null and use default feedAdConfig");
      padding = new Padding();
      padding.left = ViewUtils.dpToPx(target.getContext(), 16.0f);
      padding.top = ViewUtils.dpToPx(target.getContext(), 8.0f);
      padding.right = ViewUtils.dpToPx(target.getContext(), 16.0f);
      padding.bottom = ViewUtils.dpToPx(target.getContext(), 8.0f);
    }

    target.setPadding(padding.left, padding.top, padding.right, padding.bottom);
  }

  public long getShowTime() {
    return showDuration;
  }

  public long getRemainTime() {
    return timer.getRemainingTime();
  }

  public int getCurrentPosition() {
    if (videoView !=null) {
      return videoView.getCurrentPosition();
    } else {
      return  0;
    }
  }

  /**
   * The icon is re-read from videoView after the change, so it reflects the mode the view actually
   * took.
   */
  public void setMuteMode(boolean flag) {
    if (videoView != null) {
      videoView.setMuteMode(flag);
      muteButton.setImageResource(videoView.getMuteMode() ? R.drawable.fullscreen_volume_off_bg : R.drawable.fullscreen_volume_on_bg);
    }
  }

  public boolean getMuteMode() {
    if (videoView != null) {
      return videoView.getMuteMode();
    } else {
      return false;
    }
  }

  public void pause() {
    pauseAd(true);
  }

  public void resume() {
    resumePlayback();
  }

  private void resumePlayback() {
    // Nothing resumes once the end has been reported.
    if (!endReported) {
      if (isVideoAd()) {
        if (videoView != null) {
          videoView.resumeVideo();
          // Restores the position saved by pauseAd. The countdown restarts here only if the player
          // was prepared; otherwise the rendering-start path starts it.
          videoView.seekTo(savedPosition);
          if (videoView.getPrepareState()) {
            startCountdown();
          }
        }
      } else {
        startCountdown();
      }
    }
  }

  private void startCountdown() {
    if (timer != null) {
      timer.start();
    }
  }

  private boolean isVideoAd() {
    AdData3 data = getData();
    return (data != null && data.style != null && data.style.type == 60);
  }

  /**
   * Pauses video and countdown and sends a pause event. With immediate true, a frame at the paused
   * position is also fetched as a backdrop.
   */
  private void pauseAd(boolean immediate) {
    if (isVideoAd() && videoView != null) {
      videoView.pause();
      savedPosition = videoView.getCurrentPosition();

      if (immediate) captureBackgroundFrame();
    }

    if (timer != null) timer.stop();

    reportVideoPause();
  }

  private void captureBackgroundFrame() {
    // Only runs when there is a URL and a saved position above 0.
    if (!TextUtils.isEmpty(videoUrl) && savedPosition > 0) {
      // Decoding a frame from the URL is slow, so it runs on the shared pool. The attach state is
      // checked again on both threads because the view may detach meanwhile.
      ThreadPools.getInstance().getSharedPool().execute(new Runnable() {
        @Override public void run() {
          if (!TextUtils.isEmpty(videoUrl) && videoView != null && isAttachedToWindow()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {
              retriever.setDataSource(videoUrl, new HashMap<String, String>());
              // MediaMetadataRetriever takes microseconds, so the ms position is multiplied by
              // 1000: 4200 ms becomes 4,200,000 µs.
              final Bitmap frame = retriever.getFrameAtTime(savedPosition * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
              if (frame != null) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                  @Override public void run() {
                    if (videoView != null && isAttachedToWindow() ) {
                      videoView.setBackground(new BitmapDrawable(Resources.getSystem(), frame));
                    }
                  }
                });
              }
            } catch (Throwable e) {
              Logger.log("Incentive#setVideoBackground : ", e);
            } finally {
              try {
                retriever.release();
              } catch (Throwable ignored) {
              }
            }
          }
        }
      });
    }
  }

  @Override public void closeWithCode(int code) {
    Logger.log("onAdClose:"+code);

    if (videoView != null) {
      videoView.stopVideo();
    }

    // Set before the base close so that any pause triggered during teardown sends no pause event.
    adClosed = true;
    super.closeWithCode(code);
  }

  public void setMediaPlayerListener(PlaybackStateListener mediaPlayerListener) {
    if (videoView !=null && mediaPlayerListener!=null) {
      videoView.setMediaPlayerListener(mediaPlayerListener);
    }
  }

  @Override public void performDefaultClick() {
    // The size argument tells the listener whether the overlay bar is showing (1) or not (0). The
    // video is paused after opening so it does not play behind the landing page.
    AdListenerHolder.getListener()
        .openAdWithSize(getContext(), getData(), touchListener, popupShown ? 1 : 0,
            timer.getRemainingTime() > 0 ? 0 : 1);

    if (videoView != null) {
      videoView.pause();
    }

  }

  @Override
  public void handleClose() {

  }

  private void reportVideoStart() {
    AdData3 data = getData();

    if (isVideoAd()) {
      int timePoint = getTimePoint();
      HashMap<String, String> macros = new HashMap<>();
      // playMode is 0 when the remaining time still equals the full duration, meaning a fresh
      // start. Otherwise it is 2 on the gated path and 1 on the other.
      int playMode = 2;
      if (TrackGateRegistry.getGate().isEnabled()) {
        macros.put("{type}", String.valueOf(1));
        macros.put("{timePoint}", String.valueOf(timePoint));
        replaceMacros(data, TrackEvent.VIDEO_START, macros);
        TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_START, data);
        playMode = timer.getRemainingTime() == showDuration ? 0 : playMode;
        AdEventTracker.getInstance().reportVideoState(data, playMode, timePoint);
      } else {
        int carousel = 1;
        playMode = timer.getRemainingTime() == showDuration ? 0 : 1;
        // The second play-mode macro mirrors the first: 0 maps to 1 and 1 maps to 2.
        carousel = playMode == 0 ? 1 : 2;
        macros.put("__PLAY_MODE__", String.valueOf(playMode));
        macros.put("__PLAY_MODE_1__", String.valueOf(carousel));
        macros.put("__FULL_SCREEN__", String.valueOf(1));
        macros.put("__PROGRESS__", String.valueOf(getCurrentPosition()));
        macros.put("__PROGRESS_1__", String.valueOf(getCurrentPosition()));
        replaceMacros(data, ExposureMode.PLAY, macros);
        // These fields on the shared ad data are read by the tracking call that follows, so they
        // must be set first.
        data.downloadStatus = 0;
        data.sortOrder = 1;
        data.reportStatus = getCurrentPosition();
        TrackGateRegistry.getGate().shouldTrack(ExposureMode.PLAY, data);
        AdEventTracker.getInstance().reportVideoState(data, playMode, timePoint);
      }

    }
  }

  public void initListeners() {
    AdData3 data = getData();

    if (isVideoAd()) {
      int timePoint = getTimePoint();
      // Reports video state 3 at the current time point, using the same time base as the other
      // events.
      AdEventTracker.getInstance().reportVideoState(data, 3, timePoint);
    }
  }

  private void reportVideoPause() {
    if (!adClosed) {
      AdData3 data = getData();
      // No pause event is sent after close or when no time remains, so stopping at the end is not
      // counted as a pause.
      if (isVideoAd() && getRemainTime() != 0) {
        int timePoint = getTimePoint();
        HashMap<String, String> macros = new HashMap<>();

        if (TrackGateRegistry.getGate().isEnabled()) {
          macros.put("{timePoint}", String.valueOf(timePoint));
          replaceMacros(data, TrackEvent.VIDEO_PAUSE, macros);
          TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_PAUSE, data);
        } else {
          macros.put("__PROGRESS__", String.valueOf(getCurrentPosition()));
          macros.put("__PROGRESS_1__", String.valueOf(getCurrentPosition()));
          replaceMacros(data, ExposureMode.STOP_PLAY, macros);
          data.reportStatus = getCurrentPosition();
          data.sortOrder = 1;
          TrackGateRegistry.getGate().shouldTrack(ExposureMode.STOP_PLAY, data);
        }

        AdEventTracker.getInstance().reportPause(data, timePoint);
      }
    }
  }

  private void reportVideoEnd(int code) {
    AdData3 data = getData();

    // The end is sent at most once, and only for a video that reached prepared.
    if (isVideoAd() && prepared && !endReported) {
      final int timePoint = getTimePoint();
      HashMap<String, String> macros = new HashMap<>();

      if (TrackGateRegistry.getGate().isEnabled()) {
        macros.put("{timePoint}", String.valueOf(timePoint));
        replaceMacros(data, TrackEvent.VIDEO_END, macros);
        TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_END, data);
      } else {
        macros.put("__PROGRESS__", String.valueOf(getCurrentPosition()));
        macros.put("__PROGRESS_1__", String.valueOf(getCurrentPosition()));
        replaceMacros(data, ExposureMode.STOP_PLAY, macros);
        data.reportStatus = getCurrentPosition();
        data.sortOrder = 1;
        TrackGateRegistry.getGate().shouldTrack(ExposureMode.STOP_PLAY, data);
      }

      AdEventTracker.getInstance().reportPlayEnd(data, code, timePoint, 1);
      endReported = true;
    }
  }

  private int getTimePoint() {
    // Elapsed whole seconds since the countdown began, never negative. For example, showDuration
    // 15000 with 6000 remaining gives 9.
    int timePoint = (int) ((showDuration - timer.getRemainingTime()) / 1000);
    Logger.log("getTimePoint:"+timePoint);
    return timePoint <= 0 ? 0 : timePoint;
  }

  private boolean replaceMacros(AdData3 data, Enum eventName, HashMap<String, String> macros) {
    try {
      if (data == null || data.adConfig == null) {
        return true;
      }

      ArrayList<TrackGroup> tgList = data.adConfig.getTrackGroups(eventName);

      if (tgList == null) {
        return true;
      }

      for (TrackGroup tg : tgList) {
        if (tg.urls == null) {
          continue;
        }

        for (TrackUrl trackUrl : tg.urls) {
          String url = trackUrl.url;
          // Restores the template by looking up the digest of the current URL. A URL filled by an
          // earlier event is swapped back to its template first, so new macro values replace the
          // placeholders rather than old values.
          String key1 = DigestUtils.digest(url);

          // restore the original template so macros can be substituted again
          if (placeholderMap.containsKey(key1)) {
            url = placeholderMap.get(key1);
            trackUrl.url = url;
          }

          // Example: a template with __PROGRESS__ becomes one with 3000. Its digest then maps back
          // to the template, and on the next event the lookup finds it and restores the
          // placeholder.
          trackUrl.url = StringUtils.replaceAll(trackUrl.url, macros);

          String key = DigestUtils.digest(trackUrl.url);

          // The first mapping for a digest is kept; later identical results do not overwrite it.
          if (!placeholderMap.containsKey(key)) {
            placeholderMap.put(key, url);
          }

          Logger.log(trackUrl.url);
        }
      }
    } catch (Exception e) {

    }

    return true;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    // Listeners are attached only while in a window, so no tick can update views after detach.
    timer.setProgressListener(this);
    timer.setStateListener(this);
    // Starts or continues the countdown; renderAd also starts it if it ran after attach.
    startCountdown();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
    timer.setProgressListener(null);
    timer.setStateListener(null);
    // Stops the timer and any bar animations so nothing runs on a detached view.
    timer.stop();
    if (bottomBar != null) {
      bottomBar.clearAnimation();
    }
    if (fadeOutAnimation !=null) {
      bigBottomBar.clearAnimation();
    }
    if (pulseAnimator != null) {
      pulseAnimator.cancel();
    }
  }

  public void setOnTimeUpListener(PlaybackTimer.StateListener tickListener) {
    timeUpListener = tickListener;
  }

  public void stopTimer() {
    timer.stop();
  }

  private void setLableText(long millisUntilFinished) {
    // Shows the whole seconds left, then the label text. For example, 7800 gives "7S后 " plus the
    // text.
    labelView.setText(String.format(Locale.CHINESE, "%s %s", (millisUntilFinished / 1000) + "S后", labelText));
  }

  @Override public void onProgress(long millis) {
    tickCount++;

    // Opens the overlay once, on the first tick after expandDelay ticks. For example, with
    // expandDelay 3 it opens on the fourth tick.
    if (!expandShown && expandPopWindowEnabled && expandDelay > 0 && tickCount > expandDelay) {
      expandShown = true;
      switchOverlay(true);
    }

    Logger.log("onTick: time = " + millis + ", showNext = " + (millis > 0 && millis < timeLimit && millis % showDuration == 0));

    setLableText(millis);
  }

  @Override public void onFinish() {
    Logger.log("onTimeUp: ");

    if (labelView !=null) {
      // Drops the seconds prefix once the countdown ends.
      labelView.setText(labelText);
    }

    // Reports the end before stopping the video, so the reported position is still the final one.
    reportVideoEnd(1);

    if (videoView != null) {
      videoView.stopVideo();
      videoView.finishPlayback();
    }

    notifyAdComplete();
    // Pulses the overlay bar only if it is visible. The external listener is notified last.
    startScalePulse();

    if (timeUpListener !=null) {
      timeUpListener.onFinish();
    }
  }

  @Override public void onStart() {
    // Called when the timer starts, including each time it restarts after a resume.
    reportVideoStart();
  }

  protected void showCloseDialog() {
    Dialog dialog = WebHandlerBase.getDefaultDialog(getContext(), alertText,
        continueText, closeButtonText,
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            // The negative button sends the end event and closes with code 0. The positive button
            // resumes from the saved position.
            switch (which) {
              case DialogInterface.BUTTON_NEGATIVE:
                reportVideoEnd(1);
                closeWithCode(0);
                break;
              case DialogInterface.BUTTON_POSITIVE:
                resumePlayback();
                break;
              default:
                break;
            }
          }
        });

    // Not cancelable, so the only way out is one of the two buttons, and playback never stays
    // paused with no choice made.
    dialog.setCancelable(false);
    dialog.show();
  }

  @Override public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    if (aspectRatioLayout!=null) {
      // Feeds width/height to the frame: 1920 by 1080 gives about 1.78.
      aspectRatioLayout.setAspectRatio((float)width/(float)height);
    }
  }

  private void switchOverlay(final boolean showFullScreenBar) {
    // Chains the animations: the bar being left fades out over 300 ms, then the other bar fades in
    // over 300 ms. Only then is the pulse started (on the big install button, or else the big
    // function button) or the big bar's animation cleared.
    fadeOut(showFullScreenBar ? bottomBar : bigBottomBar, 300, new Runnable() {
      @Override
      public void run() {
        fadeIn(showFullScreenBar ? bigBottomBar : bottomBar, 300, new Runnable() {
          @Override
          public void run() {
            if (showFullScreenBar) {
              if (bigInstallButton.getVisibility() == VISIBLE) {
                pulseAlpha(bigInstallButton);
              } else if (bigFunctionButton.getVisibility() == VISIBLE){
                pulseAlpha(bigFunctionButton);
              }
            } else {
              bigBottomBar.clearAnimation();
            }
          }
        });
      }
    });

    // Hiding the overlay also stops the scale pulse. Showing it reports an overlay show event.
    if (!showFullScreenBar) {
      if (pulseAnimator != null) {
        pulseAnimator.cancel();
      }
    } else {
      AdEventTracker.getInstance().reportExpandShow(getData());
    }

    // Set at once, before the animations end, so a click during the fade already reports the new
    // overlay state.
    popupShown = showFullScreenBar;
  }

  public void fadeOut(final View view, int duration, final Runnable task) {

    // Returns without running the task when the view is null, so a chained fade-in never happens
    // in that case.
    if (view == null || duration < 0) return;

    if (fadeOutAnimation != null) {
      view.clearAnimation();
    }

    // Fill-after keeps the view at alpha 0 until it is hidden with GONE at the end. The task then
    // runs on the UI thread.
    fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
    fadeOutAnimation.setDuration(duration);
    fadeOutAnimation.setFillAfter(true);
    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
      }

      @Override public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        task.run();
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });

    view.startAnimation(fadeOutAnimation);
  }

  public void fadeIn(final View view, int duration, final Runnable task) {

    if (view == null || duration < 0) return;

    if (fadeInAnimation != null) {
      view.clearAnimation();
    }

    // The view is made visible as the fade starts, so the alpha ramp from 0 to 1 can be seen.
    fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
    fadeInAnimation.setDuration(duration);
    fadeInAnimation.setFillAfter(true);
    fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override public void onAnimationEnd(Animation animation) {
        task.run();
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });

    view.startAnimation(fadeInAnimation);
  }

  private void pulseAlpha(View view) {
    // Fades between full and half alpha every 500 ms after a 200 ms delay, reversing and repeating
    // without end until the view's animation is cleared.
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
    alphaAnimation.setDuration(500);
    alphaAnimation.setInterpolator(new LinearInterpolator());
    alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
    alphaAnimation.setStartOffset(200);
    alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
    view.startAnimation(alphaAnimation);
  }

  /**
   * The alpha pulses on the big buttons are cleared first, so only the bar's scale pulse runs. The
   * scale moves between 1.0 and 0.95 every 500 ms and repeats until switchOverlay(false) or the
   * view's detach cancels it.
   */
  private void startScalePulse() {
    // Runs only when the overlay bar is visible, so the pulse never starts on a hidden bar.
    if (bigBottomBar.getVisibility() == VISIBLE) {

      bigFunctionButton.clearAnimation();
      bigInstallButton.clearAnimation();
      pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(bigBottomBar, PropertyValuesHolder.ofFloat("scaleX", 0.95F),
          PropertyValuesHolder.ofFloat("scaleY", 0.95F));
      pulseAnimator.setDuration(500);
      pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
      pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
      pulseAnimator.start();
    }
  }
}
