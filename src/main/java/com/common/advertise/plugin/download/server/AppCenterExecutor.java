package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.os.Build;

import com.common.advertise.plugin.download.listener.DownloadStatusListener;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.DeviceInfo;
import com.meizu.flyme.appcenter.appcentersdk.AppCenterSdk;
import com.meizu.flyme.appcenter.appcentersdk.AidlClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppCenterExecutor extends BaseInstaller implements DownloadController {
    private static Boolean appCenterAvailable;
    private boolean tasksLoaded = false;
    private boolean sdkInitialized = false;
    private Map<DownloadTask, AppCenterListener> listeners;
    private Context context;
    private boolean manualInstall;
    private boolean showNotification;

    public AppCenterExecutor(Context context, boolean silentInstall, boolean showNotification) {
        super(context);
        this.context = context;
        manualInstall = !silentInstall;
        listeners = new HashMap<>();
        this.showNotification = showNotification;
    }

    public static boolean isAvailable(Context context, boolean isAdAccount) {
        if (!isAdAccount) {
            return false;
        }
        if (appCenterAvailable != null) {
            return appCenterAvailable;
        }
        if (isAdAccount && AidlClient.isSupported(context)) {
            String brand = Build.BRAND;
            if (DeviceInfo.isFlymeDevice() || "mblu".equalsIgnoreCase(brand)
                    || DeviceInfo.isSystemApp(context, context.getPackageName())) {
                appCenterAvailable = true;
            } else {
                appCenterAvailable = false;
            }
        } else {
            appCenterAvailable = false;
        }
        return appCenterAvailable;
    }

    private void initSdk() {
        try {
            if (!sdkInitialized) {
                if (showNotification) {
                    AppCenterSdk.getInstance().init(context, true);
                } else {
                    AppCenterSdk.getInstance().init(context);
                }
                sdkInitialized = true;
                Logger.debug("AppCenterSdk init:" + showNotification);
            }
            if (manualInstall) {
                setInstallType2();
            }
        } catch (Exception e) {
            Logger.error("AppCenterSdk init: ", e);
        }
    }

    /**
     * 同步AppCenter SDK里维护的下载
     */
    private void syncDownloadTasks() {
        if (tasksLoaded) { // 已经同步过 无需再同步
            return;
        }
        tasksLoaded = true;
        DownloadingAppRegistry.refreshDownloadingApps(context, AppCenterSdk.getInstance().getAllDownloadTasks());
    }

    private void setInstallType2() {
        try {
            AppCenterSdk.getInstance().setInstallType(2);
            Logger.debug("AppCenterSdk setInstallType");
        } catch (Throwable e) {
            Logger.error("AppCenterSdk setInstallType: ", e);
        }
    }

    public void startDownload(String sourceApkPath, String packageName, int versionCode, AppCenterSdk.Listener callback) {
        DownloadingAppRegistry.addDownloading(context, packageName);
        try {
            initSdk();
            AppCenterSdk.DownloadParams downloadParams = new AppCenterSdk.DownloadParams(packageName, versionCode);
            downloadParams.setSourceApkInfo(sourceApkPath);
            AppCenterSdk.getInstance().performDownloadClick(downloadParams, callback);
            Logger.debug("AppCenterSdk performDownloadClick: packageName = " + packageName + ", versionCode =" + versionCode
                    + ", listener = " + callback);
        } catch (Throwable e) {
            Logger.error("AppCenterSdk performDownloadClick: ", e);
        }
    }

    public void registerListener2(String packageName, int versionCode, AppCenterSdk.Listener callback,
                                  boolean enabledManualInstall) {
        if (!enabledManualInstall && !sdkInitialized && !DownloadingAppRegistry.isDownloading(context, packageName)) {
            Logger.debug("AppCenterSdk registerListener not needed: packageName = " + packageName + " is not downloading");
            return;
        }
        try {
            initSdk();
            AppCenterSdk.getInstance().registerListener(packageName, versionCode, callback);
            Logger.debug("AppCenterSdk registerListener: packageName = " + packageName + ", versionCode =" + versionCode
                    + ", listener = " + callback);
        } catch (Throwable e) {
            Logger.error("AppCenterSdk registerListener: ", e);
        }
        if (enabledManualInstall) {
            DownloadingAppRegistry.addDownloading(context, packageName);
        } else {
            syncDownloadTasks();
        }
    }

    private void deleteTasks(List<String> packageNames) {
        try {
            initSdk();
            AppCenterSdk.getInstance().deleteDownloadTask(packageNames);
            Logger.debug("AppCenterSdk deleteDownloadTask: packageNames = " + packageNames);
        } catch (Throwable e) {
            Logger.error("AppCenterSdk deleteDownloadTask: ", e);
        }
        for (String packageName : packageNames) {
            DownloadingAppRegistry.removeDownloading(context, packageName);
        }
    }

    public void destroySdk() {
        try {
            AppCenterSdk.getInstance().onDestroy();
            Logger.debug("AppCenterSdk onDestroy");
        } catch (Throwable e) {
            Logger.error("AppCenterSdk onDestroy: ", e);
        }
    }

    @Override
    public void onTaskAdded(DownloadTask task) {
        String packageName = task.getPackageName();
        int versionCode = task.getVersionCode();
        String sourceApkPath = task.getLabel();
        AppCenterListener listener = listeners.get(task);
        if (listener == null) {
            listener = new AppCenterListener(task);
            listeners.put(task, listener);
        }
        startDownload(sourceApkPath, packageName, versionCode, listener);
    }

    @Override
    public void start(DownloadTask task) {
        String packageName = task.getPackageName();
        int versionCode = task.getVersionCode();
        String sourceApkPath = task.getLabel();
        AppCenterListener listener = listeners.get(task);
        if (listener == null) {
            listener = new AppCenterListener(task);
            listeners.put(task, listener);
        }
        startDownload(sourceApkPath, packageName, versionCode, listener);
    }

    @Override
    public void pause(DownloadTask task) {
        String packageName = task.getPackageName();
        int versionCode = task.getVersionCode();
        String sourceApkPath = task.getLabel();
        AppCenterListener listener = listeners.get(task);
        if (listener == null) {
            listener = new AppCenterListener(task);
            listeners.put(task, listener);
        }
        startDownload(sourceApkPath, packageName, versionCode, listener);
    }

    @Override
    public void resume(DownloadTask task) {
        String packageName = task.getPackageName();
        int versionCode = task.getVersionCode();
        String sourceApkPath = task.getLabel();
        AppCenterListener listener = listeners.get(task);
        if (listener == null) {
            listener = new AppCenterListener(task);
            listeners.put(task, listener);
        }
        startDownload(sourceApkPath, packageName, versionCode, listener);
    }

    @Override
    public void delete(DownloadTask task) {
        List<String> packageNames = new ArrayList<>();
        packageNames.add(task.getPackageName());
        deleteTasks(packageNames);
    }

    @Override
    public void bind(DownloadTask task) {
        super.bind(task);
        AppCenterListener listener = listeners.get(task);
        if (listener == null) {
            listener = new AppCenterListener(task);
            listeners.put(task, listener);
            registerListener2(task.getPackageName(), task.getVersionCode(), listener, task.isInstallAfterDownload());
        } else {
            registerListener2(task.getPackageName(), task.getVersionCode(), listener, task.isInstallAfterDownload());
        }
    }

    @Override
    public void setListener(DownloadStatusListener listener) {
        AppCenterListener.setProgressListener(listener);
    }
}
