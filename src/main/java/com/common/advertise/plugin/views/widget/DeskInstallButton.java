/*
 * Download-status badge for an ad: a small icon pinned to the bottom end corner that follows one
 * download in DownloadManager2 and reports progress to a listener. bindAd shows it only for
 * download-styled ads with a package name and binds a key made of statBuff as the URL, the package
 * name, id 0 and the material's download source. A StatusListener is registered under that key
 * only while the view is attached; each status change re-reads status and progress, swaps the icon
 * and calls the download and progress listeners. bindDownload may run before or after attachment,
 * since onAttachedToWindow registers any key bound earlier.
 */
package com.common.advertise.plugin.views.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.advertise.R;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.style.DefaultAdView.DownloadListener2;
import com.common.advertise.plugin.views.style.DefaultAdView.ProgressListener;

public class DeskInstallButton extends FrameLayout implements View.OnClickListener, NightModeManager.NightModeListener {

    private ProgressListener progressListener;
    private OnClickListener clickListener;
    private DownloadListener2 downloadListener;
    /**
     * True between attach and detach; bindDownload registers right away only in that window.
     */
    private boolean attached;
    private String packageName;
    private String downloadUrl;
    private int downloadId;
    private int downloadType;
    private StatusListener statusListener;
    private ImageView iconView;

    public DeskInstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        iconView = new ImageView(getContext());

        int w = getResources().getDimensionPixelSize(R.dimen.download_width);
        int h = getResources().getDimensionPixelSize(R.dimen.download_height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = Gravity.BOTTOM | Gravity.END;

        addView(iconView, params);

        // Each callback re-reads the full status from the manager, as onStatusChanged carries no
        // data.
        statusListener = new StatusListener() {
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

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public void setOnDownloadListener(DownloadListener2 l) {
        this.downloadListener = l;
    }

    public void setOnProgressListener(ProgressListener l) {
        progressListener = l;
    }

    public void bindAd(AdData3 adData) {
        if (adData.style.download && !TextUtils.isEmpty(adData.material.downloadPackageName)) {
            setVisibility(VISIBLE);

            iconView.setImageResource(R.drawable.download_normal);
            iconView.setVisibility(VISIBLE);

            bindDownload(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);

            // super is used because setOnClickListener is overridden to store an outside listener;
            // clicks then reach onClick, which forwards them.
            super.setOnClickListener(this);
        } else {
            setVisibility(GONE);
            // Clearing through super detaches onClick for hidden badges.
            super.setOnClickListener(null);
        }
    }

    public void bindDownload(String downloadUrl, String packageName, int downloadId, int downloadType) {
        // Unregistering has to come before the fields are overwritten, because removal is keyed by
        // the old URL, package, id and type.
        unregisterDownload();
        this.packageName = packageName;
        this.downloadUrl = downloadUrl;
        this.downloadId = downloadId;
        this.downloadType = downloadType;
        // While detached the key is only stored; onAttachedToWindow registers it and refreshes the
        // status.
        if (attached) {
            updateStatus(false);
            registerDownload();
        } else {
            Logger.debug("mAttached == false");
        }
    }

    @Override
    public void onChanged(boolean isNightMode) {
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
        // An empty package name means nothing is bound, so no listener is added.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().addListener(downloadUrl, packageName, downloadId, downloadType, statusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        NightModeManager.getInstance().removeListener(this);
        unregisterDownload();
    }

    private void unregisterDownload() {
        // Same guard as registerDownload, so unbinding with no package does nothing.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        DownloadManager2.getInstance().removeListener(downloadUrl, packageName, downloadId, downloadType, statusListener);
    }

    private void updateStatus(boolean fromCallback) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadStatus downloadStatus = DownloadManager2.getInstance().getStatus(downloadUrl, packageName, downloadId, downloadType);
        Logger.debug("updateStatus: status = " + downloadStatus);
        boolean downloading = false;
        iconView.setVisibility(VISIBLE);
        // Error, failed install and pause show the normal icon again; start and progress mark a
        // download in progress; a finished install reports 100 and hides the icon.
        switch (downloadStatus) {
            case DOWNLOAD_ERROR:
            case INSTALL_FAILURE:
            case DOWNLOAD_PAUSE:
                getResources().getString(R.string.to_be_continued);
                iconView.setImageResource(R.drawable.download_normal);
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS: {
                downloading = true;
                // The start icon is set only when a download listener exists; without one the icon
                // keeps its previous image.
                if (downloadListener != null) {
                    downloadListener.onDownload();
                    iconView.setImageResource(R.drawable.download_start);
                }
                break;
            }
            case INSTALL_SUCCESS:
                getResources().getString(R.string.open);
                // progressListener has no null check here or below, so it must be set before a
                // bound download reaches these states.
                progressListener.onProgress(100);
                iconView.setVisibility(GONE);
                break;
            case DOWNLOAD_COMPLETE:
                // In app-center mode a completed download leaves the view as it is; otherwise it
                // falls through to the default case.
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    break;
                }
            default:
                getResources().getString(R.string.install);
                break;
        }

        if (downloading) {
            // Progress is scaled by 0.9, so 50 becomes 45 and a full download reports 90; 100
            // comes only from INSTALL_SUCCESS.
            int progress = DownloadManager2.getInstance().getProgress(downloadUrl, packageName, downloadId, downloadType);
            progressListener.onProgress((float) (progress * 0.9));
        }
    }
}
