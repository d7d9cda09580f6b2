/*
 * Shows an ad's download or install state as a button made of a status text view, whose background
 * is a ProgressDrawable2, and a centered "installing" label in the same frame. bindAd decides
 * visibility and button text from the ad data. startDownload then stores the download key
 * (statBuff as URL, package name, mode, source) and, while the view is attached, registers a
 * StatusListener with DownloadManager2. Each status change runs updateStatus, which reads status
 * and progress back and switches between the two child views. Attaching registers and refreshes,
 * detaching unregisters with the same key, and night-mode changes recolor from the stored
 * buttonConfig.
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
import com.common.advertise.plugin.data.style.Magin;
import com.common.advertise.plugin.data.style.Size;
import com.common.advertise.plugin.data.style.TextConfig;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.ButtonTextUtils;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.drawable.ProgressDrawable2;

/**
 * 下载按钮
 */
public class InstallButton extends FrameLayout implements View.OnClickListener, NightModeManager.NightModeListener {

    /**
     * Main button text; its background is progressDrawable, and updateStatus hides it (INVISIBLE)
     * whenever installingText must show instead.
     */
    private AdTextView statusTextView;
    /**
     * 正在安装字样
     */
    private AdTextView installingText;
    /**
     * Background of statusTextView that draws the progress fill. Its end-of-animation listener
     * writes the latest statusText, because updateStatus skips setText while it animates.
     */
    private ProgressDrawable2 progressDrawable;
    /**
     * Registered with DownloadManager2 under the current key; each status change triggers an
     * animated updateStatus.
     */
    private StatusListener downloadCallback;
    /**
     * downloadUrl, packageName, downloadMode and downloadSource together form the key passed to
     * every DownloadManager2 call, so removeListener only matches if these still hold the values
     * used for addListener.
     */
    private String downloadUrl;
    private String packageName;
    private int downloadMode;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; startDownload registers the
     * listener only while this is set.
     */
    private boolean attached;
    /**
     * 安装状态文本
     */
    private String statusText;
    private int downloadSource;

    // to adapt night mode
    private InstallButtonConfig buttonConfig;
    /**
     * Read from XML by readStyleAttrs; both stay 0 when the view is built without attributes.
     */
    private int progressStrokeWidth;
    private int bgStrokeWidth;

