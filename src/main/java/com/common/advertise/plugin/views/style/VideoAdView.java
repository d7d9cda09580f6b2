/*
 * Renders a video ad with an app icon, a name, a title, install and function buttons, and a replay
 * panel. renderAd resets the ad data's status fields, starts the player, and then binds each view.
 * The icon is shown only for download ads that have a package name. Button taps are turned into
 * click positions at the button's center and passed on, and the replay panel restarts playback.
 * Player callbacks are forwarded to base-class actions, and startPlayer sets the tracking scene by
 * whether the controller is showing.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.NetworkImageView;
import com.common.advertise.plugin.views.widget.TitleView;
import com.common.advertise.plugin.views.widget.VideoFunButton;
import com.common.advertise.plugin.views.widget.VideoInstallButton;

//视频广告样式类
public class VideoAdView extends BaseVideoAdView {

    private NetworkImageView appIconView;
    private TextView nameView;
    private TitleView titleView;
    private VideoInstallButton installButton;
    private VideoFunButton funcButton;
    private LinearLayout optLayout;
    private LinearLayout replayLayout;
    private TextView replayText;
    private boolean attached2;
    /**
     * Kept so renderAd can convert the icon's corner radius with dpToPx.
     */
    private Context context;

    CloseListener closeListener = new CloseListener() {
        @Override
        public void onClose() {
            handleClose();
        }
    };

    public VideoAdView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void initContentView() {
        initListeners();
        appIconView = findViewById(R.id.appIcon);
        nameView = findViewById(R.id.appNameTxt);
        NightModeManager.applyNightModeToView(nameView, 2);
        titleView = findViewById(R.id.middletitle);
        installButton = findViewById(R.id.installBtn);
        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Builds a tap at the button's center twice: in window coordinates for the down
                // point and in screen coordinates for the up point. A 200×80 button at window
                // position (100, 400) gives down (200, 440). If the window sits 60 px down the
                // screen, up is (200, 500).
                final int[] location = new int[]{0, 0};
                v.getLocationInWindow(location);
                final int downX = location[0] + v.getWidth() / 2;
                final int downY = location[1] + v.getHeight() / 2;
                final int[] location2 = new int[]{0, 0};
                v.getLocationOnScreen(location2);
                final int upX = location2[0] + v.getWidth() / 2;
                final int upY = location2[1] + v.getHeight() / 2;
                clickAtPosition(downX, downY, upX, upY);
            }
        });
        funcButton = findViewById(R.id.functionBtn);
        funcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int[] location = new int[]{0, 0};
                v.getLocationInWindow(location);
                final int downX = location[0] + v.getWidth() / 2;
                final int downY = location[1] + v.getHeight() / 2;

                final int[] location2 = new int[]{0, 0};
                v.getLocationOnScreen(location2);
                final int upX = location2[0] + v.getWidth() / 2;
                final int upY = location2[1] + v.getHeight() / 2;
                // Uses the same center points as the install button but goes to
                // deepLinkAtPosition. Of the two buttons, only this one reports a button click,
                // with MODE_ALTERNATE.
                deepLinkAtPosition(downX, downY, upX, upY);

                notifyAdButtonClick(AdView2.MODE_ALTERNATE.intValue());
            }
        });
        optLayout = findViewById(R.id.opt_layout);
        replayText = findViewById(R.id.replayTxt);
        replayLayout = findViewById(R.id.replay_layout);
        replayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides both replay layouts, sets downloadStatus to 1 and reportStatus to 0, then
                // restarts playback; renderAd instead sets downloadStatus to 0. startPlayer also
                // sets the tracking scene again.
                setReplayVisible(View.GONE);
                if (getData() != null) {
                    getData().downloadStatus = 1;
                    getData().reportStatus = 0;
                }
                startPlayer();
            }
        });
    }

    public void setTitleVisible(int visible) {
        if (null != titleView) {
            titleView.setVisibility(visible);
        }
    }

    /**
     * optLayout and replayLayout always get the same visibility, and each is skipped if it was not
     * found.
     */
    public void setReplayVisible(int visible) {
        if (null != optLayout) {
            optLayout.setVisibility(visible);
        }
        if (null != replayLayout) {
            replayLayout.setVisibility(visible);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout._ad_exo_video_view;
    }

    @Override
    protected void renderAd(final AdData3 data) {
        setAutoPlay(true);
        setUserControll(true);
        // The status fields are reset before startPlayer, so a newly rendered ad starts with
        // downloadStatus 0 and reportStatus 0.
        if (getData() != null) {
            getData().downloadStatus = 0;
            getData().reportStatus = 0;
        }
        startPlayer();
        if (nameView != null) {
            // The name uses a day and night color pair and a medium sans-serif face, and it shows
            // the material's subTitle.
            Color nameColor = new Color();
            nameColor.day = android.graphics.Color.parseColor("#FFFFFF");
            nameColor.night = android.graphics.Color.parseColor("#CCFFFFFF");
            nameView.setTextColor(NightModeManager.getInstance().getColor(nameColor));
            nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            nameView.setText(data.material.subTitle);
        }
        if (titleView != null) {
            titleView.bindData(data);
            // White is set after bindData, so it takes effect over whatever color bindData
            // applied.
            titleView.setTextColor(android.graphics.Color.WHITE);
        }
        if (installButton != null) {
            installButton.bindData(data);
        }
        if (funcButton != null) {
            funcButton.bindData(data);
        }
        // The icon appears only for download ads with a non-empty package name and is hidden
        // otherwise. The gate decides whether the first appicon or the first icon entry is loaded.
        // An empty list gives an empty URL, and both cases use a 20 dp corner.
        if (data.style.download && !TextUtils.isEmpty(data.material.downloadPackageName)) {
            if (appIconView != null) {
                appIconView.setVisibility(View.VISIBLE);
                if (TrackGateRegistry.getGate().isEnabled()) {
                    String icon = data.material.appicon.isEmpty() ? "" : data.material.appicon.get(0);
                    appIconView.loadImage(
                            icon,
                            ViewUtils.dpToPx(
                                    context,
                                    20.0F
                            )
                    );
                } else {
                    String icon = data.material.icon.isEmpty() ? "" : data.material.icon.get(0);
                    appIconView.loadImage(
                            icon,
                            ViewUtils.dpToPx(
                                    context,
                                    20.0F
                            )
                    );
                }
            }
        } else {
            if (appIconView != null) {
                appIconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached2 = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached2 = false;
    }

    @Override
    public void startPlayer() {
        // The scene is set before super.startPlayer(): 4 while the controller is showing, 3
        // otherwise.
        if (isControllerShowing()) {
            getGdtTrackData().setScene(4);
        } else {
            getGdtTrackData().setScene(3);
        }
        super.startPlayer();
    }

    @Override
    public void performDefaultClick() {

    }

    @Override
    public void handleClose() {

    }

    @Override
    public void onProgress(long position) {
        if (position <= 0 || position >= getTotalTime()) {
            return;
        }
        position = position % getTotalTime();
        if (position < 0) {
        } else if (position == 0) {
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {

    }

    @Override
    public void onVisibilityChanged(int v) {
        onControlVisibilityChanged(v);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        // Unlike the draw-feed style, finishing here only runs the parent's handling and does not
        // restart playback.
        super.onFinish();
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        onPlayStateToggled(isFullScreen);
    }

    @Override
    public void onReplay() {
        replay();
    }

    @Override
    public void onPause() {
        pauseAd();
    }

    @Override
    public void onPlay() {
        startAd();
    }
}
