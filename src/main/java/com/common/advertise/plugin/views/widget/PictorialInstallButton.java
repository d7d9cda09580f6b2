/*
 * A variant of the ad card download-or-open button that uses the same two stacked labels, with a
 * ProgressDrawable2 behind primaryLabel and installingLabel shown whenever primaryLabel is hidden.
 * bindData picks visibility and click handling from the ad data, bindDownload stores the
 * DownloadManager2 key, and updateStyle hands text styling to the labels' own updateStyle methods.
 * While attached, the view follows download status and night mode through listeners, and each
 * change runs updateStatus, which chooses the text, the visible label and the progress. Unlike the
 * paste variant, it sizes only its two children, never itself, and it builds a new installing
 * background on every updateStyle call.
 */
package com.common.advertise.plugin.views.widget;

import android.animation.Animator;
import android.content.Context;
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
import com.common.advertise.plugin.views.drawable.BackgroundDrawable;
import com.common.advertise.plugin.views.drawable.ProgressDrawable2;

/**
 * 贴片 原生广告的按钮(图文)
 **/

public class PictorialInstallButton extends FrameLayout implements View.OnClickListener, NightModeManager.NightModeListener {


    /**
     * Together with downloadPackageName, downloadId and downloadSource, this forms the key for
     * every DownloadManager2 call; bindData fills it from data.statBuff and always passes a
     * downloadId of 0.
     */
    private String downloadUrl;
    private String downloadPackageName;
    private int downloadId;
    private ProgressDrawable2 progressDrawable;
    private AdTextView primaryLabel;
    private AdTextView installingLabel;
    private InstallButtonConfig installButtonConfig;
    /**
     * Last text chosen by updateStatus; it is applied when the progress drawable finishes
     * animating back to its default state.
     */
    private String buttonText;

    /**
     * Gates listener registration in bindDownload, and onAttachedToWindow registers later when the
     * view is not yet attached.
     */
    private boolean attached;
    private StatusListener downloadListener;
    /**
     * Holds the caller's listener, which is reached only through onClick once bindData has set
     * this view as its own click handler.
     */
    private OnClickListener clickListener;
    /**
     * Stroke widths stay 0 when attrs is null, and they must be set before setupViews passes them
     * to the drawable.
     */
    private int progressStrokeWidth;
    private int bgStrokeWidth;
    private int downloadSource;

    /**
     * When true, the title from the button setting replaces the install string as the idle text.
     */
    private boolean customTextEnabled = false;
    private String customButtonText = "";

