/*
 * Ad download button: a text view with a progress drawable behind it, plus an installing label
 * stacked in the same frame. bindData picks download-or-open or plain install mode and binds a
 * download key. While attached, a listener on DownloadManager2 reports status changes, and
 * updateStatus maps each one to text, child visibility and progress. onAttachedToWindow registers
 * the listener, while detaching and every rebind unregister it with the old key first. Night-mode
 * changes reapply alpha and progress colours from the stored config.
 */
package com.common.advertise.plugin.views.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.Background;
import com.common.advertise.plugin.data.style.Color;
import com.common.advertise.plugin.data.style.InstallButtonConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.TextConfig;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.utils.ViewUtils;
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.drawable.ProgressDrawable2;

public class VideoInstallButton extends FrameLayout implements View.OnClickListener,
        NightModeManager.NightModeListener {

    /**
     * Main label; its background is progressDrawable, so progress is drawn behind the text.
     */
    private AdTextView buttonText;
    /**
     * Visible only in the app-center DOWNLOAD_COMPLETE case of updateStatus.
     */
    private AdTextView installingText;
    private ProgressDrawable2 progressDrawable;

    /**
     * Mirrors window attachment; when false, bindDownload leaves registration to
     * onAttachedToWindow.
     */
    private boolean attached;

    /**
     * Saved even when updateStyle returns early, and read again by onChanged.
     */
    private InstallButtonConfig buttonConfig;

    /**
     * These four values form the key passed to every DownloadManager2 call. removeListener must
     * get the same ones as addListener, which is why they are replaced only after
     * unregisterDownload.
     */
    private int downloadType;
    private String downloadUrl;
    private String packageName;
    private int downloadSource;

    /**
     * Read from XML attributes with dimension resource defaults; stays 0 when the view is built
     * without attributes.
     */
    private int progressStrokeWidth;

    private int bgStrokeWidth;

    /*
     * 是否是DOWNLOAD_OR_OPEN类型，默认为false，
     */
    private boolean downloadOrOpen = false;
    /*
     * 打开文案（如果是DOWNLOAD_OR_OPEN类型）
     */
    private String openLabel = "";
    /*
     * 当前状态对应的文案
     */
    private String statusText;

    private OnClickListener clickListener;
    private Context context;

    public VideoInstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before initViews, which copies both stroke widths into the progress drawable.
        readStyleAttributes(context, attrs);

        initViews(context);
    }

    public final void readStyleAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.InstallButton, 0, 0);

        if (attributes == null) {
            return;
        }

        int nPS = context.getResources().getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_progress_stroke_width);
        progressStrokeWidth = attributes.getDimensionPixelSize(R.styleable.InstallButton_progressStrokeWidth, nPS);

        int nB = context.getResources().getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_bg_stroke_width);
        bgStrokeWidth = attributes.getDimensionPixelSize(R.styleable.InstallButton_bgStrokeWidth, nB);

        attributes.recycle();
    }

    private void initViews(Context context) {
        this.context = context;

        buttonText = new AdTextView(getContext());
        buttonText.setGravity(Gravity.CENTER);

        progressDrawable = new ProgressDrawable2(getContext());
        progressDrawable.setStrokeWidth((float) progressStrokeWidth);
        progressDrawable.setBgStrokeWidth((float) bgStrokeWidth);
        // When the drawable's return-to-default animation ends, the deferred statusText is shown;
        // updateStatus skips setting text while the drawable animates and relies on this.
        progressDrawable.setToDefaultListener(new ProgressDrawable2.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                buttonText.setText(statusText);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        NightModeManager.applyNightModeToView(buttonText, 2);
        buttonText.setBackgroundDrawable(progressDrawable);


        // Both children get RIGHT gravity and sit at the same spot in the frame.
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        addView(buttonText, lp);
        installingText = new AdTextView(getContext());
        installingText.setText(getResources().getString(R.string.installing));
        installingText.setGravity(Gravity.CENTER);
        NightModeManager.applyNightModeToView(installingText, 2);
        BackgroundDrawable installingTextBackgroundDrawable = new BackgroundDrawable();
        Color tmp = new Color();
        tmp.day = android.graphics.Color.parseColor("#1F7FFB");
        tmp.night = android.graphics.Color.parseColor("#1F7FFB");
        Background background = new Background();
        background.solidColor = tmp;
        background.strokeColor = tmp;
        //背景为普通矩形
        background.cornerRadius = ViewUtils.dpToPx(this.context, 14.0F);
        installingTextBackgroundDrawable.apply(background);
        installingText.setBackgroundDrawable(installingTextBackgroundDrawable);
        LayoutParams lp2 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.RIGHT;
        addView(installingText, lp2);
        // Each status change refreshes the view with statusChanged true.
        downloadCallback = new StatusListener() {

            @Override
            protected void onStatusChanged() {
                updateStatus(true);
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Keeps the listener. bindData registers this view as the platform listener only when the
     * button is shown, and onClick forwards.
     */
    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;

    }

    public void bindData(AdData3 data) {

        Logger.debug("ClickButtonSetting = " + data.material.buttonSetting);

        if (data.material.buttonSetting != null && !TextUtils.isEmpty(data.material.buttonSetting.buttonType)) {
            // DOWNLOAD_OR_OPEN keeps the button title as the idle label. Any other non-empty type
            // hides the button and leaves the earlier download binding in place.
            if ("DOWNLOAD_OR_OPEN".equals(data.material.buttonSetting.buttonType)) {
                downloadOrOpen = true;
                openLabel = data.material.buttonSetting.buttonTitle;
                setVisibility(View.VISIBLE);
                // statBuff goes in the downloadUrl slot and the type is 0, so the key is statBuff,
                // package name, 0 and source.
                bindDownload(data.statBuff, data.material.downloadPackageName, 0, data.material.downloadSource);
                updateStyle(data.style.feedAdConfig.installButtonConfig, data.style.feedAdConfig.installTextConfig);
                super.setOnClickListener(this);
            } else {
                setVisibility(View.GONE);
                super.setOnClickListener(null);
            }
        } else if (data.style.download && !TextUtils.isEmpty(data.material.downloadPackageName)) {
            downloadOrOpen = false;
            setVisibility(View.VISIBLE);
            bindDownload(data.statBuff, data.material.downloadPackageName, 0, data.material.downloadSource);
            updateStyle(data.style.feedAdConfig.installButtonConfig, data.style.feedAdConfig.installTextConfig);
            super.setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
            super.setOnClickListener(null);
        }
    }

    public void bindDownload(String downloadUrl, String packageName, int type, int downloadSource) {
        // Unregisters with the previous key before the fields change; on the first bind
        // packageName is empty, so this does nothing.
        unregisterDownload();
        this.packageName = packageName;
        downloadType = type;
        this.downloadUrl = downloadUrl;
        this.downloadSource = downloadSource;

        if (attached) {
            updateStatus(false);
            registerDownload();
        } else {
            Logger.debug("mAttached == false");
        }
    }

    public void updateStyle(InstallButtonConfig installButtonConfig, TextConfig installingTextConfig) {
        this.buttonConfig = installButtonConfig;
        // Returns before touching any view when either config is null, keeping the previous look,
        // though buttonConfig is already replaced.
        if (this.buttonConfig == null) {
            Logger.warn("updateStyle: installButtonConfig == null");
            return;
        }
        if (installingTextConfig == null) {
            Logger.warn("updateStyle: installingTextConfig == null");
            return;
        }

        buttonText.setTypeface(Typeface.create(installButtonConfig.fontFamily, Typeface.NORMAL));
        installingText.setTypeface(Typeface.create(installButtonConfig.fontFamily, Typeface.NORMAL));

        Background background = new Background();
        Color color = new Color();
        color.day = android.graphics.Color.parseColor("#1F7FFB");
        color.night = android.graphics.Color.parseColor("#1F7FFB");
        background.solidColor = color;
        background.strokeColor = color;
        //背景为普通矩形
        background.cornerRadius = ViewUtils.dpToPx(context, 14.0F);

        setAlpha(NightModeManager.getInstance().getAlpha(installButtonConfig.alpha));
        progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor));
        progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor));
        // Idle colours come from the fixed background built above, not from the config's own
        // background.
        progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(background.solidColor));
        progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(background.strokeColor));
        // Paint.Cap.valueOf needs the exact enum name (BUTT, ROUND or SQUARE) and throws
        // IllegalArgumentException otherwise.
        progressDrawable.setStrokeCap(Paint.Cap.valueOf(installButtonConfig.stokeCap));
        // Replaces the background stroke width read from XML attributes in initViews.
        progressDrawable.setBgStrokeWidth((float) installButtonConfig.background.strokeWidth);
        Size size = installButtonConfig.size;
        int w = ViewUtils.dpToPx(context, 72.0F);
        int h = ViewUtils.dpToPx(context, 26.0F);

        LayoutParams lp;
        ViewGroup.LayoutParams vlp = buttonText.getLayoutParams();
        // After initViews both children already hold params from addView, so normally the else
        // branch runs: only width and height change and RIGHT gravity stays. The CENTER branch
        // covers a child without params.
        if (vlp == null) {
            lp = new LayoutParams(w, h);
            lp.gravity = Gravity.CENTER;
            buttonText.setLayoutParams(lp);
        } else {
            vlp.width = w;
            vlp.height = h;
        }


        ViewGroup.LayoutParams vlp2 = installingText.getLayoutParams();
        if (vlp2 == null) {
            lp = new LayoutParams(w, h);
            lp.gravity = Gravity.CENTER;
            installingText.setLayoutParams(lp);
        } else {
            vlp2.width = w;
            vlp2.height = h;
        }


        Color color2 = new Color();
        color2.day = android.graphics.Color.parseColor("#FFFFFF");
        color2.night = android.graphics.Color.parseColor("#FFFFFF");

        installingText.setTextColor(NightModeManager.getInstance().getColor(color2));
        buttonText.setTextColor(NightModeManager.getInstance().getColor(color2));
        // The float overload uses scaled pixels, so 12 follows the user's font scale.
        installingText.setTextSize(12.0F);
        buttonText.setTextSize(12.0F);
    }

    /**
     * Reads idle colours from buttonConfig.background rather than the fixed colour used in
     * updateStyle, so after a night-mode switch the idle look follows the config. That background
     * must be non-null.
     */
    @Override
    public void onChanged(boolean resetAnima) {

        if (buttonConfig != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(buttonConfig.alpha));
            progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorColor));
            progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorBgColor));
            progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.solidColor));
            progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.strokeColor));
        }
    }

    /**
     * Registers, then syncs to the current status without the change flag, so a view bound while
     * detached catches up here.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        NightModeManager.getInstance().addListener(this);
        registerDownload();
        updateStatus(false);
    }

    /**
     * Does nothing while no package is bound; unregisterDownload has the same guard, so the two
     * calls stay balanced.
     */
    private void registerDownload() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance()
                .addListener(downloadUrl, packageName, downloadType, downloadSource, downloadCallback);
    }

    /**
     * Undoes what onAttachedToWindow set up and also removes the progress drawable's listeners.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (progressDrawable != null) {
            progressDrawable.removeListeners();
        }
        NightModeManager.getInstance().removeListener(this);
        unregisterDownload();
    }

    private void unregisterDownload() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().removeListener(downloadUrl, packageName, downloadType, downloadSource, downloadCallback);
    }

    private StatusListener downloadCallback;

    /**
     * Does nothing until a package is bound. Error, install failure and pause show
     * to_be_continued. Start and progress show the progress with empty text. Install success shows
     * open. Anything else shows openLabel in download-or-open mode, or install otherwise.
     */
    private void updateStatus(boolean statusChanged) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadStatus status = DownloadManager2.getInstance().getStatus(downloadUrl, packageName, downloadType, downloadSource);
        Logger.debug("updateStatus: status = " + status);
        int buttonTextVisible;
        String text = "";
        boolean showProgress;
        switch (status) {
            case DOWNLOAD_ERROR:
            case INSTALL_FAILURE:
            case DOWNLOAD_PAUSE:
                showProgress = false;
                buttonTextVisible = View.VISIBLE;
                text = getResources().getString(R.string.to_be_continued);
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                showProgress = true;
                buttonTextVisible = View.VISIBLE;
                break;
            case INSTALL_SUCCESS:
                showProgress = false;
                buttonTextVisible = View.VISIBLE;
                text = getResources().getString(R.string.open);
                break;
            case DOWNLOAD_COMPLETE:
                // In app-center mode a completed download hides the button text, which turns the
                // installing label visible; otherwise it falls through to the idle label.
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    showProgress = false;
                    buttonTextVisible = View.INVISIBLE;
                    break;
                }
                // fall through
            default:
                showProgress = false;
                buttonTextVisible = View.VISIBLE;
                if (downloadOrOpen) {
                    text = openLabel;
                } else {
                    text = getResources().getString(R.string.install);
                }
                break;
        }
        // the "installing" label is shown only while the button text is hidden
        int progressVisible = buttonTextVisible != View.VISIBLE ? View.VISIBLE : View.INVISIBLE;
        buttonText.setVisibility(buttonTextVisible);
        installingText.setVisibility(progressVisible);
        // statusChanged is true only when the call came from the download listener, not from
        // binding or attaching.
        progressDrawable.setShowProgress(showProgress, statusChanged);
        // Stored before any text is set, so the animation-end listener shows the latest value even
        // when the text is skipped below.
        statusText = text;
        if (showProgress) {
            // The int progress is widened to float for the drawable; the text set here is the
            // empty string the progress cases leave.
            int progress = DownloadManager2.getInstance().getProgress(downloadUrl, packageName, downloadType, downloadSource);
            progressDrawable.setProgress((float) progress);
            buttonText.setText(statusText);
        } else if (!progressDrawable.isAnimating()) {
            buttonText.setText(statusText);
        }
    }

}
