/*
 * Watches one download's content URI and turns each change notice into a SystemDownloadListener
 * callback. On every notice it queries SystemDownloadManager for the row again. A missing row
 * means removal; otherwise the row's status drives a progress, resume, error or completion
 * callback. A pause while offline is handled as a failure, and a failure with ERROR_CANNOT_RESUME
 * and all bytes present is handled as a completion. lastStatus keeps the last recorded status, so
 * a completion is reported once rather than on every later notice.
 */
package com.common.advertise.plugin.download.server;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.NetworkUtils;

public class DownloadObserver extends ContentObserver {

    // param
    private Context context;
    private long downloadId;
    private SystemDownloadManager downloadManager;
    private SystemDownloadListener listener;

    /**
     * Stays -1 until the first snapshot is recorded; it is only ever compared with
     * STATUS_SUCCESSFUL.
     */
    private int lastStatus = -1;

    public DownloadObserver(Context context,
                            Handler handler,
                            long downloadId,
                            SystemDownloadManager downloadManager,
                            SystemDownloadListener listener) {
        super(handler);
        this.context = context;
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        try {
            // deleted
            SystemDownloadManager.DownloadInfo info = downloadManager.queryDownloadInfo(downloadId);
            // queryDownloadInfo also returns null for ids of zero or below, so such an id is
            // reported as removed.
            if (info == null) {
                notifyRemoved();
                return;
            }
            // uri not null and not equal
            if (uri != null && !uri.equals(downloadManager.getDownloadUri(downloadId))) {
                Logger.debug("onChange: " + uri);
                return;
            }
            // download or download paused(network disconnect)
            handleSnapshot(info);
        } catch (Exception e) {
            Logger.error("onChange: ", e);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    private void handleSnapshot(SystemDownloadManager.DownloadInfo info) {
        int status = info.status;
        long soFar = info.soFarBytes;
        long totalBytes = info.totalBytes;
        long lastModified = info.lastModified;
        int progress = info.progress;
        int reason = info.reason;

        // Built only for the debug log.
        String snapshot = status + "_" + soFar + "_" + totalBytes + "_" + lastModified;
        Logger.debug("onChange: id = " + downloadId + ", snapshot = " + snapshot);

        switch (status) {
            case DownloadManager.STATUS_PENDING:
            case DownloadManager.STATUS_RUNNING:
                notifyProgress(progress);
                break;
            case DownloadManager.STATUS_PAUSED:
                // A pause while the network is up is passed on through onResumed rather than as an
                // error.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    notifyResumed();
                    break;
                }
                Logger.debug("network unavailable!");
                // Rewriting status means lastStatus records a failure if the error path runs.
                status = DownloadManager.STATUS_FAILED;
                // fall through: treated as a failure
            case DownloadManager.STATUS_FAILED:
                if (!handleFailure(soFar, totalBytes, reason)) {
                    break;
                }
                // A failure that is really a finished download is recorded as success, so
                // handleCompleted deduplicates it like a normal completion.
                status = DownloadManager.STATUS_SUCCESSFUL;
                // fall through: treated as completed
            case DownloadManager.STATUS_SUCCESSFUL:
                // An early return leaves lastStatus as it is, which is already STATUS_SUCCESSFUL
                // in this case.
                if (!handleCompleted()) {
                    // last status is kept as it was
                    return;
                }
                break;
            default:
                break;
        }

        // Example: an offline pause records STATUS_FAILED, so a later successful snapshot is still
        // reported as completed.
        lastStatus = status;
    }

    // returns true when the failure is actually a finished download
    private boolean handleFailure(long soFar, long totalBytes, int reason) {

        // Example: ERROR_CANNOT_RESUME with 5000 of 5000 bytes counts as done; with 4000 of 5000
        // bytes, notifyError receives "reason: " followed by the reason code.
        if (reason == DownloadManager.ERROR_CANNOT_RESUME && soFar == totalBytes) {
            Logger.debug("reason == DownloadManager.ERROR_CANNOT_RESUME && soFarBytes == totalBytes");
            return true;
        }
        notifyError("reason: " + reason);
        return false;
    }

    // a snapshot following a completed one is not reported
    private boolean handleCompleted() {
        if (lastStatus == DownloadManager.STATUS_SUCCESSFUL) {
            return false;
        }
        notifyCompleted();
        return true;
    }

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onProgress(downloadId, progress);
        }
    }

    private void notifyResumed() {
        if (listener != null) {
            listener.onResumed(downloadId);
        }
    }

    private void notifyCompleted() {
        if (listener != null) {
            listener.onCompleted(downloadId);
        }
    }

    private void notifyError(String reason) {
        if (listener != null) {
            listener.onError(downloadId, reason);
        }
    }

    private void notifyRemoved() {
        if (listener != null) {
            listener.onRemoved(downloadId);
        }
    }
}
