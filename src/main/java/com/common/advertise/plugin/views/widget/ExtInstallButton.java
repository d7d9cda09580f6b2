/*
 * Shows an ad's download or install call-to-action as a centered label drawn over a
 * ProgressDrawable2, with a second centered "installing" text stacked in the same FrameLayout.
 * bindAd decides whether the button is visible and which label it uses, then setDownloadTarget
 * stores the key (URL, package name, type, source) that every DownloadManager2 call here uses.
 * Status changes arrive through a StatusListener that is registered only while the view is
 * attached. Each change runs refreshStatus, which maps the current DownloadStatus to a label, a
 * progress display or the installing text. Night mode changes re-read the configured colors and
 * alpha through NightModeManager.
 */
package com.common.advertise.plugin.views.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.style.InstallButtonConfig;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.TextConfig;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.drawable.ProgressDrawable2;

/**
 * Looks like a progress drawable button, with the TextView in the center.
 * The appear of the button changes when the download status changes.
 */
public class ExtInstallButton extends FrameLayout implements View.OnClickListener, NightModeManager.NightModeListener {

    /**
     * Action label; its background is progressDrawable, so the progress is drawn behind the label
     * text.
     */
    private AdTextView actionText;
    /**
     * Visible in place of actionText only for a completed download in app center mode; otherwise
     * INVISIBLE, which still keeps its layout space.
     */
    private AdTextView installingText;
    private ProgressDrawable2 progressDrawable;

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; setDownloadTarget checks it
     * to decide whether to register now or leave that to attachment.
     */
    private boolean attached;
    private String downloadUrl;
    private String packageName;
    /**
     * Holds the downloadId argument of setDownloadTarget; bindAd always passes 0.
     */
    private int downloadType;
    private int downloadSource;

    private int progressStrokeWidth;
    private int bgStrokeWidth;

    /**
     * Label chosen by the last refreshStatus; kept in a field so the animator listener can write
     * it to actionText once the drawable's return-to-default animation ends.
     */
    private String label;
    /**
     * Caller's listener. The framework is given this view itself, and onClick forwards here, so
     * this fires only while bindAd has left the button clickable.
     */
    private View.OnClickListener clickListener;

    private StatusListener downloadListener;
    /**
     * True when the ad's button setting is DOWNLOAD_OR_OPEN; refreshStatus then falls back to
     * downloadLabel instead of defaultLabel.
     */
    private boolean downloadOrOpen = false;
    private String downloadLabel = "";
    private String defaultLabel = "";