    public PictorialInstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
        setupViews();
    }

    /**
     * Reads the two stroke widths from the InstallButton styleable and falls back to the dimension
     * resources for any attribute that is missing.
     */
    public final void readStyleAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InstallButton, 0, 0);
        if (a == null) {
            return;
        }

        int defStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_progress_stroke_width);
        progressStrokeWidth = a.getDimensionPixelSize(R.styleable.InstallButton_progressStrokeWidth, defStrokeWidth);

        int defStokeWidth = context.getResources().getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_bg_stroke_width);
        bgStrokeWidth = a.getDimensionPixelSize(R.styleable.InstallButton_bgStrokeWidth, defStokeWidth);

        a.recycle();
    }

    private void setupViews() {
        // initialize primary label
        primaryLabel = new AdTextView(getContext());
        primaryLabel.setGravity(Gravity.CENTER);

        // initialize progress drawable
        progressDrawable = new ProgressDrawable2(getContext());
        progressDrawable.setStrokeWidth((float) progressStrokeWidth);
        progressDrawable.setBgStrokeWidth((float) bgStrokeWidth);
        // When the drawable returns to default, buttonText is written to the label; updateStatus
        // skips setText while the drawable animates, so the text changes only after the animation.
        progressDrawable.setToDefaultListener(new ProgressDrawable2.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                primaryLabel.setText(buttonText);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });

        NightModeManager.applyNightModeToView(primaryLabel, 2);
        primaryLabel.setBackgroundDrawable(progressDrawable);

        // set layout params
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(primaryLabel, params);

        // Unlike primaryLabel, this label gets night-mode handling and a background only in
        // updateStyle.
        installingLabel = new AdTextView(getContext());
        installingLabel.setText(getResources().getString(R.string.installing));
        installingLabel.setGravity(Gravity.CENTER);

        // set layout params
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(installingLabel, params);

        // initialize download listener
        downloadListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                updateStatus(true);
            }
        };
    }

    /**
     * Forwards each click to the caller's listener; a click arrives here only after bindData has
     * called super.setOnClickListener(this).
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * For example, buttonType DOWNLOAD_OR_OPEN with title Go shows the button with Go as its idle
     * text, and any other buttonType hides it. With no button setting, the button shows only when
     * style.download is true and a package name is present.
     */
    public void bindData(AdData3 data) {
        Logger.d("ClickButtonSetting = " + data.material.buttonSetting);
        if (data.material.buttonSetting != null && !TextUtils.isEmpty(data.material.buttonSetting.buttonType)) {

            //点击按钮设置

            if ("DOWNLOAD_OR_OPEN".equals(data.material.buttonSetting.buttonType)) {
                customTextEnabled = true;
                customButtonText = data.material.buttonSetting.buttonTitle;
                setVisibility(VISIBLE);
                bindDownload(data.statBuff, data.material.downloadPackageName, 0, data.material.downloadSource);
                updateStyle(data.style.feedAdConfig.installButtonConfig, data.style.feedAdConfig.installTextConfig);
                super.setOnClickListener(this);
            } else {
                setVisibility(GONE);
                super.setOnClickListener(null);
            }
        } else {
            if (!data.style.download || TextUtils.isEmpty(data.material.downloadPackageName)) {
                setVisibility(GONE);
                super.setOnClickListener(null);
            } else {
                customTextEnabled = false;
                setVisibility(VISIBLE);
                bindDownload(data.statBuff, data.material.downloadPackageName, 0, data.material.downloadSource);
                updateStyle(data.style.feedAdConfig.installButtonConfig, data.style.feedAdConfig.installTextConfig);
                super.setOnClickListener(this);
            }
        }
    }

    /**
     * Removes the listener under the old key before saving the new key; reversing this order would
     * leave the old registration in place.
     */
    public void bindDownload(String url, String packageName, int downloadId, int downloadSource) {
        // un-register download status listener
        unregisterDownloadListener();

        // save parameters
        this.downloadPackageName = packageName;
        this.downloadId = downloadId;
        this.downloadUrl = url;
        this.downloadSource = downloadSource;

        // update status without animation
        if (attached) {
            updateStatus(false);

            // register download status listener
            registerDownloadListener();

        } else {
            Logger.d("mAttached == false");
        }
    }

    /**
     * The config is stored before the null checks, so onChanged still recolors the drawable when
     * installingTextConfig is null and the rest of the styling is skipped.
     */
    public void updateStyle(InstallButtonConfig installButtonConfig, TextConfig installingTextConfig) {
        this.installButtonConfig = installButtonConfig;
        if (installButtonConfig == null) {
            Logger.w("updateStyle: installButtonConfig == null");
            return;
        }

        if (installingTextConfig == null) {
            Logger.w("updateStyle: installingTextConfig == null");
            return;
        }

        // Font, text color and text size for the primary label come from the label's own
        // updateStyle, not from this class.
        primaryLabel.updateStyle(installButtonConfig);
        setAlpha(NightModeManager.getInstance().getAlpha(installButtonConfig.alpha));
        progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor));
        progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor));
        progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.solidColor));
        progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.strokeColor));
        // Enum.valueOf throws unless stokeCap is exactly BUTT, ROUND or SQUARE.
        progressDrawable.setStrokeCap(Paint.Cap.valueOf(installButtonConfig.stokeCap));
        progressDrawable.setBgStrokeWidth((float) installButtonConfig.background.strokeWidth);

        Size size = installButtonConfig.size;
        ViewGroup.LayoutParams lp = primaryLabel.getLayoutParams();
        // A label without layout params gets centered params of the configured size. Otherwise
        // only the width and height are changed in place, and the RIGHT gravity from setupViews is
        // kept.
        if (lp == null) {
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(size.width, size.height);
            fp.gravity = Gravity.CENTER;
            primaryLabel.setLayoutParams(fp);
        } else {
            lp.width = size.width;
            lp.height = size.height;
        }

        NightModeManager.applyNightModeToView(installingLabel, 2);
        // A fresh drawable is built on each call from the configured background, so the installing
        // label matches the button's idle look.
        BackgroundDrawable bg = new BackgroundDrawable();
        bg.apply(installButtonConfig.background);
        installingLabel.setBackgroundDrawable(bg);
        ViewGroup.LayoutParams installLp = installingLabel.getLayoutParams();
        if (installLp == null) {
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(size.width, size.height);
            fp.gravity = Gravity.CENTER;
            installingLabel.setLayoutParams(fp);
        } else {
            installLp.width = size.width;
            installLp.height = size.height;
        }

        // The installing label's font, color and size come from installingTextConfig.
        installingLabel.updateStyle(installingTextConfig);

    }

    @Override
    public void onChanged(boolean dayNightModeChanged) {
        if (installButtonConfig != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(installButtonConfig.alpha));
            progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor));
            progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor));
            progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.solidColor));
            progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.strokeColor));
        }
    }

    /**
     * Lifecycle Start
     **/

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Marks the view attached, then subscribes to night mode and to the current download key
        // before showing the current status without animation.
        attached = true;

        // add night mode listener
        NightModeManager.getInstance().addListener(this);

        // register download status listener
        registerDownloadListener();

        // update status without animation
        updateStatus(false);
    }

    private void registerDownloadListener() {
        // No package name means nothing to observe. register and unregister skip that case alike,
        // and updateStatus only shows the default text.
        if (TextUtils.isEmpty(downloadPackageName)) {
            return;
        }

        DownloadManager2.getInstance().addListener(downloadUrl, downloadPackageName, downloadId, downloadSource, downloadListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the drawable's listeners on detach, then drops both subscriptions; bindDownload
        // will not register again until the next attach.
        attached = false;

        if (progressDrawable != null) {
            progressDrawable.removeListeners();
        }

        // remove night mode listener
        NightModeManager.getInstance().removeListener(this);

        // un-register download status listener
        unregisterDownloadListener();
    }

    /**
     * Must see the same key that registerDownloadListener used, which is why bindDownload calls it
     * first.
     */
    private void unregisterDownloadListener() {
        if (TextUtils.isEmpty(downloadPackageName)) {
            return;
        }

        DownloadManager2.getInstance().removeListener(downloadUrl, downloadPackageName, downloadId, downloadSource, downloadListener);
    }

    /**
     * Lifecycle End
     **/

    private void updateStatus(boolean animated) {
        // With no package there is no status to ask for, so the idle text is shown at once without
        // progress or animation.
        if (TextUtils.isEmpty(downloadPackageName)) {
            primaryLabel.setVisibility(View.VISIBLE);
            installingLabel.setVisibility(View.INVISIBLE);
            progressDrawable.setShowProgress(false, false);
            buttonText = customTextEnabled ? customButtonText : getResources().getString(R.string.install);
            primaryLabel.setText(buttonText);
            return;
        }

        // get download status
        DownloadStatus status = DownloadManager2.getInstance().getStatus(downloadUrl, downloadPackageName, downloadId, downloadSource);
        Logger.d("updateStatus: status = " + status);

        // initialize
        int visibility = View.VISIBLE;
        boolean showProgress = false;
        String text = "";

        // determine visibility and text
        switch (status) {
            case DOWNLOAD_PAUSE:
            case DOWNLOAD_ERROR:
            case INSTALL_FAILURE:

                text = getResources().getString(R.string.to_be_continued);
                break;

            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:

                showProgress = true;
                break;

            case INSTALL_SUCCESS:

                text = getResources().getString(R.string._install_progress_bar_text_open);
                break;

            // In app-center mode the installing label replaces primaryLabel, through the
            // visibility flip below.
            case DOWNLOAD_COMPLETE:
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    // hidden by default
                    visibility = View.INVISIBLE;
                    break;
                }
                // otherwise falls through to the default text

            default:

                text = customTextEnabled ? customButtonText : getResources().getString(R.string.install);
                break;
        }

        // set primary label visibility and text
        primaryLabel.setVisibility(visibility);

        // Exactly one of the stacked labels is visible, depending on whether primaryLabel is.
        installingLabel.setVisibility(visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);

        // animate to show progress or not
        progressDrawable.setShowProgress(showProgress, animated);

        // save text value
        buttonText = text;

        // While the drawable is still animating out of progress, setting the text is left to the
        // to-default listener.
        if (showProgress) {
            int progress = DownloadManager2.getInstance().getProgress(downloadUrl, downloadPackageName, downloadId, downloadSource);
            progressDrawable.setProgress((float) progress);
            primaryLabel.setText(text);
        } else if (!progressDrawable.isAnimating()) {
            primaryLabel.setText(text);
        }
    }
}
