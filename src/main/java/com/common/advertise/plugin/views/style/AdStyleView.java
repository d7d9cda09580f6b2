/*
 * Renders a single-video feed ad on the inherited video player. renderAd picks one of several
 * widget sets from the ad style, wires their click and close handlers, and then fills whichever
 * widgets that set provides with the ad data. Install-style buttons report a centred click through
 * clickAtPosition, and function-style buttons go through deepLinkAtPosition. During playback,
 * onProgress and setVideoState drive reportPauseEvent, which shows the remaining time and, when
 * the tracking gate is on, handles quartile and trueview tracking once each. The widget fields
 * filled by bindLayout are shared by all later methods, which expect renderAd to have run first.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.StringUtils;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.AppIconView;
import com.common.advertise.plugin.views.widget.DescView;
import com.common.advertise.plugin.views.widget.ExCloseView;
import com.common.advertise.plugin.views.widget.FunctionButton;
import com.common.advertise.plugin.views.widget.InstallButton;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.common.advertise.plugin.views.widget.SubTitleView;
import com.common.advertise.plugin.views.widget.TitleView;
import com.common.advertise.plugin.views.widget.VideoFunButton;
import com.common.advertise.plugin.views.widget.VideoInstallButton;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 普通单视频广告样式
 */

public class AdStyleView extends BaseVideoAdView {

    private TitleView titleView;
    private InstallButton installButton;

    private VideoInstallButton videoInstallButton;
    private AppIconView appIconView;

    private TextView timeView;
    private LinearLayout optLayout;
    private LinearLayout replayLayout;
    private TextView replayText;
    /**
     * Mute preference that startPlayer applies on every start. The volume button flips only the
     * current mute state and leaves this flag alone, so a restart mutes again while it is true.
     */
    private boolean muteEnabled = true;
    /**
     * label 文案 多样式通用
     */
    private LabelView labelView;

    private ExCloseView closeView;

    private FunctionButton functionButton;
    private VideoFunButton videoFunButton;

    private SubTitleView subTitleView;

    private TextView timeText;  //视频时长
    private String labelText;
    private ImageView volumeView; //静音按钮
    private ImageView preplayView;
    private NetworkImageView appIconImage;
    private View bottomColumn;
    private View bottomColumn2;
    /**
     * 应用名称
     */
    private TextView appNameText;
    /**
     * 应用描述
     */
    private DescView descView;

    /**
     * Returned by getLayoutId, and stays 0 until setLayoutId is called.
     */
    private int layoutId;

    private Context context;

    public AdStyleView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the layout, runs the inherited initListeners and builds titleClickListener. renderAd
     * attaches that listener to the title only for style type 61, and it reports a centred click
     * with MODE_NORMAL.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        initListeners();


        titleClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the centre of the tapped view in window and in screen coordinates. For
                // example, an 80x40 view at window (100, 200) gives x=140 and y=220. Every button
                // listener below repeats this calculation.
                int[] xy = new int[]{0, 0};
                v.getLocationInWindow(xy);
                int x = xy[0] + v.getWidth() / 2;
                int y = xy[1] + v.getHeight() / 2;

