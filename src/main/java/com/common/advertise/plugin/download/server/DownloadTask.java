/*
 * Holds one download's state (package identity, URL, save path, progress and DownloadStatus) and
 * turns each lifecycle event into a status change followed by a call on the client's IListener.
 * Each notify method first updates mStatus, and mProgress where it applies, and then forwards the
 * event with the task title. A RemoteException from the listener is only logged, so the local
 * state changes even when the client cannot be reached. The error, cancel and install-error paths
 * also remove the package from DownloadingAppRegistry; complete and install-success leave that
 * registry alone.
 */
package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.os.RemoteException;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.download.aidl.IListener;
import com.common.advertise.plugin.download.aidl.IPackageInfo;
import com.common.advertise.plugin.utils.PackageUtils;

import java.io.File;

/**
 * Download上的一个下载条目。
 * <p>
 * 下载的信息的载体。保存如下信息：
 * <ul>
 * <li>下载对象的信息（包名、versionCode、标签、来源）
 * <li>请求时的信息（下载url信息、下载保存位置、请求者监听对象）
 * <li>下载过程中的进度信息
 * <li>下载状态
 * </ul>
 */
public class DownloadTask {
    /**
     * The constructor sets mPackageName, mVersionCode and mSource, and nothing else here reassigns
     * them; these three fields are what equals and hashCode compare.
     */
    private String mPackageName;
    private String mLabel;
    private int mVersionCode;
    private int mSource; // 包来源
    private String mUrl;
    private String mName;
    /**
     * Example: package a.b.c gives <external files dir>/apk/a.b.c.apk. The path stays null when
     * the external files dir is unavailable or the apk dir cannot be created, so callers must
     * handle a null path.
     */
    private String mPath;
    /**
     * Stays null until setListener is called; each notify method then skips the callback but still
     * updates the state.
     */
    private IListener mListener; // 各监听回调通知给client

    /**
     * The value is not range-checked: notifyDownloadProgress stores whatever it gets, complete
     * forces 100, and error, cancel and uninstall reset it to 0.
     */
    private int mProgress;
    private DownloadStatus mStatus;

    // true表示下载完成后立即安装
    private boolean installAfterDownload = false;

    /**
     * Passed as the first argument of every listener callback, so callbacks receive null until
     * setTitle is called.
     */
    private String title;

