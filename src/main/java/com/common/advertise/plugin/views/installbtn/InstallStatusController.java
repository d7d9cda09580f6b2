/*
 * Base for controllers that push an ad's install status to an InstallStateListener; create always
 * builds a DownloadStatusController, and attach and detach bracket when updates flow.
 */
package com.common.advertise.plugin.views.installbtn;

import com.common.advertise.plugin.data.AdData2;

public abstract class InstallStatusController {
    protected InstallStateListener listener;
    public static InstallStatusController create(InstallStateListener listener) {
        return new DownloadStatusController(listener);
    }

    public InstallStatusController(InstallStateListener listener) {
        this.listener = listener;
    }

    public abstract void bindAd(AdData2 data);

    public abstract void attach();

    public abstract void detach();
}
