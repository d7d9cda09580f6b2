/*
 * Reports the download, install and launch events of one Task for the ad data set on it, and does
 * nothing while that data is null. Each reporting callback first checks isTrackable, then passes
 * the event to the gate's shouldTrack, using TrackEvent values when the gate is enabled and
 * ExposureMode values otherwise, and then calls the matching AdEventTracker method.
 */
package com.common.advertise.plugin.download.client;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.event.ExposureMode;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.tracking.AdEventTracker;

/**
 * 统计事件监听器
 * <p>
 * 根据任务的下载、安装、打开事件上报所关联广告数据的统计。
 */
public class TrackListener implements TaskListener {
    /**
     * Set by DownloadManager2 when a download is prepared or executed, and cleared to null by
     * release.
     */
    private AdData3 data;

    public void setData(AdData3 data) {
        this.data = data;
    }

    /**
     * True only when data is set and its adConfig has the exposure event of the scheme the gate
     * selects; the packageName argument does not affect the result.
     */
    private boolean isTrackable(String packageName) {
        return data != null && data.adConfig.hasEvent(TrackGateRegistry.getGate().isEnabled() ? TrackEvent.EXPOSURE : ExposureMode.EXPOSURE);
    }
    @Override
    public void onDownloadStart(String packageName) {
        if (isTrackable(packageName)) {
            if(TrackGateRegistry.getGate().isEnabled()) {
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.DOWNLOAD, data);
            } else {
                TrackGateRegistry.getGate().shouldTrack(ExposureMode.DOWNLOAD, data);
            }
            AdEventTracker.getInstance().onDownloadStart(data);
        }
    }

    @Override
    public void onDownloadProgress(String packageName, int progress) {
    }

    @Override
    public void onDownloadPause(String packageName) {
        if (isTrackable(packageName)) {
            AdEventTracker.getInstance().onDownloadPause(data);
        }
    }

    @Override
    public void onDownloadError(String packageName, String error) {
        // A cancel is reported only when the error text is exactly "download canceled"; any other
        // error is not reported.
        if (isTrackable(packageName) && "download canceled".equals(error)) {
            AdEventTracker.getInstance().onDownloadCancel(data);
        }
    }

    @Override
    public void onDownloadSuccess(String packageName) {
        if (isTrackable(packageName)) {
            if(TrackGateRegistry.getGate().isEnabled()) {
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.DOWNLOAD_COMPLETED, data);
            } else {
                // With the gate off, a completed download also sends the INSTALL event to the
                // gate.
                TrackGateRegistry.getGate().shouldTrack(ExposureMode.DOWNLOADED, data);
                TrackGateRegistry.getGate().shouldTrack(ExposureMode.INSTALL, data);
            }
            AdEventTracker.getInstance().onDownloadComplete(data);
        }
    }

    @Override
    public void onInstallSuccess(String packageName, boolean startActivity) {
        if (isTrackable(packageName)) {
            if(TrackGateRegistry.getGate().isEnabled()) {
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.INSTALL_COMPLETED, data);
                AdEventTracker.getInstance().onInstalled(data);
            } else {
                // With the gate off, startActivity decides the outcome: true is reported as
                // installed and false as an install failure. With the gate on, every call counts
                // as installed.
                if (startActivity) {
                    TrackGateRegistry.getGate().shouldTrack(ExposureMode.INSTALLED, data);
                    AdEventTracker.getInstance().onInstalled(data);
                } else {
                    TrackGateRegistry.getGate().shouldTrack(ExposureMode.INSTALL_FAIL, data);
                    AdEventTracker.getInstance().onInstallFailed(data);
                }
            }
        }
    }

    @Override
    public void onInstallError(String packageName, String error) {
    }

    @Override
    public void onUninstall(String packageName) {
    }

    @Override
    public void onLaunch(String packageName) {
        if (isTrackable(packageName)) {
            if(TrackGateRegistry.getGate().isEnabled()) {
                TrackGateRegistry.getGate().shouldTrack(TrackEvent.PULL_SCHEMA_APP, data);
            } else {
                TrackGateRegistry.getGate().shouldTrack(ExposureMode.OPEN, data);
            }
            // Reads material.downloadPackageName, so data that passes isTrackable must carry
            // material here.
            AdEventTracker.getInstance().onAppLaunched(data, data.material.downloadPackageName, null);
        }
    }
}
