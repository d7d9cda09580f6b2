/*
 * Shows an ad's download state as a right-aligned button: a status text view over a
 * ProgressDrawable2, plus an "installing" label in the same frame. bindAd shows it when the ad has
 * a download flag and package name, stores the download key through startDownload and applies the
 * style. While attached, a StatusListener registered with DownloadManager2 calls updateStatus on
 * each change. updateStatus picks the label from string resources by status and switches between
 * the two child views. Night-mode callbacks recolor from the stored buttonConfig, and detaching
 * unregisters with the same key fields.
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
import com.common.advertise.plugin.views.drawable.ProgressDrawable2;

public class InstallButtonGravityRight extends FrameLayout implements View.OnClickListener, NightModeManager.NightModeListener {

    /**
     * Visible for every state except app-center completion; its background is progressDrawable.
     */
    private AdTextView statusTextView;
    private AdTextView installingText;
    /**
     * Draws progress behind statusTextView; updateStatus defers text changes while it animates.
     */
    private ProgressDrawable2 progressDrawable;
    private StatusListener downloadCallback;
    /**
     * downloadUrl, packageName, downloadMode and downloadSource together are the key for every
     * DownloadManager2 call; unregistering needs the same values that were registered.
     */
    private String downloadUrl;
    private String packageName;
    private int downloadMode;
    /**
     * Set only while attached to a window; gates registration in startDownload.
     */
    private boolean attached;
    /**
     * Label kept for the animation-end listener to apply once the drawable stops animating.
     */
    private String statusText;
    private int downloadSource;

    // to adapt night mode
    private InstallButtonConfig buttonConfig;
    private int progressStrokeWidth;
    private int bgStrokeWidth;

    /**
     * Attributes are read before initViews so the stroke widths reach the drawable when it is
     * created.
     */
    public InstallButtonGravityRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(context, attrs);
        initViews();
    }

    public void readStyleAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Reuses the InstallButton styleable and dimen defaults; without attrs both widths stay 0.
        TypedArray from = context.obtainStyledAttributes(attrs, R.styleable.InstallButton, 0, 0);
        if (from == null) {
            return;
        }
        int defaultProgressStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_progress_stroke_width);
        progressStrokeWidth = from.getDimensionPixelSize(R.styleable.InstallButton_progressStrokeWidth, defaultProgressStrokeWidth);
        int defaultBgStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.pgy_ad_install_button_default_bg_stroke_width);
        bgStrokeWidth = from.getDimensionPixelSize(R.styleable.InstallButton_bgStrokeWidth, defaultBgStrokeWidth);
        from.recycle();
    }

    private void initViews() {
        statusTextView = new AdTextView(getContext());
        statusTextView.setGravity(Gravity.CENTER); //文本内容居中
        progressDrawable = new ProgressDrawable2(getContext());
        progressDrawable.setStrokeWidth(progressStrokeWidth);
        progressDrawable.setBgStrokeWidth(bgStrokeWidth);
        // Applies the deferred statusText once the drawable's return-to-default animation ends.
        progressDrawable.setToDefaultListener(new ProgressDrawable2.SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                statusTextView.setText(statusText);
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        //ProgressDrawable继承自Drawable
        statusTextView.setBackgroundDrawable(progressDrawable);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(statusTextView, params); //添加文本视图

        installingText = new AdTextView(getContext());
        installingText.setText(getResources().getString(R.string.installing)); // 正在安装
        installingText.setGravity(Gravity.CENTER);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both children are right-aligned, so the installing label sits at the right edge too.
        params.gravity = Gravity.RIGHT;
        addView(installingText, params);

        // Each download status change triggers an animated refresh.
        downloadCallback = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                updateStatus(true);
            }
        };
    }

    /**
     * Outside listener, reached only through onClick after bindAd installs this view as the
     * framework listener.
     */
    private View.OnClickListener clickListener;// 实际的 click listener

    @Override
    public void onClick(View v) {
        if (this.clickListener != null)
            this.clickListener.onClick(v);
    }

    /**
     * {@link View.OnClickListener} 在这里是不能直接 setOnClickListener 的，
     * 要在 {@link #onClick(View)} 中手动触发该事件。
     * @param onClickListener listener
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener){
        this.clickListener = onClickListener;
    }

    public void bindAd(AdData3 adData) {
        // Needs only the download flag and a package name; updateStyle always runs, and a null
        // installButtonConfig just logs and skips styling.
        if (adData.style.download && !TextUtils.isEmpty(adData.material.downloadPackageName)) {
            setVisibility(View.VISIBLE);
            startDownload(adData.statBuff, adData.material.downloadPackageName,0, adData.material.downloadSource);
            updateStyle(adData.style.feedAdConfig.installButtonConfig, adData.style.feedAdConfig.installTextConfig);
            // super bypasses the override so clicks land in onClick and are forwarded.
            super.setOnClickListener(this);
        } else {
            setVisibility(View.GONE);
            super.setOnClickListener(null);
        }
    }


    public void startDownload(String downloadUrl, String packageName, int downloadMode, int downloadSource) {
        // Unregisters under the old key before the fields are overwritten.
        unregisterDownload();
        this.packageName = packageName;
        this.downloadMode = downloadMode;
        this.downloadUrl = downloadUrl;
        this.downloadSource = downloadSource;
        // When detached only the key is stored; onAttachedToWindow registers and refreshes later.
        if (attached) {
            //更新
            updateStatus(false);
            registerDownload();
        } else {
            Logger.debug("mAttached == false");
        }
    }

    public void updateStyle(InstallButtonConfig installButtonConfig, TextConfig installingTextConfig) {
        // Stored even when a null check below stops styling, so night mode and later updates still
        // see it.
        this.buttonConfig = installButtonConfig;
        if (installButtonConfig == null) {
            Logger.warn("updateStyle: installButtonConfig == null");
            return;
        }
        if (installingTextConfig == null) {
            Logger.warn("updateStyle: installingTextConfig == null");
            return;
        }
        statusTextView.updateStyle(installButtonConfig);
        setAlpha(NightModeManager.getInstance().getAlpha(installButtonConfig.alpha));
        progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor));//进度颜色
        progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor));  //进度背景色
        progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.solidColor));
        progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.strokeColor));
        // Paint.Cap.valueOf throws IllegalArgumentException unless stokeCap is exactly BUTT, ROUND
        // or SQUARE.
        progressDrawable.setStrokeCap(Paint.Cap.valueOf(installButtonConfig.stokeCap)); //进度圆角
        progressDrawable.setBgStrokeWidth(installButtonConfig.background.strokeWidth);//底色描边宽度
        Size size = installButtonConfig.size; //尺寸
        ViewGroup.LayoutParams textParams = statusTextView.getLayoutParams();
        // addView already gave the view params, so normally the else branch resizes them in place.
        if (textParams == null) {
            //大小
            textParams = new LayoutParams(size.width, size.height);
            //位置
            ((LayoutParams) textParams).gravity = Gravity.CENTER;
            statusTextView.setLayoutParams(textParams);
        } else {
            // TODO 这里不能 requestLayout 吗？
            textParams.width = size.width;
            textParams.height = size.height;
        }
        installingText.updateStyle(installingTextConfig);
    }

    @Override
    public void onChanged(boolean nightMode) {
        if (buttonConfig != null) { // 未设置样式时为 null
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
        // attached is set before registering, and the refresh shows the current state without
        // waiting for a callback.
        attached = true;
        NightModeManager.getInstance().addListener(this);
        registerDownload();
        //更新状态
        updateStatus(false);
    }

    private void registerDownload() {
        // No package means nothing was bound, so nothing is registered.
        if (TextUtils.isEmpty(packageName)) {
            // 未设置下载包名，直接忽略
            return;
        }
        DownloadManager2.getInstance().addListener(downloadUrl, packageName, downloadMode, downloadSource, downloadCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears attached, the drawable's listeners and both registrations, so no callbacks reach
        // a detached view.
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
        DownloadManager2.getInstance().removeListener(downloadUrl, packageName, downloadMode, downloadSource, downloadCallback);
    }

    private void updateStatus(boolean withAnimation) {
        // Without a package there is no key to query, so the views are left as they are.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadStatus downloadStatus = DownloadManager2.getInstance().getStatus(downloadUrl, packageName, downloadMode, downloadSource);//下載狀態
        Logger.debug("updateStatus: status = " + downloadStatus);
        boolean showProgress = false;
        String status = "";
        int viewType = View.VISIBLE; //默认是 VISIBLE
        // Errors, install failure and pause show "continue"; INSTALL_SUCCESS shows "open".
        // DOWNLOAD_COMPLETE outside app-center mode falls into default and shows "install", and
        // any unlabelled status does too. START and PROGRESS leave status empty, so the button
        // carries no text while the progress fill shows.
        switch (downloadStatus) {
            case INSTALL_FAILURE:
            case DOWNLOAD_ERROR:
            case DOWNLOAD_PAUSE:  //都是显示继续
                status = getResources().getString(R.string.to_be_continued); // 继续
                break;
            case INSTALL_SUCCESS:
                status = getResources().getString(R.string.open); //打开
                break;
            case DOWNLOAD_COMPLETE:
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    // 应用中心模式下显示“正在安装”
                    showProgress = false;
                    // Status stays empty here, but the status view is hidden, so only
                    // installingText shows.
                    viewType = View.INVISIBLE;
                    break;
                }
            default: //安装
                status = getResources().getString(R.string.install);
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                showProgress = true;
                break;
        }
        statusTextView.setVisibility(viewType); //对那个文本进行可见
        // installingText is shown exactly when the status view is not visible.
        installingText.setVisibility(viewType == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        progressDrawable.setShowProgress(showProgress, withAnimation);
        statusText = status;
        // With progress showing, the text is set immediately. Otherwise an animating drawable
        // leaves it to the animation-end listener.
        if (showProgress) {
            //更新进度
            int currentProgress = DownloadManager2.getInstance().getProgress(downloadUrl, packageName, downloadMode, downloadSource);
            progressDrawable.setProgress(currentProgress);
            statusTextView.setText(status);
        } else {
            if (!progressDrawable.isAnimating()) {
                statusTextView.setText(status);
            }
        }
    }
}
