package com.common.advertise.plugin.download.server;

import com.common.advertise.plugin.download.listener.DownloadCompleteListener;
import com.common.advertise.plugin.download.listener.DownloadEvent;
import com.common.advertise.plugin.download.listener.DownloadStatusListener;
import com.common.advertise.plugin.log.Logger;
import com.meizu.flyme.appcenter.appcentersdk.AppCenterSdk;

import org.json.JSONObject;

public class AppCenterListener implements AppCenterSdk.Listener {
    private static DownloadStatusListener progressListener;
    private static DownloadEvent errorListener;
    private static DownloadCompleteListener completeListener;
    private DownloadTask task;

    public AppCenterListener(DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onCallback(int code, String message) {
        Logger.debug("AppCenterListener, onCallback: code = " + code + ", data = " + message);
        switch (code) {
            case -1:
            case -11:
            case -12:
            case -13:
            case -14:
            case -15:
            case -16:
            case -17:
                task.notifyDownloadError(message);
                if (progressListener != null) {
                    progressListener.onDownloadError(task.getPackageName(), task.getTitle(), message);
                }
                break;
            case -18:
                task.notifyInstallError(message);
                if (errorListener != null) {
                    errorListener.onInstallFailed(task.getPackageName(), task.getTitle(), message);
                }
                break;
            case 10:
                task.notifyDownloadStart();
                if (progressListener != null) {
                    progressListener.onDownloadStart(task.getPackageName(), task.getTitle());
                }
                break;
            case 11:
                int progress = 0;
                try {
                    JSONObject json = new JSONObject(message);
                    progress = json.optInt("progress");
                } catch (Exception e) {
                    Logger.error("onCallback: data = " + message, e);
                }
                task.notifyDownloadProgress(progress);
                if (progressListener != null) {
                    progressListener.onDownloadProgress(task.getPackageName(), task.getTitle(), progress);
                }
                break;
            case 12:
                task.notifyDownloadPause();
                if (progressListener != null) {
                    progressListener.onDownloadPause(task.getPackageName(), task.getTitle());
                }
                break;
            case 13:
                task.notifyDownloadComplete();
                if (progressListener != null) {
                    progressListener.onDownloadComplete(task.getPackageName(), task.getTitle());
                }
                break;
            case 14:
            case 15:
                task.cancelDownload();
                if (progressListener != null) {
                    progressListener.onDownloadCancel(task.getPackageName(), task.getTitle());
                }
                break;
            case 22:
                task.notifyLaunch();
                if (completeListener != null) {
                    completeListener.onInstallComplete(task.getPackageName(), task.getTitle(), true);
                }
                break;
            default:
                break;
        }
    }

    public static void setProgressListener(DownloadStatusListener progressListener) {
        AppCenterListener.progressListener = progressListener;
    }

    public static void setErrorListener(DownloadEvent errorListener) {
        AppCenterListener.errorListener = errorListener;
    }

    public static void setCompleteListener(DownloadCompleteListener completeListener) {
        AppCenterListener.completeListener = completeListener;
    }
}
