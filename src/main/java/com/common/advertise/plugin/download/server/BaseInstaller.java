package com.common.advertise.plugin.download.server;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.advertise.plugin.download.listener.DownloadEvent;
import com.common.advertise.plugin.download.notification.InstallNotificationManager;
import com.common.advertise.plugin.executor.MainThreadExecutor;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.DeviceInfo;
import com.common.advertise.plugin.utils.DigestUtils;
import com.common.advertise.plugin.utils.InstalledAppCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Installer basic class
 */
public abstract class BaseInstaller extends BroadcastReceiver implements DownloadEventListener {
    private static boolean needLoop;
    private static DownloadEvent callback;
    private Map<String, DownloadTask> tasks = new HashMap<>();

    public BaseInstaller(Context context) {
        needLoop = isLoopRequired(context);
        if (!needLoop) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme("package");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            context.registerReceiver(this, intentFilter);
        }
    }

    @Override
    public void bind(DownloadTask task) {
        tasks.put(task.getPackageName(), task);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = intent.getDataString();
        Logger.debug("onReceive: " + packageName + ", " + action);
        if (!TextUtils.isEmpty(packageName)) {
            packageName = packageName.replace("package:", "");
        }
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            onPackageAdded(context, packageName);
            InstalledAppCache.addPackage(packageName);
            DownloadingAppRegistry.removeDownloading(context, packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            onPackageRemoved(packageName);
            InstalledAppCache.removePackage(packageName);
        }
    }

    protected void onPackageRemoved(String packageName) {
        DownloadTask task = tasks.get(packageName);
        if (task != null) {
            task.notifyUninstall();
            InstallNotificationManager.getInstance().onInstallRemoved(task);
            if (callback != null) {
                callback.onUninstalled(packageName, task.getTitle());
            }
        }
    }

    protected void onInstallFailed(final String packageName, final String message) {
        final DownloadTask task = tasks.get(packageName);
        if (task != null) {
            task.notifyInstallError(message);
            InstallNotificationManager.getInstance().onInstallFailed(task);
            if (callback != null) {
                callback.onInstallFailed(packageName, task.getTitle(), message);
            }
        }
    }

    protected void onPackageAdded(Context context, final String packageName) {
        final DownloadTask task = tasks.get(packageName);
        if (task != null) {
            if (TrackGateRegistry.getGate().isEnabled()) {
                task.notifyInstallSuccess(true);
                if (callback != null) {
                    callback.onInstallSuccess(packageName, task.getTitle());
                }
                InstallNotificationManager.getInstance().onInstallSuccess(task);
            } else {
                PackageInfo packageInfo = null;
                try {
                    PackageManager packageManager = context.getPackageManager();
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (packageInfo != null) {
                    final String installApkPath = packageInfo.applicationInfo.sourceDir;
                    final String downloadApkPath = task.getPath();
                    ThreadPools.getInstance().getSharedPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            String md5_1 = null, md5_2 = null;
                            try {
                                md5_2 = DigestUtils.md5(new File(downloadApkPath));
                                md5_1 = DigestUtils.md5(new File(installApkPath));
                            } catch (Throwable e) {
                                Logger.error("", e);
                            }
                            Logger.debug("install apk md5 = " + md5_1);
                            Logger.debug("download apk md5 = " + md5_2);
                            final boolean[] isVerified = {true};
                            if (!TextUtils.isEmpty(md5_1) && !TextUtils.isEmpty(md5_2) && !md5_1.equals(md5_2)) {
                                isVerified[0] = false;
                            }
                            MainThreadExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    task.notifyInstallSuccess(isVerified[0]);
                                    if (isVerified[0]) {
                                        if (callback != null) {
                                            callback.onInstallSuccess(packageName, task.getTitle());
                                        }
                                        InstallNotificationManager.getInstance().onInstallSuccess(task);
                                    } else {
                                        if (callback != null) {
                                            callback.onVerifyFailed(packageName, task.getTitle(), "dest apk file verify failed");
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    protected boolean isLoopRequired(Context context) {
        if (AdEventTracker.getInstance().isEnabled()) {
            return false;
        }
        if (!DeviceInfo.isFlymeDevice()) {
            return false;
        }
        String packageName = context.getPackageName();
        if (DeviceInfo.isSystemApp(context, packageName)) {
            return false;
        }
        return true;
    }

    protected boolean isLoopNeeded() {
        Logger.debug("NeedLoop = " + needLoop);
        return needLoop;
    }

    @Override
    public final void onEvent(DownloadEvent callback) {
        this.callback = callback;
    }
}