    /**
     * readStyleAttrs must run before initViews, because initViews passes the two stroke widths to
     * the drawable when it creates it.
     */
    public InstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(context, attrs);
        initViews();
    }
    public void readStyleAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Reads the InstallButton styleable; the array is recycled once both widths are taken,
        // falling back to the dimen defaults when an attribute is absent.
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

    //文字的安装进度条和动画
    private void initViews() {
        statusTextView = new AdTextView(getContext());
        statusTextView.setGravity(Gravity.CENTER);
        progressDrawable = new ProgressDrawable2(getContext());
        progressDrawable.setStrokeWidth(progressStrokeWidth);
        progressDrawable.setBgStrokeWidth(bgStrokeWidth);
        // When the drawable finishes animating back to its default look, this shows the statusText
        // that updateStatus deferred during the animation.
        progressDrawable.setToDefaultListener(new ProgressDrawable2.SimpleAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                statusTextView.setText(statusText);
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        NightModeManager.applyNightModeToView(statusTextView, 2);
        statusTextView.setBackgroundDrawable(progressDrawable);
        //statusTextView 是安装进度条
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        addView(statusTextView, params);

        installingText = new AdTextView(getContext());
        installingText.setText(getResources().getString(R.string.installing));
        installingText.setGravity(Gravity.CENTER);
        //正在安装 正在安装的文字控件
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centered over the status view; outside text-progress mode updateStatus keeps exactly one
        // of the two visible.
        params.gravity = Gravity.CENTER;
        addView(installingText, params);

        downloadCallback = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                updateStatus(true);
            }
        };
    }

    /**
     * Holds the outside listener. The framework listener is this view itself, set through super in
     * bindAd, so outside clicks arrive only after a bind that shows the button.
     */
    private View.OnClickListener clickListener;// 实际的 click listener

    @Override
    public void onClick(View v) {
        if (this.clickListener != null)
            this.clickListener.onClick(v);
    }

    /**
     * 设置外界的点击事件
     * 拦截它走自己的
     * @param onClickListener listener
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener){
        // Only stores the listener and never calls super, so the framework keeps routing clicks to
        // onClick, which forwards them here.
        this.clickListener = onClickListener;
    }

    /**
     * Binds and also applies the ad's style.
     */
    public void bindAd(AdData3 adData) {
        bindAd(adData, true);
    }

    /**
     * adData, its material, style and feedAdConfig must be non-null. animate only decides whether
     * updateStyle runs, so false keeps the current look. With the gate on and a non-empty
     * buttonSetting action, only "DOWNLOAD_OR_OPEN" shows the button, with buttonSetting.buttonTitle.
     * That path checks neither style.download nor the package name.
     */
    public void bindAd(AdData3 adData, boolean animate) {
        // The gate picks the rule set: gate on uses buttonSetting when it has a type, otherwise
        // the install-text rule below.
        boolean gate = TrackGateRegistry.getGate().isEnabled();
        if (gate){
            Logger.debug("ClickButtonSetting = " + adData.material.buttonSetting);
            if (adData.material.buttonSetting != null && !TextUtils.isEmpty(adData.material.buttonSetting.buttonType)){
                if (adData.material.buttonSetting.buttonType.equals("DOWNLOAD_OR_OPEN")){
                    // buttonText is set before startDownload because startDownload may call
                    // updateStatus straight away, which builds the label from buttonText.
                    buttonText = adData.material.buttonSetting.buttonTitle;
                    setVisibility(VISIBLE);
                    startDownload(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
                    if (animate) {
                        updateStyle(adData.style.feedAdConfig.installButtonConfig, adData.style.feedAdConfig.installTextConfig);
                    }
                    // super bypasses the override above, making this view the click target so
                    // onClick can forward to clickListener.
                    super.setOnClickListener( this);
                }else {
                    // Any other non-empty buttonType hides the button and drops the framework
                    // click listener.
                    setVisibility(GONE);
                    super.setOnClickListener(null);
                }

            }else {
                // Needs the download flag, a package name and install text, but unlike the
                // gate-off rule it does not require installButtonConfig.
                if (adData.style.download && !TextUtils.isEmpty(adData.material.downloadPackageName) && !TextUtils.isEmpty(adData.material.installButtonText)) {
                    setVisibility(VISIBLE);
                    buttonText = adData.material.installButtonText;
                    startDownload(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
                    if (animate) {
                        updateStyle(adData.style.feedAdConfig.installButtonConfig, adData.style.feedAdConfig.installTextConfig);
                    }
                    super.setOnClickListener(this);
                } else {
                    setVisibility(GONE);
                    super.setOnClickListener(null);
                }
            }
        }else {
            // With the gate off, installButtonConfig must also be non-null before the button is
            // shown.
            if (adData.style.download && !TextUtils.isEmpty(adData.material.downloadPackageName) && adData.style.feedAdConfig.installButtonConfig != null && !TextUtils.isEmpty(adData.material.installButtonText)) {
                setVisibility(VISIBLE);
                buttonText = adData.material.installButtonText;
                startDownload(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
                if (animate) {
                    updateStyle(adData.style.feedAdConfig.installButtonConfig, adData.style.feedAdConfig.installTextConfig);
                }
                super.setOnClickListener(this);
            } else {
                setVisibility(GONE);
                super.setOnClickListener(null);
            }
        }
    }

    /**
     * Unregisters the old key first, while the fields still hold it; overwriting them first would
     * leave the old listener registered.
     */
    public void startDownload(String downloadUrl, String packageName, int downloadMode, int downloadSource) {
        unregisterDownload();
        this.packageName = packageName;
        this.downloadMode = downloadMode;
        this.downloadUrl = downloadUrl;
        this.downloadSource = downloadSource;
        // When detached, only the key is stored; onAttachedToWindow registers it and refreshes the
        // state later.
        if (attached) {
            updateStatus(false);
            registerDownload();
        } else {
            Logger.debug("mAttached == false");
        }
    }

    /**
     * buttonConfig is stored before the null checks, so onChanged and updateStatus use it even
     * when a missing installingTextConfig stops styling here.
     */
    public void updateStyle(InstallButtonConfig installButtonConfig, TextConfig installingTextConfig) {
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
        progressDrawable.setCornerRadius(installButtonConfig.background.cornerRadius);
        progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorColor)); //进度颜色
        progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(installButtonConfig.indicatorBgColor)); //进度背景色
        progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.solidColor));
        progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(installButtonConfig.background.strokeColor));
        // Paint.Cap.valueOf accepts only the exact names BUTT, ROUND or SQUARE; any other string
        // throws IllegalArgumentException.
        progressDrawable.setStrokeCap(Paint.Cap.valueOf(installButtonConfig.stokeCap)); //进度圆角
        progressDrawable.setBgStrokeWidth(installButtonConfig.background.strokeWidth);//底色描边宽度
        Size size = installButtonConfig.size;
        ViewGroup.LayoutParams textParams = statusTextView.getLayoutParams();
        if (textParams == null) {
            textParams = new LayoutParams(size.width, size.height);
            ((LayoutParams) textParams).gravity = Gravity.CENTER;
            statusTextView.setLayoutParams(textParams);
        } else {
            // TODO 这里不能 requestLayout 吗？
            textParams.width = size.width;
            textParams.height = size.height;
        }
        ViewGroup.LayoutParams selfParams = getLayoutParams();
        // Margins are applied only when the parent supplied MarginLayoutParams; setLayoutParams is
        // called again so the new margins take effect.
        if (selfParams instanceof MarginLayoutParams) {
            Magin.applyToLayoutPara((MarginLayoutParams) selfParams, installButtonConfig.buttonMargin);
            setLayoutParams(selfParams);
        }
        installingText.updateStyle(installingTextConfig);
    }

    /**
     * Selects the percentage-text mode in updateStatus; the setter does not refresh, so it applies
     * from the next status update.
     */
    private boolean showTextProgress = false;
    /**
     * Base label passed to ButtonTextUtils; stays empty until bindAd sets it.
     */
    private String buttonText = "";

    @Override
    public void onChanged(boolean nightMode) {
        if (buttonConfig != null) {
            setAlpha(NightModeManager.getInstance().getAlpha(buttonConfig.alpha));
            progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorColor)); //进度颜色
            progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorBgColor)); //进度背景色
            progressDrawable.setBgColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.solidColor));
            progressDrawable.setBgStrokeColorIdle(NightModeManager.getInstance().getColor(buttonConfig.background.strokeColor));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        NightModeManager.getInstance().addListener(this);
        registerDownload();
        updateStatus(false);
    }

    private void registerDownload() {
        // An empty package name means nothing is bound, so there is nothing to register.
        if (TextUtils.isEmpty(packageName)) {
            // 未设置下载包名，直接忽略
            return;
        }
        DownloadManager2.getInstance().addListener(downloadUrl, packageName, downloadMode, downloadSource, downloadCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the drawable's listeners and both registrations, so a detached view gets neither
        // night-mode nor download callbacks.
        super.onDetachedFromWindow();
        attached = false;
        if (progressDrawable != null) {
            //取消监听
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

    // 是否以文字显示下载进度
    public void setShowTextProgress(boolean show) {
        showTextProgress = show;
    }
    //进度动画改变状态
    private void updateStatus(boolean withAnimation) {
        // Nothing bound yet, so the views keep whatever they last showed.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadStatus downloadStatus = DownloadManager2.getInstance().getStatus(downloadUrl, packageName, downloadMode, downloadSource);
        Logger.debug("updateStatus: status = " + downloadStatus);
        boolean showProgress = false;
        int viewType = View.VISIBLE;
        // DOWNLOAD_COMPLETE in app-center mode hides the status view so installingText shows.
        // Otherwise it falls through with DOWNLOAD_PAUSE and INSTALL_SUCCESS, which recolor
        // through the non-idle setters, then into the error cases, leaving progress off. START and
        // PROGRESS turn progress on, and any status without a label keeps the defaults: no
        // progress, visible.
        switch (downloadStatus) {
            case DOWNLOAD_COMPLETE:
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    // 应用中心模式下显示“正在安装”
                    showProgress = false;
                    viewType = View.INVISIBLE;
                    break;
                }
            case DOWNLOAD_PAUSE:
            case INSTALL_SUCCESS: //打开
                // 状态变化时替换ProgressDrawable的颜色
                if (buttonConfig != null) {
                    progressDrawable.setProgressColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorColor));
                    progressDrawable.setProgressBgColor(NightModeManager.getInstance().getColor(buttonConfig.indicatorBgColor));
                    progressDrawable.setBgColor(NightModeManager.getInstance().getColor(buttonConfig.background.solidColor));
                    progressDrawable.setBgStrokeColor(NightModeManager.getInstance().getColor(buttonConfig.background.strokeColor));
                }
            case INSTALL_FAILURE:
            case DOWNLOAD_ERROR:
                showProgress = false;
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS: //下载中，显示进度
                showProgress = true;
                break;
        }
        if (!showTextProgress) {
            statusTextView.setVisibility(viewType); //这里是安装状态的button控件，有动画
            // installingText is shown exactly when statusTextView is not visible, e.g. INVISIBLE
            // for app-center completion.
            installingText.setVisibility(viewType == View.VISIBLE ? View.INVISIBLE : View.VISIBLE); //正在安装的button
            progressDrawable.setShowProgress(showProgress, withAnimation);
            String status = ButtonTextUtils.getButtonText(getContext(), downloadStatus, buttonText);
            statusText = status;
            // While progress shows, text is set at once. Otherwise an animating drawable defers
            // the text to the animation-end listener, which reads statusText.
            if (showProgress) {
                int currentProgress = DownloadManager2.getInstance().getProgress(downloadUrl, packageName, downloadMode, downloadSource);
                progressDrawable.setProgress(currentProgress);
                statusTextView.setText(status);
            } else {
                if (!progressDrawable.isAnimating()) {
                    statusTextView.setText(status);
                }
            }
        } else {
            // Text mode ignores viewType, so even app-center completion shows the status view; the
            // drawable's progress fill is turned off.
            installingText.setVisibility(View.GONE);
            statusTextView.setVisibility(View.VISIBLE);
            progressDrawable.setShowProgress(false, false);
            String status = ButtonTextUtils.getTextProgressButtonText(getContext(), downloadStatus, buttonText);
            // 下载中或暂停时在状态后面加入百分比
            if (showProgress || downloadStatus == DownloadStatus.DOWNLOAD_PAUSE) {
                int currentProgress = DownloadManager2.getInstance().getProgress(downloadUrl, packageName, downloadMode, downloadSource);
                status += " " + currentProgress + "%";
            }
            statusTextView.setText(status);
            statusText = status;
        }
    }

}