    public ExtInstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before initViews so the stroke widths are known when the ProgressDrawable2 is
        // created; with null attrs both widths stay 0.
        readAttributes(context, attrs);
        initViews();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InstallButton, 0, 0);
        if (a == null) {
            return;
        }

        Resources resources = context.getResources();
        // The dimension resources are the fallbacks when the layout does not set the attribute.
        int defaultProgressStrokeWidth = resources.getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_progress_stroke_width);
        progressStrokeWidth = a.getDimensionPixelSize(R.styleable.InstallButton_progressStrokeWidth, defaultProgressStrokeWidth);

        int defaultBgStrokeWidth = resources.getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_bg_stroke_width);
        bgStrokeWidth = a.getDimensionPixelSize(R.styleable.InstallButton_bgStrokeWidth, defaultBgStrokeWidth);

        a.recycle();
    }

    private void initViews() {
        actionText = new AdTextView(getContext());
        actionText.setGravity(Gravity.CENTER);

        progressDrawable = new ProgressDrawable2(getContext());
        progressDrawable.setStrokeWidth(progressStrokeWidth);
        progressDrawable.setBgStrokeWidth(bgStrokeWidth);
        // When the drawable finishes animating back to its default state, the pending label is
        // written. refreshStatus leaves the text alone while that animation runs, so the label
        // changes after it rather than during it.
        progressDrawable.setToDefaultListener(new ProgressDrawable2.SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                actionText.setText(label);
            }
        });

        NightModeManager.applyNightModeToView(actionText, 2);
        actionText.setBackgroundDrawable(progressDrawable);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(actionText, layoutParams);

        installingText = new AdTextView(getContext());
        installingText.setText(getResources().getString(R.string.installing));
        installingText.setGravity(Gravity.CENTER);

        LayoutParams installTextLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        installTextLP.gravity = Gravity.CENTER;
        addView(installingText, installTextLP);

        // Created once and reused, so the same instance goes to addListener and removeListener;
        // callbacks refresh with animation.
        downloadListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                refreshStatus(true);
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
     * Overridden so callers cannot replace the internal listener; bindAd uses
     * super.setOnClickListener to switch click handling on or off.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Without a button setting, the button shows only for download-style ads that have both a
     * package name and install text, and uses that text as its label. With a button setting, only
     * DOWNLOAD_OR_OPEN shows it, labeled with the button title; any other type hides it and
     * removes click handling.
     */
    public void bindAd(AdData3 adData) {
        Logger.debug("ClickButtonSetting = " + adData.material.buttonSetting);
        if (adData.material.buttonSetting == null || TextUtils.isEmpty(adData.material.buttonSetting.buttonType)) {
            if (!adData.style.download || TextUtils.isEmpty(adData.material.downloadPackageName) || TextUtils.isEmpty(adData.material.installButtonText)) {
                setVisibility(GONE);
                super.setOnClickListener(null);
                return;
            }
            setVisibility(VISIBLE);
            defaultLabel = adData.material.installButtonText;
            downloadOrOpen = false;

            // The ad's statBuff fills the URL slot of the download key, with type 0.
            setDownloadTarget(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
            applyStyle(adData.style.feedAdConfig.installButtonConfig, adData.style.feedAdConfig.installTextConfig);
            super.setOnClickListener(this);
        } else {
            if ("DOWNLOAD_OR_OPEN".equals(adData.material.buttonSetting.buttonType)) {
                downloadOrOpen = true;
                downloadLabel = adData.material.buttonSetting.buttonTitle;
                setVisibility(VISIBLE);
                setDownloadTarget(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
                applyStyle(adData.style.feedAdConfig.installButtonConfig, adData.style.feedAdConfig.installTextConfig);
                super.setOnClickListener(this);
            } else {
                setVisibility(GONE);
                super.setOnClickListener(null);
            }
        }
    }

    public void setDownloadTarget(String downloadUrl, String packageName, int downloadId, int downloadSource) {
        // Must run before the fields are overwritten, because the old listener has to be removed
        // with the same URL, package, type and source it was added under.
        unregisterDownload();

        this.packageName = packageName;
        downloadType = downloadId;
        this.downloadUrl = downloadUrl;
        this.downloadSource = downloadSource;

        // When detached, onAttachedToWindow later does the registration and the first refresh.
        if (attached) {
            // The refresh is unanimated, so the button shows the new target's state at once.
            refreshStatus(false);
            registerDownload();
        } else {
            Logger.debug("mAttached == false");
        }
    }

    private InstallButtonConfig buttonConfig;

    public void applyStyle(InstallButtonConfig installButtonConfig, TextConfig installingTextConfig) {
        // Stored before the null checks, so a later onChanged still uses it even when this method
        // returned early because installingTextConfig was null.
        buttonConfig = installButtonConfig;
        if (installButtonConfig == null) {
            Logger.warn("updateStyle: installButtonConfig == null");
            return;
        }

        if (installingTextConfig == null) {
            Logger.warn("updateStyle: installingTextConfig == null");
            return;
        }

        actionText.updateStyle(installButtonConfig);

        setAlpha(NightModeManager.getInstance().getAlpha(installButtonConfig.alpha));

        progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor));
        progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor));
        progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.solidColor));
        progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.strokeColor));
        // Enum valueOf needs an exact constant name such as ROUND; any other string throws
        // IllegalArgumentException.
        progressDrawable.setStrokeCap(Paint.Cap.valueOf(installButtonConfig.stokeCap));
        progressDrawable.setBgStrokeWidth((float) installButtonConfig.background.strokeWidth);

        Size size = installButtonConfig.size;
        // actionText was added with layout params in initViews, so the usual path resizes those
        // params in place.
        ViewGroup.LayoutParams layoutParams = actionText.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(size.width, size.height);
            ((LayoutParams) layoutParams).gravity = Gravity.CENTER;
            actionText.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = size.width;
            layoutParams.height = size.height;
        }

        installingText.updateStyle(installingTextConfig);
    }

    @Override
    public void onChanged(boolean isNightMode) {
        // Only the values resolved through NightModeManager are re-read; stroke cap, stroke widths
        // and size stay as applyStyle set them.
        if (buttonConfig != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(buttonConfig.alpha));
            progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorColor));
            progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorBgColor));
            progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.solidColor));
            progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.strokeColor));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        NightModeManager.getInstance().addListener(this);
        // Registering before the refresh means status changes from this point on reach
        // downloadListener.
        registerDownload();
        refreshStatus(false);
    }

    private void registerDownload() {
        // An empty package name means no target is set, so nothing is registered;
        // unregisterDownload and refreshStatus skip on the same check.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().addListener(downloadUrl, packageName, downloadType, downloadSource, this.downloadListener);
    }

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
        DownloadManager2.getInstance().removeListener(downloadUrl, packageName, downloadType, downloadSource, this.downloadListener);
    }

    private void refreshStatus(boolean animated) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadStatus downloadStatus = DownloadManager2.getInstance().getStatus(downloadUrl, packageName, downloadType, downloadSource);
        Logger.debug("updateStatus: status = " + downloadStatus);

        String labelString = "";
        boolean showProgress = false;
        boolean stayInvisible = false;
        // Example: DOWNLOAD_PAUSE, DOWNLOAD_ERROR and INSTALL_FAILURE give the continue string
        // with no progress. DOWNLOAD_START or DOWNLOAD_PROGRESS show progress with an empty label.
        // DOWNLOAD_COMPLETE in app center mode hides the label and shows the installing text. Any
        // other status uses downloadLabel or defaultLabel.
        switch (downloadStatus) {
            case DOWNLOAD_ERROR:
            case INSTALL_FAILURE:
            case DOWNLOAD_PAUSE: {
                labelString = getResources().getString(R.string.to_be_continued);
                break;
            }
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS: {
                showProgress = true;
                break;
            }
            case INSTALL_SUCCESS: {
                labelString = getResources().getString(R.string.open);
                break;
            }
            case DOWNLOAD_COMPLETE: {
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    stayInvisible = true;
                    break;
                }
                // otherwise falls through to the default label
            }
            default: {
                labelString = downloadOrOpen ? downloadLabel : defaultLabel;
                break;
            }
        }

        // The two texts swap, so exactly one of them is VISIBLE after each refresh.
        actionText.setVisibility(stayInvisible ? INVISIBLE : VISIBLE);
        installingText.setVisibility(stayInvisible ? VISIBLE : INVISIBLE);

        // animated is false for refreshes from attach and retargeting, and true for listener
        // callbacks.
        progressDrawable.setShowProgress(showProgress, animated);
        label = labelString;
        if (showProgress) {
            // The integer progress is passed on to the drawable as a float without scaling.
            int progress = DownloadManager2.getInstance().getProgress(downloadUrl, packageName, downloadType, downloadSource);
            progressDrawable.setProgress((float) progress);
            actionText.setText(label);
        } else {
            // While the drawable animates back to its default look, the text is left as is; the
            // animator listener writes label when the animation ends.
            if (!progressDrawable.isAnimating()) {
                actionText.setText(label);
            }
        }
    }
}