    public String getPackageName() {
        return mPackageName;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public int getSource() {
        return mSource;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPath() {
        return mPath; // 保存路径
    }

    public int getProgress() {
        return mProgress;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public DownloadTask(Context context, IPackageInfo packageInfo) {
        mPackageName = packageInfo.getPackageName();
        mVersionCode = packageInfo.getVersionCode();
        mLabel = packageInfo.getLabel();
        mSource = packageInfo.getSource();

        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            File apkDir = new File(externalFilesDir, "apk");
            // mkdirs runs only when the dir is missing; if it fails, the error is logged and mPath
            // stays null.
            if (!apkDir.exists() && !apkDir.mkdirs()) {
                Logger.error("mkdirs failed, dir = " + apkDir.getAbsolutePath());
            } else {
                mPath = new File(apkDir, mPackageName + ".apk").getAbsolutePath();
            }
        } else {
            Logger.error("externalFilesDir == null");
        }

        // The installed check gets only the package name, not mVersionCode, so any installed copy
        // starts the task at INSTALL_SUCCESS; otherwise the task starts at DEFAULT with progress
        // 0.
        mStatus = PackageUtils.isInstalled(context, mPackageName) ?
                DownloadStatus.INSTALL_SUCCESS : DownloadStatus.DEFAULT;
    }

    /**
     * 下载完成后是否立即安装
     */
    public boolean isInstallAfterDownload() {
        return installAfterDownload;
    }

    public void setInstallAfterDownload(boolean installAfterDownload) {
        this.installAfterDownload = installAfterDownload;
    }


    public void notifyDownloadStart() {
        mStatus = DownloadStatus.DOWNLOAD_START;
        if (mListener != null) {
            try {
                mListener.onDownloadStart(title);
            } catch (RemoteException e) {
                Logger.debug("onDownloadStart: ", e);
            }
        }
    }

    /**
     * The value is kept for getProgress and forwarded unchanged; a later pause keeps this last
     * value.
     */
    public void notifyDownloadProgress(int progress) {
        mStatus = DownloadStatus.DOWNLOAD_PROGRESS;
        mProgress = progress;
        if (mListener != null) {
            try {
                mListener.onDownloadProgress(title, progress);
            } catch (RemoteException e) {
                Logger.debug("onDownloadProgress: ", e);
            }
        }
    }

    public void notifyDownloadPause() {
        mStatus = DownloadStatus.DOWNLOAD_PAUSE;
        if (mListener != null) {
            try {
                mListener.onDownloadPause(title);
            } catch (RemoteException e) {
                Logger.debug("onDownloadPause: ", e);
            }
        }
    }

    /**
     * Ends the attempt. Progress goes back to 0, and the package is removed from
     * DownloadingAppRegistry through AdManager2's app context rather than the context given to the
     * constructor.
     */
    public void notifyDownloadError(String errorMsg) {
        mStatus = DownloadStatus.DOWNLOAD_ERROR;
        mProgress = 0;
        if (mListener != null) {
            try {
                mListener.onDownloadError(title, errorMsg);
            } catch (RemoteException e) {
                Logger.debug("onDownloadError: ", e);
            }
        }
        DownloadingAppRegistry.removeDownloading(AdManager2.getAppContext(), mPackageName);
    }

    /**
     * Sets progress to 100 but, unlike the error paths, leaves the DownloadingAppRegistry entry in
     * place.
     */
    public void notifyDownloadComplete() {
        mStatus = DownloadStatus.DOWNLOAD_COMPLETE;
        mProgress = 100;
        if (mListener != null) {
            try {
                mListener.onDownloadSuccess(title);
            } catch (RemoteException e) {
                Logger.debug("onDownloadSuccess: ", e);
            }
        }
    }

    /**
     * 取消下载，以下载错误通知client。
     */
    public void cancelDownload() {
        // Acts only while the status name contains DOWNLOAD, e.g. DOWNLOAD_PROGRESS or
        // DOWNLOAD_PAUSE. DEFAULT, INSTALL_SUCCESS and INSTALL_FAILURE return with no callback.
        // DOWNLOAD_ERROR and DOWNLOAD_COMPLETE also match and are moved to DOWNLOAD_ERROR.
        if (!mStatus.name().contains("DOWNLOAD")) {
            return; // 非下载状态，直接返回
        }
        // From here the effect equals notifyDownloadError with the message download canceled,
        // including the registry removal.
        mStatus = DownloadStatus.DOWNLOAD_ERROR;
        mProgress = 0;
        if (mListener != null) {
            try {
                mListener.onDownloadError(title, "download canceled");
            } catch (RemoteException e) {
                Logger.debug("onDownloadCanceled: ", e);
            }
        }
        DownloadingAppRegistry.removeDownloading(AdManager2.getAppContext(), mPackageName);
    }

    /**
     * 安装成功
     */
    public void notifyInstallSuccess(boolean isUpgrade) {
        mStatus = DownloadStatus.INSTALL_SUCCESS;
        if (mListener != null) {
            try {
                mListener.onInstallSuccess(title, isUpgrade);
            } catch (RemoteException e) {
                Logger.debug("onInstallSuccess: ", e);
            }
        }
    }

    /**
     * Keeps progress as it is but, like the download error path, removes the package from
     * DownloadingAppRegistry.
     */
    public void notifyInstallError(String errorMsg) {
        mStatus = DownloadStatus.INSTALL_FAILURE;
        if (mListener != null) {
            try {
                mListener.onInstallError(title, errorMsg);
            } catch (RemoteException e) {
                Logger.debug("onInstallError: ", e);
            }
        }
        DownloadingAppRegistry.removeDownloading(AdManager2.getAppContext(), mPackageName);
    }

    /**
     * 卸载成功
     */
    public void notifyUninstall() {
        // Returns the task to the state a never-installed package starts in: DEFAULT with progress
        // 0.
        mStatus = DownloadStatus.DEFAULT;
        mProgress = 0;
        if (mListener != null) {
            try {
                mListener.onUninstall(title);
            } catch (RemoteException e) {
                Logger.debug("onUninstall: ", e);
            }
        }
    }

    /**
     * Only forwards the event; status and progress stay unchanged.
     */
    public void notifyLaunch() {
        if (mListener != null) {
            try {
                mListener.onLaunch(title);
            } catch (RemoteException e) {
                Logger.debug("onLaunch: ", e);
            }
        }
    }

    /**
     * Two tasks are equal when package name, version code and source match; URL, label, path,
     * title, listener and status are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadTask task = (DownloadTask) o;
        if (mVersionCode != task.mVersionCode) {
            return false;
        }
        if (mSource != task.mSource) {
            return false;
        }
        return mPackageName != null ? mPackageName.equals(task.mPackageName) : task.mPackageName == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals. Example: a null package name, version 3 and
        // source 2 give 0, then 31*0+3 = 3, then 31*3+2 = 95.
        int result = mPackageName != null ? mPackageName.hashCode() : 0;
        result = 31 * result + mVersionCode;
        result = 31 * result + mSource;
        return result;
    }

    @Override
    public String toString() {
        return "Task{" +
                "mPackageName='" + mPackageName + '\'' +
                ", mVersionCode=" + mVersionCode +
                ", mSource=" + mSource +
                ", mUrl='" + mUrl + '\'' +
                ", mName='" + mName + '\'' +
                ", mPath='" + mPath + '\'' +
                ", mProgress=" + mProgress +
                ", mStatus=" + mStatus +
                '}';
    }
}
