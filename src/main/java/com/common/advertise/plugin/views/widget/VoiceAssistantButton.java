/*
 * Frame that shows one of four alternatives for an ad's download: an open label, an installing
 * label, a circular progress label, or a download icon, the last two stacked in a shared inner
 * container. While attached it listens to DownloadManager2 for the bound package and to
 * NightModeManager. Each status change runs updateStatus, which picks the visible child and feeds
 * progress to the ring drawable. applyStyle pushes colours, alpha, stroke cap and sizes from an
 * InstallButtonConfig into the two ProgressDrawable2 backgrounds, the labels and the icon, and
 * onChanged reapplies the colours when night mode flips. Ads without a download get an arrow icon
 * and no click handling.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public class VoiceAssistantButton extends FrameLayout implements View.OnClickListener, NightModeManager.NightModeListener {

    private ThemedTextView openLabel;
    private ThemedTextView progressLabel;
    private ThemedTextView installingLabel;
    /**
     * Background of progressLabel that draws the ring; openDrawable is the background of
     * openLabel.
     */
    private ProgressDrawable2 progressDrawable;
    private ProgressDrawable2 openDrawable;
    private ImageView downloadIcon;

    private String packageName;
    private String downloadKey;
    private boolean attached;
    /**
     * Last config given to applyStyle, reused by onChanged; null when the ad has no download.
     */
    private InstallButtonConfig buttonConfig;

    /**
     * Receives the clicks forwarded by onClick; see setOnClickListener.
     */
    private OnClickListener clickListener;
    private int downloadOffset;
    private int downloadSource;
    private StatusListener statusListener;

    public VoiceAssistantButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Children are added as open label, installing label, then the container, and FrameLayout
        // draws later children above earlier ones. Each is right-aligned and vertically centred.
        openDrawable = new ProgressDrawable2(getContext());
        openLabel = new ThemedTextView(getContext());
        openLabel.setText(R.string.open);
        openLabel.setGravity(Gravity.CENTER);
        openLabel.setBackgroundDrawable(openDrawable);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(openLabel, frameParams);

        installingLabel = new ThemedTextView(getContext());
        installingLabel.setText(getResources().getString(R.string.installing));
        installingLabel.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams installingLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        installingLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(installingLabel, installingLayoutParams);

        FrameLayout container = new FrameLayout(getContext());
        // Configured once here with stroke widths and setShowProgress; afterwards updateStatus
        // only calls setProgress on it.
        progressDrawable = new ProgressDrawable2(getContext());
        progressDrawable.setStrokeWidth(getContext().getResources().getDimensionPixelSize(
                R.dimen.pgy_ad_install_button_for_calendar_progress_stroke_width));
        progressDrawable.setBgStrokeWidth(getContext().getResources().getDimensionPixelSize(
                R.dimen.pgy_ad_install_button_for_calendar_stroke_width));
        progressDrawable.setShowProgress(true, false);
        progressLabel = new ThemedTextView(getContext());
        progressLabel.setGravity(Gravity.CENTER);
        progressLabel.setBackgroundDrawable(progressDrawable);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER;
        container.addView(progressLabel, labelParams);

        // Icon and progress label share the inner container, centred over each other; updateStatus
        // shows at most one of them.
        downloadIcon = new ImageView(getContext());
        downloadIcon.setImageResource(R.drawable.voice_assistant_download);
        int iconWidth = getResources().getDimensionPixelSize(R.dimen.voice_assistant_download_width);
        int iconHeight = getResources().getDimensionPixelSize(R.dimen.voice_assistant_download_height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight);
        layoutParams.gravity = Gravity.CENTER;
        container.addView(downloadIcon, layoutParams);

        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(container, containerLayoutParams);
        int paddingVertical = getResources().getDimensionPixelSize(R.dimen.voice_assistant_download_padding);
        setPadding(0, paddingVertical, 0, paddingVertical);

        // DownloadManager2 calls this on each status change of the registered package.
        statusListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                updateStatus();
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void bindData(AdData3 hodor) {
        // Download case: restores the download icon and its size, since an earlier bind may have
        // switched to the arrow, then tracks the package and applies the style.
        if (hodor.style.download && !TextUtils.isEmpty(hodor.material.downloadPackageName)) {
            downloadIcon.setImageResource(R.drawable.voice_assistant_download);
            ViewGroup.LayoutParams layoutParams = downloadIcon.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.voice_assistant_download_width);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.voice_assistant_download_height);
            bindDownload(hodor.statBuff, hodor.material.downloadPackageName, 0, hodor.material.downloadSource);
            applyStyle(hodor.style.feedAdConfig.installButtonConfig, hodor.style.feedAdConfig.installTextConfig);
            super.setOnClickListener(this);
        } else {
            // Non-download case: clearing buttonConfig stops onChanged from recolouring.
            // unregisterDownload runs before packageName is nulled, so removal uses the old
            // package, and with no package updateStatus returns early, leaving this arrow layout
            // in place.
            buttonConfig = null;
            unregisterDownload();
            packageName = null;
            downloadIcon.setImageResource(R.drawable._ad_arrow);
            ViewGroup.LayoutParams layoutParams = downloadIcon.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.voice_assistant_arrow_width);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.voice_assistant_arrow_height);
            downloadIcon.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.GONE);
            openLabel.setVisibility(View.GONE);
            installingLabel.setVisibility(View.GONE);
            super.setClickable(false);
        }
    }

    public void bindDownload(String key, String packageName, int offset, int source) {
        // Unregisters with the old fields before overwriting them.
        unregisterDownload();
        this.packageName = packageName;
        downloadKey = key;
        downloadOffset = offset;
        downloadSource = source;
        // When the view is detached, onAttachedToWindow registers and refreshes later.
        if (attached) {
            updateStatus();
            registerDownload();
        } else {
            Logger.info("mAttached == false");
        }
    }

    public void applyStyle(InstallButtonConfig installButtonConfig, TextConfig installingTextConfig) {
        // Stored before the null checks, so onChanged still recolours from it when the installing
        // text config is missing and the rest of the styling is skipped.
        buttonConfig = installButtonConfig;

        if (installButtonConfig == null) {
            Logger.warn("updateStyle: installButtonConfig == null");
            return;
        }

        if (installingTextConfig == null) {
            Logger.warn("updateStyle: installingTextConfig == null");
            return;
        }

        openLabel.updateStyle(installButtonConfig);
        setAlpha(NightModeManager.getInstance().getAlpha(installButtonConfig.alpha));
        progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor));
        progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor));
        progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.solidColor));
        progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.strokeColor));
        // valueOf needs the exact name of a Paint.Cap constant such as ROUND; any other string
        // throws IllegalArgumentException.
        progressDrawable.setStrokeCap(Paint.Cap.valueOf(installButtonConfig.stokeCap));
        openDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor));
        openDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor));
        openDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.solidColor));
        openDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.strokeColor));
        openDrawable.setStrokeCap(Paint.Cap.valueOf(installButtonConfig.stokeCap));

        // The open label takes the configured width and height. The progress label is made
        // size.height square, so its ring is round.
        Size size = installButtonConfig.size;
        ViewGroup.LayoutParams layoutParams = openLabel.getLayoutParams();
        layoutParams.width = size.width;
        layoutParams.height = size.height;

        ViewGroup.LayoutParams progressParams = progressLabel.getLayoutParams();
        progressParams.width = size.height;
        progressParams.height = size.height;

        installingLabel.updateStyle(installingTextConfig);
        downloadIcon.setColorFilter(NightModeManager.getInstance().getColor(installButtonConfig.downloadIconColor));
    }

    /**
     * Recolours from buttonConfig only; the stroke cap, sizes and label styles stay as applyStyle
     * left them.
     */
    @Override public void onChanged(boolean nightMode) {
        if (buttonConfig != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(buttonConfig.alpha));
            progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorColor));
            progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorBgColor));
            progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.solidColor));
            progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.strokeColor));

            openDrawable.setProgressColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorColor));
            openDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorBgColor));
            openDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.solidColor));
            openDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.strokeColor));
            downloadIcon.setColorFilter(NightModeManager.getInstance().getColor(buttonConfig.downloadIconColor));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Registered only while attached and removed in onDetachedFromWindow, so a detached view
        // gets no night-mode callbacks.
        NightModeManager.getInstance().addListener(this);
        registerDownload();
        updateStatus();
    }

    private void registerDownload() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().addListener(downloadKey, packageName, downloadOffset, downloadSource, statusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        NightModeManager.getInstance().removeListener(this);
        unregisterDownload();
    }

    private void unregisterDownload() {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().removeListener(downloadKey, packageName, downloadOffset, downloadSource, statusListener);
    }

    private void updateStatus() {
        // Nothing to show without a package; bindData's arrow layout stays as it was set.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadStatus status = DownloadManager2.getInstance().getStatus(downloadKey, packageName, downloadOffset, downloadSource);

        Logger.info("updateStatus: status = " + status);
        View activeView;
        // Status to child: start and progress show the ring, INSTALL_SUCCESS the open label,
        // DOWNLOAD_COMPLETE in app-center mode the installing label, and every other status the
        // download icon. Outside app-center mode a completed download therefore shows the icon.
        if (status == DownloadStatus.DOWNLOAD_START || status == DownloadStatus.DOWNLOAD_PROGRESS) {
            activeView = progressLabel;
        } else if (status == DownloadStatus.INSTALL_SUCCESS) {
            activeView = openLabel;
        } else if ((status == DownloadStatus.DOWNLOAD_COMPLETE && DownloadManager2.getInstance().isAppCenterMode())) {
            activeView = installingLabel;
        } else {
            activeView = downloadIcon;
        }
        // INVISIBLE rather than GONE keeps each hidden child's space in the layout.
        downloadIcon.setVisibility(downloadIcon.equals(activeView) ? VISIBLE : INVISIBLE);
        progressLabel.setVisibility(progressLabel.equals(activeView) ? VISIBLE : INVISIBLE);
        installingLabel.setVisibility(installingLabel.equals(activeView) ? VISIBLE : INVISIBLE);
        openLabel.setVisibility(openLabel.equals(activeView) ? VISIBLE : INVISIBLE);
        if (progressLabel.equals(activeView)) {
            // Progress is fetched only while the ring is visible, so otherwise the drawable keeps
            // its last value.
            int progress = DownloadManager2.getInstance().getProgress(downloadKey, packageName, downloadOffset, downloadSource);
            progressDrawable.setProgress((float) progress);
        }
    }
}
