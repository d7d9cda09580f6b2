/*
 * Keeps an install button in step with one ad's download state: while attached it registers itself
 * as the ad's status listener, reads the current status and turns it into exactly one call on the
 * InstallStateListener. Binding, attaching and detaching each move that registration, so only the
 * current ad, and only while attached, can trigger updates.
 */
package com.common.advertise.plugin.views.installbtn;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.DataChangeListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;

public class DownloadStatusController extends InstallStatusController implements DataChangeListener {

    private AdData2 adData;
    private boolean attached;

    public DownloadStatusController(InstallStateListener listener) {
        super(listener);
    }

    @Override
    public void bindAd(AdData2 ad) {
        // Removing this controller from the previous ad first means that ad's later changes can no
        // longer reach it after a rebind.
        unregisterListener();
        adData = ad;
        // While detached, only the ad is stored; a later attach does the refresh and the
        // registration.
        if (attached) {
            refreshStatus(false);
            registerListener();
        }
    }

    @Override
    public void attach() {
        attached = true;
        registerListener();
        refreshStatus(false);
    }

    @Override
    public void detach() {
        attached = false;
        unregisterListener();
    }

    /**
     * needRefresh is false for refreshes caused by binding or attaching and true when the ad
     * reports a change, and it is handed to the listener unchanged. Ads that are null or not
     * download ads produce no listener call.
     */
    private void refreshStatus(boolean needRefresh) {
        if (adData != null && adData.isDownloadAd()) {
            DownloadStatus status = adData.getDownloadStatus();
            Logger.log("updateStatus: status = " + status);
            switch (status) {
                case DOWNLOAD_COMPLETE:
                    listener.showComplete(true, needRefresh, statusText(status));
                    break;
                case DOWNLOAD_START:
                case DOWNLOAD_PROGRESS:
                    listener.showProgress(needRefresh, adData.getDownloadProgress());
                    break;
                case DOWNLOAD_PAUSE:
                    listener.showPaused(needRefresh, statusText(status));
                    break;
                case INSTALL_FAILURE:
                case DOWNLOAD_ERROR:
                    listener.showError(needRefresh, statusText(status));
                    break;
                case INSTALL_SUCCESS:
                    listener.showInstalled(needRefresh, statusText(status));
                    break;
                default:
                    listener.showNormal(needRefresh, statusText(status));
                    break;
            }
        }
    }

    private String statusText(DownloadStatus status) {
        return adData.getButtonText(status.name());
    }

    private void registerListener() {
        if (adData != null && adData.isDownloadAd()) {
            adData.addStatusListener(this);
        }
    }

    private void unregisterListener() {
        if (adData != null) {
            adData.removeStatusListener(this);
        }
    }

    @Override
    public void onChanged() {
        refreshStatus(true);
    }
}