                int[] xy2 = new int[]{0, 0};
                v.getLocationOnScreen(xy2);
                int x2 = xy2[0] + v.getWidth() / 2;
                int y2 = xy2[1] + v.getHeight() / 2;
                clickAtPosition(x, y, x2, y2);
                notifyAdButtonClick(AdView2.MODE_NORMAL);
            }
        };
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onMuteChanged(boolean mute) {
        // Relies on volumeView having been found by bindLayout.
        volumeView.setImageResource(mute ? R.drawable.fullscreen_volume_off_bg : R.drawable.fullscreen_volume_on_bg);
    }

    /**
     * Wires the single-column bottom widgets that layouts 1 to 3 share. The caller picks the title
     * because each of those layouts uses a different title view. subTitleView is used without a
     * null check, so these layouts must contain it.
     */
    private void bindSingleColumnViews() {
        bottomColumn = findViewById(R.id.SingleBottomColumn);
        labelView = findViewById(R.id.singlelable);

        subTitleView = findViewById(R.id.singleSubTitle);
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);

        functionButton = findViewById(R.id.singleFunBtn);
        if (functionButton != null) {
            functionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this single-column function button marks the click as coming from the
                    // video function button. The multiple and icon variants go straight to the
                    // deep link.
                    getData().clickFromVideoFunctionBtn = true;
                    int[] xy = new int[]{0, 0};
                    v.getLocationInWindow(xy);
                    int x = xy[0] + v.getWidth() / 2;
                    int y = xy[1] + v.getHeight() / 2;

                    int[] xy2 = new int[]{0, 0};
                    v.getLocationOnScreen(xy2);
                    int x2 = xy2[0] + v.getWidth() / 2;
                    int y2 = xy2[1] + v.getHeight() / 2;

                    deepLinkAtPosition(x, y, x2, y2);
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }

        installButton = findViewById(R.id.singleInstallBtn);
        if (installButton != null) {
            installButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] xy = new int[]{0, 0};
                    v.getLocationInWindow(xy);
                    int x = xy[0] + v.getWidth() / 2;
                    int y = xy[1] + v.getHeight() / 2;

                    int[] xy2 = new int[]{0, 0};
                    v.getLocationOnScreen(xy2);
                    int x2 = xy2[0] + v.getWidth() / 2;
                    int y2 = xy2[1] + v.getHeight() / 2;
                    clickAtPosition(x, y, x2, y2);
                    notifyAdButtonClick(AdView2.MODE_NORMAL);
                }
            });
        }

        closeView = findViewById(R.id.singleCloseBtn);
        if (closeView != null) {
            closeView.setOnClickListener(closeClickListener);
            closeView.setOnCloseListener(closeListener);
        }
    }

    /**
     * Null until setLayoutId builds it.
     */
    private View.OnClickListener titleClickListener = null;
    /**
     * Recorded only for layout 3 and for layout 4 with type 66. setVideoState and
     * handlePlayerError hide the title only when this field is 3 or 4.
     */
    private int layoutType;

    /**
     * 绑定多种挂件布局
     *
     * @param layoutType 挂件布局
     * @param type       广告类型
     */
    private void bindLayout(int layoutType, int type, int cornerRadius) {
        // The views found before the layout branches are dereferenced without null checks, so
        // every layout given through setLayoutId must contain them.
        preplayView = findViewById(R.id.preplay);
        optLayout = findViewById(R.id.opt_layout);
        replayText = findViewById(R.id.replayTxt);
        replayLayout = findViewById(R.id.replay_layout);
        // Replay sets downloadStatus to 1 and restarts through startPlayer, which hides this
        // replay overlay again.
        replayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getData() != null) {
                    getData().downloadStatus = 1;
                }

                startPlayer();
            }
        });
        volumeView = findViewById(R.id.volume_iv);
        appIconImage = findViewById(R.id.appIcon);
        // Toggles only the current mute state; muteEnabled is untouched, so the next startPlayer
        // may mute again.
        volumeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuteMode(!getMuteMode());
            }
        });
        timeView = findViewById(R.id.time_tx);
        appNameText = findViewById(R.id.appNameTxt);
        NightModeManager.applyNightModeToView(appNameText, 2);

        // Play placeholder icon, tinted for night mode before it is shown.
        Drawable placeIcon = getResources().getDrawable(R.drawable.ic_play);
        NightModeManager.applyNightModeToDrawable(placeIcon, false);
        preplayView.setImageDrawable(placeIcon);

        videoInstallButton = findViewById(R.id.installBtn);
        // Unlike the other install buttons, this one reports the click without calling
        // notifyAdButtonClick.
        videoInstallButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] xy = new int[]{0, 0};
                v.getLocationInWindow(xy);
                int x = xy[0] + v.getWidth() / 2;
                int y = xy[1] + v.getHeight() / 2;

                int[] xy2 = new int[]{0, 0};
                v.getLocationOnScreen(xy2);
                int x2 = xy2[0] + v.getWidth() / 2;
                int y2 = xy2[1] + v.getHeight() / 2;
                clickAtPosition(x, y, x2, y2);
            }
        });
        videoFunButton = findViewById(R.id.functionBtn);
        videoFunButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] xy = new int[]{0, 0};
                v.getLocationInWindow(xy);
                int x = xy[0] + v.getWidth() / 2;
                int y = xy[1] + v.getHeight() / 2;

                int[] xy2 = new int[]{0, 0};
                v.getLocationOnScreen(xy2);
                int x2 = xy2[0] + v.getWidth() / 2;
                int y2 = xy2[1] + v.getHeight() / 2;

                deepLinkAtPosition(x, y, x2, y2);
                notifyAdButtonClick(AdView2.MODE_ALTERNATE);
            }
        });
        timeText = findViewById(R.id.timelable);

        // For types 65 and 66, layouts 1, 2 and 3 share the single-column widgets and differ only
        // in their title view. Any combination not listed binds only the common views above and
        // leaves titleView and bottomColumn as they were.
        if (layoutType == 1 && (type == 65 || type == 66)) {
            bindSingleColumnViews();
            titleView = findViewById(R.id.uptitle);
        } else if (layoutType == 2 && (type == 65 || type == 66)) {
            bindSingleColumnViews();
            titleView = findViewById(R.id.downtitle);
        } else if (layoutType == 3 && (type == 65 || type == 66)) {
            bindSingleColumnViews();
            titleView = findViewById(R.id.middletitle);
            this.layoutType = layoutType;
        } else if (layoutType == 4 && type == 65) {
            // Layout 4 with type 65 uses the multiple-column set, which includes a second bottom
            // column and a description view found by resource name.
            bottomColumn = findViewById(R.id.multipleBottomColumn);
            bottomColumn2 = findViewById(R.id.multipleBottomColumn2);

            titleView = findViewById(R.id.uptitle);

            labelView = findViewById(R.id.multiplelable);

            subTitleView = findViewById(R.id.multipleSubTitle);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            descView = (DescView) ViewUtils.findViewByResName(this, R.string._ad_desc);


            functionButton = findViewById(R.id.multipleFunBtn);
            if (functionButton != null) {
                functionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] xy = new int[]{0, 0};
                        v.getLocationInWindow(xy);
                        int x = xy[0] + v.getWidth() / 2;
                        int y = xy[1] + v.getHeight() / 2;

                        int[] xy2 = new int[]{0, 0};
                        v.getLocationOnScreen(xy2);
                        int x2 = xy2[0] + v.getWidth() / 2;
                        int y2 = xy2[1] + v.getHeight() / 2;

                        deepLinkAtPosition(x, y, x2, y2);
                        notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                    }
                });
            }

            installButton = findViewById(R.id.multipleInstallBtn);
            if (installButton != null) {
                installButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] xy = new int[]{0, 0};
                        v.getLocationInWindow(xy);
                        int x = xy[0] + v.getWidth() / 2;
                        int y = xy[1] + v.getHeight() / 2;

                        int[] xy2 = new int[]{0, 0};
                        v.getLocationOnScreen(xy2);
                        int x2 = xy2[0] + v.getWidth() / 2;
                        int y2 = xy2[1] + v.getHeight() / 2;
                        clickAtPosition(x, y, x2, y2);
                        notifyAdButtonClick(AdView2.MODE_NORMAL);
                    }
                });
            }
            closeView = findViewById(R.id.multipleCloseBtn);
            if (closeView != null) {
                closeView.setOnClickListener(closeClickListener);
                closeView.setOnCloseListener(closeListener);
            }
            bottomColumn2.setVisibility(View.VISIBLE);
        } else if (layoutType == 4 && type == 66) {
            // Layout 4 with type 66 uses the icon-column set, which adds the app icon view.
            this.layoutType = layoutType;
            bottomColumn = findViewById(R.id.iconBottomColumn);
            titleView = findViewById(R.id.middletitle);
            labelView = findViewById(R.id.iconlable);

            subTitleView = findViewById(R.id.iconSubTitle);
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);

            functionButton = findViewById(R.id.iconFunBtn);
            appIconView = findViewById(R.id.appicon);
            if (functionButton != null) {
                functionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] xy = new int[]{0, 0};
                        v.getLocationInWindow(xy);
                        int x = xy[0] + v.getWidth() / 2;
                        int y = xy[1] + v.getHeight() / 2;

                        int[] xy2 = new int[]{0, 0};
                        v.getLocationOnScreen(xy2);
                        int x2 = xy2[0] + v.getWidth() / 2;
                        int y2 = xy2[1] + v.getHeight() / 2;

                        deepLinkAtPosition(x, y, x2, y2);
                        notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                    }
                });
            }

            installButton = findViewById(R.id.iconInstallBtn);
            if (installButton != null) {
                installButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int[] xy = new int[]{0, 0};
                        v.getLocationInWindow(xy);
                        int x = xy[0] + v.getWidth() / 2;
                        int y = xy[1] + v.getHeight() / 2;

                        int[] xy2 = new int[]{0, 0};
                        v.getLocationOnScreen(xy2);
                        int x2 = xy2[0] + v.getWidth() / 2;
                        int y2 = xy2[1] + v.getHeight() / 2;
                        clickAtPosition(x, y, x2, y2);
                        notifyAdButtonClick(AdView2.MODE_NORMAL);
                    }
                });
            }
            closeView = findViewById(R.id.iconCloseBtn);
            if (closeView != null) {
                closeView.setOnClickListener(closeClickListener);
                closeView.setOnCloseListener(closeListener);
            }
        }

        // Shows the title and bottom column the branch chose. Either may be null when no branch
        // matched.
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (bottomColumn != null) {
            bottomColumn.setVisibility(View.VISIBLE);
        }

        // Corner rounding applies to type 65 only, with the radius renderAd passes in.
        if (type == 65) {
            //设置圆角
            ViewUtils.setRoundCorners(findViewById(R.id.video_layout), cornerRadius);
        }
    }

    View.OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A close-button tap only reports the click. The close itself goes through
            // closeListener.
            reportCloseClick();
        }
    };
    /**
     * Reports track event 0 before handing over to handleClose.
     */
    CloseListener closeListener = new CloseListener() {
        @Override
        public void onClose() {
            reportTrackEvent(0);
            handleClose();
        }
    };

    /**
     * Rebinds the layout and its listeners on every render, then fills each widget that bindLayout
     * found and skips the ones it did not find.
     */
    @Override
    protected void renderAd(AdData3 adData) {
        //设置圆角
        int cornerRadius = adData.style.feedAdConfig.imageConfig.defaultImage.cornerRadius;
        // bindLayout must run first because every widget bound below is found there.
        bindLayout(adData.style.layoutType, adData.style.type, cornerRadius);

        labelText = adData.style.labelConfig.text;

        if (labelView != null) {
            labelView.bind(adData);
        }
        if (closeView != null) {
            closeView.bindAdData(adData);
        }

        if (titleView != null) {
            titleView.bindData(adData);
            // Type 61 centres the title and makes it clickable with the listener built in
            // setLayoutId.
            if (adData.style.type == 61) {
                titleView.setGravity(Gravity.CENTER);
                titleView.setOnClickListener(titleClickListener);
            }
        }
        if (timeText != null) {
            timeText.setText(StringUtils.formatDuration(adData.material.videoDuration));
        }

        if (subTitleView != null) {
            subTitleView.bindData(adData);
        }

        if (descView != null) {
            descView.bindAd(adData);
        }

        if (appNameText != null) {
            // The app name is drawn white by day and CC-alpha white by night, and its text comes
            // from material.subTitle.
            Color color = new Color();
            color.day = android.graphics.Color.parseColor("#FFFFFF");
            color.night = android.graphics.Color.parseColor("#CCFFFFFF");
            appNameText.setTextColor(NightModeManager.getInstance().getColor(color));

            appNameText.setText(adData.material.subTitle);

            appNameText.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }


        Logger.log("loadvideo url:" + adData.material.videoUrl);
        if (installButton != null) {
            installButton.bindAd(adData);
        }
        if (functionButton != null) {
            functionButton.bindAd(adData);
        }
        if (videoInstallButton != null) {
            videoInstallButton.bindData(adData);
        }
        if (videoFunButton != null) {
            videoFunButton.bindData(adData);
        }
        if (appIconView != null) {
            appIconView.bindAd(adData);
        }

        // The icon branch reads style.download directly, while the button choice below goes
        // through isDownloadMode, which buttonSetting can override.
        if (adData.style.download && !TextUtils.isEmpty(adData.material.downloadPackageName)) {
            if (appIconImage != null) {

                // With the gate on, the icon comes from appicon, otherwise from icon. Both use the
                // first entry, and an empty list gives an empty URL. The 20 dp size is converted
                // to pixels for loadImage.
                if (TrackGateRegistry.getGate().isEnabled()) {
                    String appicon = !adData.material.appicon.isEmpty() ? adData.material.appicon.get(0) : "";
                    appIconImage.loadImage(appicon, ViewUtils.dpToPx(context, 20.0F));
                } else {
                    String icon = !adData.material.icon.isEmpty() ? adData.material.icon.get(0) : "";
                    appIconImage.loadImage(icon, ViewUtils.dpToPx(context, 20.0F));
                }
            }
            // Download ads hide the video function button.
            videoFunButton.setVisibility(View.GONE);
        } else {
            if (appIconImage != null) {
                appIconImage.setVisibility(View.GONE);
            }
        }

        // A primary button is set only while the gate is on: install in download mode, function
        // otherwise, and each only if AdUtils reports that button for the ad.
        if (TrackGateRegistry.getGate().isEnabled()) {
            if (isDownloadMode(adData)) {
                //下载模式
                if (AdUtils.hasDownloadButton(adData)) {
                    setButtonView(installButton);
                }
            } else {
                if (AdUtils.hasDetailButton(adData)) {
                    setButtonView(functionButton);
                }
            }
        }
    }

    /**
     * 是否是下载模式
     * 优先取按钮设置，否则取样式的 download
     */
    public boolean isDownloadMode(AdData3 adData) {
        // A non-empty buttonType decides first. For example, DOWNLOAD_OR_OPEN returns true even
        // when style.download is false. A null buttonSetting or an empty or unknown buttonType
        // falls back to style.download.
        if (adData.material.buttonSetting != null && !TextUtils.isEmpty(adData.material.buttonSetting.buttonType)) {
            if ("DOWNLOAD_OR_OPEN".equals(adData.material.buttonSetting.buttonType)) {
                return true;
            } else if ("VIEW_DETAIL".equals(adData.material.buttonSetting.buttonType)) {
                return false;
            }
        }
        return adData.style.download;
    }

    /**
     * Last value given to setVideoState. While it is true, the countdown is hidden, tracking
     * checks are skipped and performDefaultClick reports position 0.
     */
    private boolean videoState = false;

    /**
     * Each flag lets its tracking point fire at most once per view. Nothing in this class clears
     * them, not even a replay.
     */
    private boolean firstQuartileSent = false;
    private boolean thirdQuartileSent = false;
    private boolean midSent = false;
    private boolean trueViewSent = false;

    public void setVideoState(boolean state) {
        this.videoState = state;

        // Refreshes the countdown against the new state before the visibility changes below.
        reportPauseEvent();

        // volumeView and timeText are used without null checks, so renderAd must have bound them.
        if (state) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            volumeView.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);

            if (this.layoutType == 3 || this.layoutType == 4) {
                titleView.setVisibility(View.GONE);
            }
            volumeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshes the remaining-time label and is the only path into reportReplayEvent. Tracking
     * therefore runs only while videoState is false and some time remains.
     */
    private void reportPauseEvent() {
        if (timeView == null) {
            return;
        }

        // For example, with 12000 remaining the label shows formatDuration(12000). At 0 the label
        // hides and no tracking check happens.
        if (videoState || getRemainTime() == 0) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(StringUtils.formatDuration(getRemainTime()));
            if (TrackGateRegistry.getGate().isEnabled()) {
                reportReplayEvent();
            }
        }
    }

    /**
     * Takes progress as position over duration in float arithmetic. Each quartile rewrites its
     * URLs through sendTrackEvent and then calls the gate's shouldTrack.
     */
    private void reportReplayEvent() {
        SimpleExoPlayer player = getPlayer();
        if (player == null) {
            return;
        }
        float duration = player.getDuration();
        float position = player.getCurrentPosition();
        // For example, position 8000 of 20000 gives 0.4, which falls in the first-quartile window.
        // Position 16000 gives 0.8, which fires the third quartile, since that branch has no upper
        // bound.
        double progress = position / duration;

        // The windows are open intervals. A tick at exactly 0.5 or 0.75 matches none of them. If
        // ticks jump over a window, for example from 0.2 straight to 0.6, the first quartile is
        // never sent.
        if (progress > 0.25 && progress < 0.5) {
            if (!firstQuartileSent) {
                firstQuartileSent = true;
                sendTrackEvent(TrackEvent.VIDEO_FIRST_QUARTILE);
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_FIRST_QUARTILE, getData());
                Logger.log("TrackType.VIDEO_FIRST_QUARTILE");
            }
        } else if (progress > 0.5 && progress < 0.75) {
            if (!midSent) {
                midSent = true;
                sendTrackEvent(TrackEvent.VIDEO_MID);
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_MID, getData());
                Logger.log("TrackType.VIDEO_MID");
            }
        } else if (progress > 0.75 && !thirdQuartileSent) {
            thirdQuartileSent = true;
            sendTrackEvent(TrackEvent.VIDEO_THIRD_QUARTILE);
            TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_THIRD_QUARTILE, getData());
            Logger.log("TrackType.VIDEO_THIRD_QUARTILE");
        }

        // Trueview is checked on every call, separately from the quartile windows, by comparing
        // the raw player position with material.trueview_timepoint. Its URLs are stamped through
        // doPause before shouldTrack runs.
        if (position > getData().material.trueview_timepoint && !trueViewSent) {
            trueViewSent = true;
            doPause();
            TrackGateRegistry.getGate().shouldTrack(TrackEvent.VIDEO_TRUEVIEW, getData());
            Logger.log("TrackType.VIDEO_TRUEVIEW");
        }
    }

    /**
     * Start time in epoch seconds. The first sendTrackEvent call fixes it, and every later event
     * reuses it.
     */
    private long beginTime = 0;

    /**
     * Replaces the macros in every URL of the event's track groups in place and always returns
     * false; it makes no request itself. Because the URLs are overwritten, a macro keeps its first
     * replaced value. For example, beginTime 1700 and videoDuration 15 give __BEGIN_TIME__ 1700
     * and __END_TIME__ 1715.
     */
    public boolean sendTrackEvent(TrackEvent type) {
        if (beginTime <= 0) {
            beginTime = System.currentTimeMillis() / 1000;
        }
        ArrayList<TrackGroup> trackGroups = getData().adConfig.getTrackGroups(type);
        if (trackGroups != null && trackGroups.size() > 0) {
            for (int i = 0; i < trackGroups.size(); i++) {
                TrackGroup trackGroup = trackGroups.get(i);
                for (TrackUrl trackUrl : trackGroup.urls) {
                    trackUrl.url = trackUrl.url
                            .replace("__VIDEO_TIME__", String.valueOf(getData().material.videoDuration))
                            .replace("__BEGIN_TIME__", String.valueOf(beginTime))
                            .replace("__END_TIME__", String.valueOf(beginTime + getData().material.videoDuration))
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
     * Stamps __TIME__ in the trueview URLs with the current time in milliseconds and returns
     * false. It does not pause playback.
     */
    public boolean doPause() {
        ArrayList<TrackGroup> trackGroups = getData().adConfig.getTrackGroups(TrackEvent.VIDEO_TRUEVIEW);
        if (trackGroups != null && trackGroups.size() > 0) {
            for (int i = 0; i < trackGroups.size(); i++) {
                TrackGroup trackGroup = trackGroups.get(i);
                for (TrackUrl trackUrl : trackGroup.urls) {
                    trackUrl.url = trackUrl.url
                            .replace("__TIME__", String.valueOf(System.currentTimeMillis()));
                }
            }
        }

        return false;
    }

    /**
     * After the inherited error handling, hides the duration label, and also the title for
     * recorded layouts 3 and 4.
     */
    @Override
    protected void handlePlayerError(com.google.android.exoplayer2.ExoPlaybackException e) {
        super.handlePlayerError(e);
        if (timeText != null) {
            timeText.setVisibility(View.GONE);
        }
        if (titleView != null) {
            if (this.layoutType == 3 || this.layoutType == 4) {
                titleView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Shows the replay overlay. onFinish calls it, and startPlayer hides the overlay again.
     */
    public void doResume() {
        optLayout.setVisibility(VISIBLE);
        replayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the play placeholder again; startPlayer hides it.
     */
    public void pauseCountdown() {
        preplayView.setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies mute whenever muteEnabled is true, so a user unmute does not carry into a restart.
     * It then clears the placeholder and overlays before inherited playback begins.
     */
    @Override
    public void startPlayer() {
        if (muteEnabled) {
            setMuteMode(true);
        }

        preplayView.setVisibility(View.GONE);
        this.getGdtTrackData().setBehavior(1);
        optLayout.setVisibility(View.GONE);
        replayLayout.setVisibility(View.GONE);
        super.startPlayer();
    }

    /**
     * 设置视频是否静音播放
     *
     * @param muteMode true,静音播放
     */
    public void setVideoMuteMode(boolean muteMode) {
        // Stores the preference for later starts and applies it immediately.
        this.muteEnabled = muteMode;
        setMuteMode(muteMode);
    }

    @Override
    public void performDefaultClick() {
        // Records 0 while videoState is true and the current play position otherwise, before the
        // inherited click handling.
        getData().reportStatus = videoState ? 0 : getCurrentPosition();

        handleAdClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onProgress(long currentPlayTime) {
        if (currentPlayTime > 0 && currentPlayTime < getTotalTime()) {
            long time = currentPlayTime % getTotalTime();
            if (time < 0) {
            } else if (time == 0) {
            } else {
            }
        }
        // Every progress tick refreshes the countdown and, through reportPauseEvent, checks the
        // tracking points.
        reportPauseEvent();
    }

    /**
     * Empty and final, so subclasses cannot build content here.
     */
    @Override
    protected final void initContentView() {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Shows the replay overlay once playback finishes.
        doResume();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPlay() {
        startAd();
    }

    @Override
    public void onPause() {
        pauseAd();
    }

    @Override
    public void onReplay() {
        replay();
    }

    @Override
    public void ensureControllerVisible() {
    }

    private void setLableText(long curTime) {
        String text = String.format(Locale.CHINESE, "%s %s", curTime / 1000 + "s后", labelText);

        labelView.setText(text);
    }

    @Override
    public void onVisibilityChanged(int state) {
        onPlaybackStateChanged(state);
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        onPlayStateToggled(isFullScreen);
    }
}
