/*
 * Builds one ad card from an inflated layout and binds ad data to whichever known widgets that
 * layout contains. The constructor inflates the layout, finds each optional widget and wires its
 * clicks. Install-style buttons go to clickAtPosition, the function button goes to
 * deepLinkAtPosition, and label, close and menu views go to the close-reporting path. renderAd
 * then binds each present widget and picks visibility by style type and by the TrackGateRegistry
 * gate. It also arms a close countdown. That countdown runs only while the view is attached, so
 * renderAd and onAttachedToWindow both start it and onDetachedFromWindow stops it.
 */
package com.common.advertise.plugin.views.style;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdViewType;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.PlaybackTimer;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.AdView2;
import com.common.advertise.plugin.views.listener.BitmapLoadListener;
import com.common.advertise.plugin.views.listener.CloseListener;
import com.common.advertise.plugin.views.widget.AnimatedTextButton;
import com.common.advertise.plugin.views.widget.AppIconView;
import com.common.advertise.plugin.views.widget.CloseButton;
import com.common.advertise.plugin.views.widget.CloseView;
import com.common.advertise.plugin.views.widget.DescView;
import com.common.advertise.plugin.views.widget.DeskIconView;
import com.common.advertise.plugin.views.widget.DeskInstallButton;
import com.common.advertise.plugin.views.widget.DownloadButton;
import com.common.advertise.plugin.views.widget.DownloadView;
import com.common.advertise.plugin.views.widget.ExperimentInstallText;
import com.common.advertise.plugin.views.widget.ExtInstallButton;
import com.common.advertise.plugin.views.widget.FunctionButton;
import com.common.advertise.plugin.views.widget.IconView;
import com.common.advertise.plugin.views.widget.ImageView;
import com.common.advertise.plugin.views.widget.InstallButton;
import com.common.advertise.plugin.views.widget.InstallButtonGravityRight;
import com.common.advertise.plugin.views.widget.LabelView;
import com.common.advertise.plugin.views.widget.SubTitleView;
import com.common.advertise.plugin.views.widget.ThreeIconView;
import com.common.advertise.plugin.views.widget.TitleView;
import com.common.advertise.plugin.views.widget.VoiceAssistantButton;

import java.util.Locale;

public class DefaultAdView extends BaseAdView implements PlaybackTimer.ProgressListener, PlaybackTimer.StateListener {
    /**
     * Created only when the layout has a desk install button; it turns the title white once that
     * button reports a download.
     */
    private DownloadListener2 downloadListener = null;
    /**
     * Created only with the desk install button; it turns download progress into the desk icon's
     * fill level.
     */
    private ProgressListener progressListener = null;
    private TitleView titleView;
    private DeskIconView mDeskIconView;
    /**
     * Read when renderAd binds the image view, so a listener set after rendering is not used for
     * the current image.
     */
    private BitmapLoadListener imageListener = null;
    /**
     * Countdown length taken from the close icon config in renderAd; if a later ad has no close
     * icon config, the earlier value is kept. Values of zero or less leave the countdown off.
     */
    private long closeShowTime = 0L;
    private PlaybackTimer countdownTimer;
    /**
     * Tracks window attachment so renderAd starts the timer only when the view is on screen;
     * otherwise onAttachedToWindow starts it later.
     */
    private boolean attached;
    /**
     * Receives onFinish when the close countdown runs out.
     */
    private PlaybackTimer.StateListener timeUpListener;
    /**
     * Shared by every install-style button and, for style type 61, by the title and icons; it
     * reports the tap at the tapped view's centre.
     */
    private View.OnClickListener clickListener = null;
    private LabelView labelView;
    private CloseView closeView;
    private DownloadView downloadView;
    private SubTitleView subTitleView;
    private IconView iconView;
    private AppIconView appIconView;
    private ImageView imageView;
    private ThreeIconView threeIconView;
    private InstallButton installButton;
    private ExtInstallButton extInstallButton;
    private InstallButtonGravityRight installButtonGravityRight;
    private FunctionButton functionButton;
    private DeskInstallButton deskInstallButton;
    private DownloadButton shortVideoButton;
    private CloseButton shortVideoMenu;
    private VoiceAssistantButton voiceAssistantButton;
    private DescView descView;
    private AnimatedTextButton experimentInstallButton;
    private ExperimentInstallText experimentInstallText;
    /**
     * Suffix shown after the remaining seconds in the label view during the countdown; it stays
     * null if the ad has no label config.
     */
    private String labelText;

    /**
     * The int is used directly as a layout resource id by initViews, so callers pass a layout id
     * and not a style code.
     */
    public DefaultAdView(Context context, int style) {
        super(context);
        initViews(style);
    }

