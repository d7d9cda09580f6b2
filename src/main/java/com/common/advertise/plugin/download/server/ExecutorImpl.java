package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.download.listener.DownloadListener2;
import com.common.advertise.plugin.download.aidl.IExecutor;
import com.common.advertise.plugin.download.aidl.IListener;
import com.common.advertise.plugin.download.aidl.IPackageInfo;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;

import java.util.HashMap;
import java.util.Map;

public class ExecutorImpl extends IExecutor.Stub {
    private Context mContext;
    private Map<IPackageInfo, DownloadTask> mTasks;
    private DownloadEventListener mInstaller;
    private DownloadController mDownloader;

    public ExecutorImpl(Context context, DownloadEventListener installer, DownloadController downloader) {
        super();
        mContext = context;
        mTasks = new HashMap<>();
        mInstaller = installer;
        mDownloader = downloader;
    }

    @Override
    public String getStatus(IPackageInfo iPackageInfo) throws RemoteException {
        DownloadTask task = getTask(iPackageInfo);
        DownloadStatus status = task.getStatus();
        return status.name();
    }

    @Override
    public int getProgress(IPackageInfo iPackageInfo) throws RemoteException {
        DownloadTask task = getTask(iPackageInfo);
        return task.getProgress();
    }

    @Override
    public void execute(IPackageInfo iPackageInfo) throws RemoteException {
        DownloadTask task = getTask(iPackageInfo);
        DownloadStatus status = task.getStatus();
        switch (status) {
            case DEFAULT:
            case DOWNLOAD_PAUSE:
            case INSTALL_FAILURE:
            case DOWNLOAD_ERROR:
                if (status == DownloadStatus.INSTALL_FAILURE
                        || status == DownloadStatus.DOWNLOAD_ERROR) {
                    mDownloader.delete(task);
                }
                if (status == DownloadStatus.DOWNLOAD_PAUSE) {
                    mDownloader.resume(task);
                } else {
                    mDownloader.start(task);
                }
                break;
            case DOWNLOAD_COMPLETE:
                mInstaller.onTaskAdded(task);
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                mDownloader.pause(task);
                break;
            default:
                break;
        }
    }

    @Override
    public void cancel(IPackageInfo iPackageInfo) throws RemoteException {
        DownloadTask task = getTask(iPackageInfo);
        mDownloader.delete(task);
    }

    @Override
    public void updateKey(IPackageInfo iPackageInfo, String key) throws RemoteException {
        DownloadTask task = getTask(iPackageInfo);
        task.setTitle(key);
    }

    public DownloadTask getTask(IPackageInfo iPackageInfo) {
        DownloadTask task = mTasks.get(iPackageInfo);
        if (task == null) {
            task = new DownloadTask(mContext, iPackageInfo);
            Logger.debug("newTask: " + task);
            mTasks.put(iPackageInfo, task);
            mDownloader.bind(task);
            mInstaller.bind(task);
        } else if (iPackageInfo != null
                && !TextUtils.isEmpty(iPackageInfo.getLabel())) {
            task.setLabel(iPackageInfo.getLabel());
        }
        if (iPackageInfo != null && !TextUtils.isEmpty(iPackageInfo.getUrl())) {
            task.setUrl(iPackageInfo.getUrl());
        }
        return task;
    }

    public void checkAndRegisterListener(IPackageInfo iPackageInfo) {
        DownloadTask task = mTasks.get(iPackageInfo);
        if (task != null) {
            task.setInstallAfterDownload(true);
            mDownloader.bind(task);
            mInstaller.bind(task);
        }
    }

    @Override
    public void setListener(IPackageInfo iPackageInfo, IListener listener) throws RemoteException {
        DownloadTask task = getTask(iPackageInfo);
        task.setListener(listener);
    }

    @Override
    public void clear() throws RemoteException {
        mTasks.clear();
    }

    public void setGlobalAppListener(DownloadListener2 listener) {
        AppLauncher.getInstance().setListener(listener);
        mInstaller.onEvent(listener);
        mDownloader.setListener(listener);
        if(AppCenterExecutor.isAvailable(mContext, AdEventTracker.getInstance().isEnabled())) {
            AppCenterListener.setCompleteListener(listener);
            AppCenterListener.setErrorListener(listener);
        }
    }
}