    /**
     * Maps a style code to its layout through AdViewType and returns null for unknown codes, so
     * callers must check the result.
     */
    public static DefaultAdView create(Context context, int style) {
        AdViewType type = AdViewType.fromCode(style);

        if (type.isValid()) {
            return new DefaultAdView(context, type.getLayoutId());
        }
        Logger.error("unknown style type: " + style);
        return null;
    }

    /**
     * 设置图片加载监听
     */
    public void setOnImageListener(BitmapLoadListener listener) {
        Logger.debug("BaseAdView setAdListener");
        imageListener = listener;
    }

    /**
     * Left empty and final because the layout is inflated by initViews from the constructor
     * instead.
     */
    @Override
    protected final void initContentView() {
    }

    protected void initViews(int style) {
        // Created before any ad is rendered because renderAd and the attach callbacks use it
        // unconditionally.
        countdownTimer = new PlaybackTimer();

        // Every widget lookup below may return null when this layout lacks that view, so each use
        // is null-checked.
        LayoutInflater.from(getContext()).inflate(style, this);

        //init views
        View.OnClickListener labelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportCloseClick();
            }
        };

        CloseListener closeListener = new CloseListener() {
            @Override
            public void onClose() {
                handleClose();
            }
        };

        clickListener = new View.OnClickListener() {
            // The click point is the centre of the tapped view, taken once in window coordinates
            // and once in screen coordinates. For example, a view at window position (100, 200)
            // that is 80 by 40 gives (140, 220).
            @Override
            public void onClick(View v) {
                int[] location = new int[]{0, 0};
                v.getLocationInWindow(location);
                int clickX = location[0] + v.getWidth() / 2;
                int clickY = location[1] + v.getHeight() / 2;

                // The array is zeroed again so the screen position is not mixed with the window
                // position just read.
                location[0] = 0;
                location[1] = 0;
                v.getLocationOnScreen(location);

                int screenClickX = location[0] + v.getWidth() / 2;
                int screenClickY = location[1] + v.getHeight() / 2;

                clickAtPosition(clickX, clickY, screenClickX, screenClickY);
                notifyAdButtonClick(AdView2.MODE_NORMAL);
            }
        };

        labelView = (LabelView) ViewUtils.findViewByResName(this, R.string._ad_label_view);
        if (labelView != null) {
            labelView.setOnClickListener(labelClickListener);
            labelView.setOnCloseListener(closeListener);
        }

        closeView = (CloseView) ViewUtils.findViewByResName(this, R.string._ad_close_view);
        if (closeView != null) {
            closeView.setOnClickListener(labelClickListener);
            closeView.setOnCloseListener(closeListener);
        }

        downloadView = (DownloadView) ViewUtils.findViewByResName(this, R.string._ad_download_view);

        titleView = (TitleView) ViewUtils.findViewByResName(this, R.string._ad_title);

        subTitleView = (SubTitleView) ViewUtils.findViewByResName(this, R.string._ad_sub_title);

        iconView = (IconView) ViewUtils.findViewByResName(this, R.string._ad_icon);

        // 桌面图标(带进度)
        mDeskIconView = (DeskIconView) ViewUtils.findViewByResName(this, R.string._ad_desk_icon);

        // 添加APP下载图标
        appIconView = (AppIconView) ViewUtils.findViewByResName(this, R.string._app_icon);

        imageView = (ImageView) ViewUtils.findViewByResName(this, R.string._ad_image);

        threeIconView = (ThreeIconView) ViewUtils.findViewByResName(this, R.string._ad_three_icon_view);

        installButton = (InstallButton) ViewUtils.findViewByResName(this, R.string._ad_install_button);

        if (installButton != null) {
            installButton.setOnClickListener(clickListener);
        }
        extInstallButton = (ExtInstallButton) ViewUtils.findViewByResName(this, R.string._ad_ext_install_button);
        if (extInstallButton != null) {
            extInstallButton.setOnClickListener(clickListener);
        }

        installButtonGravityRight = (InstallButtonGravityRight) ViewUtils.findViewByResName(this, R.string._ad_install_button_left);
        if (installButtonGravityRight != null) {
            installButtonGravityRight.setOnClickListener(clickListener);
        }

        deskInstallButton = (DeskInstallButton) ViewUtils.findViewByResName(this, R.string._ad_desk_install_button);
        if (deskInstallButton != null) {
            // 添加下载(大字体)进度条状态监听
            downloadListener = new DownloadListener2() {
                @Override
                public void onDownload() {
                    // Uses titleView without a null check, so this path expects the desk layout to
                    // contain a title.
                    titleView.setTextColor(Color.WHITE);
                }
            };

            // 添加下载进度监听
            progressListener = new ProgressListener() {
                @Override
                public void onProgress(float progress) {
                    Logger.debug("onProgress----mDeskIconView");
                    // Progress is a 0 to 100 percentage and the fill is its complement; for
                    // example, 30 gives 1 - 0.3 = 0.7.
                    mDeskIconView.setFillPercent(1 - (progress / 100));
                }
            };

            deskInstallButton.setOnDownloadListener(downloadListener);
            deskInstallButton.setOnProgressListener(progressListener);
            deskInstallButton.setOnClickListener(clickListener);
        }

        functionButton = (FunctionButton) ViewUtils.findViewByResName(this, R.string._ad_function_button);
        if (functionButton != null) {
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[]{0, 0};
                    v.getLocationInWindow(location);
                    int clickX = location[0] + v.getWidth() / 2;
                    int clickY = location[1] + v.getHeight() / 2;

                    location[0] = 0;
                    location[1] = 0;
                    v.getLocationOnScreen(location);

                    int screenClickX = location[0] + v.getWidth() / 2;
                    int screenClickY = location[1] + v.getHeight() / 2;

                    deepLinkAtPosition(clickX, clickY, screenClickX, screenClickY);
                    notifyAdButtonClick(AdView2.MODE_ALTERNATE);
                }
            });
        }

        shortVideoButton = (DownloadButton) ViewUtils.findViewByResName(this, R.string._ad_short_video_button);
        if (shortVideoButton != null) {
            shortVideoButton.setOnClickListener(clickListener);
        }

        shortVideoMenu = (CloseButton) ViewUtils.findViewByResName(this, R.string._ad_short_video_menu);
        if (shortVideoMenu != null) {
            shortVideoMenu.setOnClickListener(labelClickListener);
            shortVideoMenu.setOnCloseListener(closeListener);
        }

        voiceAssistantButton = (VoiceAssistantButton) ViewUtils.findViewByResName(this, R.string._ad_voice_assistant_button);
        if (voiceAssistantButton != null) {
            voiceAssistantButton.setOnClickListener(clickListener);
        }

        descView = (DescView) ViewUtils.findViewByResName(this, R.string._ad_desc);

        experimentInstallButton = (AnimatedTextButton) ViewUtils.findViewByResName(this, R.string._ad_experiment_install_button);
        if (experimentInstallButton != null) {
            experimentInstallButton.setOnClickListener(clickListener);
        }

        experimentInstallText = (ExperimentInstallText) ViewUtils.findViewByResName(this, R.string._ad_experiment_install_text);
        if (experimentInstallText != null) {
            experimentInstallText.setOnClickListener(clickListener);
        }
    }

    /**
     * 图片填充进度
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * 桌面固定模板监听
     */
    public interface DownloadListener2 {
        void onDownload();
    }

    @Override
    protected void renderAd(AdData3 ad) {
        Logger.debug("AdView.updateView");
        Logger.debug("updateView id: " + ad.mzId + ", material: " + ad.material);

        if (ad.style.labelConfig != null) {
            labelText = ad.style.labelConfig.text;
        }

        if (labelView != null) {
            labelView.bind(ad);
        }

        if (closeView != null) {
            closeView.bindAd(ad);
        }

        if (downloadView != null) {
            downloadView.bindAd(ad);
        }

        if (titleView != null) {
            titleView.bindData(ad);
            // Style type 61 centres the title and makes the title and both icons act as the
            // install click.
            if (ad.style.type == 61) {
                titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                titleView.setOnClickListener(clickListener);
            }
        }

        if (subTitleView != null) {
            subTitleView.bindData(ad);
        }

        if (iconView != null) {
            iconView.bindAd(ad);
            if (ad.style.type == 61) {
                iconView.setOnClickListener(clickListener);
            }
        }

        if (mDeskIconView != null) {
            mDeskIconView.bindAd(ad);
            if (ad.style.type == 61) {
                mDeskIconView.setOnClickListener(clickListener);
            }
        }

        if (appIconView != null) {
            appIconView.bindAd(ad);
        }

        if (imageView != null) {
            imageView.bindAd(ad, imageListener);
        }

        // For style types 10, 20, 8 and 15, the gate chooses which visual is dropped: with the
        // gate on the large image is hidden, and otherwise the icon is hidden.
        if (TrackGateRegistry.getGate().isEnabled()) {
            if (ad.style.type == 10 || ad.style.type == 20 || ad.style.type == 8 || ad.style.type == 15) {
                if (imageView != null) {
                    imageView.setVisibility(GONE);
                }
            }
        } else {
            if (ad.style.type == 10 || ad.style.type == 20 || ad.style.type == 8 || ad.style.type == 15) {
                if (iconView != null) {
                    iconView.setVisibility(GONE);
                }
            }
        }

        if (threeIconView != null) {
            threeIconView.bindData(ad);
        }
        // Types 63 and 68 use the extended install button and never bind the plain install button.
        // With the gate on, both the extended button and the function button follow the feed
        // config's show flags. With the gate off, the extended button is always shown and the
        // function button is left untouched.
        if (ad.style.type == 63 || ad.style.type == 68) {
            if (extInstallButton != null) {
                if (TrackGateRegistry.getGate().isEnabled()) {
                    if (!ad.style.feedAdConfig.installButtonShow) {
                        extInstallButton.setVisibility(View.GONE);
                    } else {
                        extInstallButton.setVisibility(View.VISIBLE);
                        extInstallButton.bindAd(ad);
                    }
                } else {
                    extInstallButton.setVisibility(View.VISIBLE);
                    extInstallButton.bindAd(ad);
                }

            }

            if (TrackGateRegistry.getGate().isEnabled()) {
                if (functionButton != null) {
                    if (ad.style.feedAdConfig.functionButtonShow) {
                        functionButton.setVisibility(View.VISIBLE);
                        functionButton.bindAd(ad);
                    } else {
                        functionButton.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (installButton != null) {
                installButton.bindAd(ad);
            }
            if (functionButton != null) {
                functionButton.bindAd(ad);
            }
        }

        // With the gate on, the base class is handed the install button for download ads that have
        // a download button, or the function button for other ads that have a detail button.
        if (TrackGateRegistry.getGate().isEnabled()) {
            if (isDownloadAd(ad)) {
                if (AdUtils.hasDownloadButton(ad)) {
                    setButtonView(installButton);
                }
            } else {
                if (AdUtils.hasDetailButton(ad)) {
                    setButtonView(functionButton);
                }
            }
        }

        if (installButtonGravityRight != null) {
            installButtonGravityRight.bindAd(ad);
        }

        if (deskInstallButton != null) {
            deskInstallButton.bindAd(ad);
        }

        if (shortVideoButton != null) {
            shortVideoButton.bind(ad);
        }

        if (shortVideoMenu != null) {
            shortVideoMenu.bindAd(ad);
        }

        if (voiceAssistantButton != null) {
            voiceAssistantButton.bindData(ad);
        }

        if (descView != null) {
            descView.bindAd(ad);
        }

        if (experimentInstallButton != null) {
            experimentInstallButton.bindData(ad);
        }

        if (experimentInstallText != null) {
            experimentInstallText.setAdData(ad);
        }

        // The countdown restarts on each render with a positive close time. When the view is not
        // yet attached, only the duration is set and onAttachedToWindow starts it.
        if (ad.style.closeIconConfig != null) {
            closeShowTime = ad.style.closeIconConfig.closeShowTime;
            if (closeShowTime > 0) {
                countdownTimer.setDuration(closeShowTime);
                if (attached) {
                    countdownTimer.setProgressListener(this);
                    countdownTimer.setStateListener(this);
                    countdownTimer.start();
                } else {
                    Logger.debug("mAttached == false");
                }
            }
        }
    }

    /**
     * 判断广告类型，是否为下载类广告
     */
    public boolean isDownloadAd(AdData3 ad) {
        // 使用后台配置优先
        if (ad.material.buttonSetting != null && !TextUtils.isEmpty(ad.material.buttonSetting.buttonType)) {
            if ("DOWNLOAD_OR_OPEN".equals(ad.material.buttonSetting.buttonType)) {
                return true;
            } else if ("VIEW_DETAIL".equals(ad.material.buttonSetting.buttonType)) {
                return false;
            }
        }
        return ad.style.download;
    }

    /**
     * 关闭广告
     */
    public void closeAd() {
        // Only dismisses the close view's dialog; it does nothing when the layout has no close
        // view.
        if (closeView != null) {
            closeView.dismissDialog();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Resumes the countdown that renderAd could not start while detached; listeners are set
        // again because detaching cleared them.
        if (closeShowTime > 0) {
            countdownTimer.setProgressListener(this);
            countdownTimer.setStateListener(this);
            countdownTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (closeShowTime > 0) {
            // Listeners are cleared before stopping so a detached view gets no more progress or
            // finish callbacks.
            countdownTimer.setProgressListener(null);
            countdownTimer.setStateListener(null);
            countdownTimer.stop();
        }
    }

    public void setOnTimeUpListener(PlaybackTimer.StateListener listener) {
        timeUpListener = listener;
    }

    @Override
    public void onProgress(long currentDuration) {
        if (labelView != null) {
            // Shows whole remaining seconds before the label text; for example, 4500 ms with label
            // text "X" becomes "4 X".
            labelView.setText(String.format(Locale.CHINESE, "%d %s", (currentDuration / 1000), labelText));
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
        Logger.debug("onTimeUp: ");
        // Forwards the end of the close countdown to the listener set by setOnTimeUpListener, if
        // one is set.
        if (timeUpListener != null) {
            timeUpListener.onFinish();
        }
    }
}
