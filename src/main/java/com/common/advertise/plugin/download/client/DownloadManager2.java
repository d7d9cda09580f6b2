/*
 * Turns ad download requests into calls on an IExecutor and keeps one Task per IPackageInfo to
 * hold that package's status, progress, listeners and tracking data. init must run once before
 * anything else. It builds the map and the pending queue, picks either the app-center executor or
 * a ManualInstaller with a SystemDownloader, uses the local ExecutorImpl at once, and binds
 * ExecutorService; when that service connects, its binder proxy replaces the local executor. While
 * the executor is null after a disconnect, execute and cancel requests are queued and replayed in
 * order on reconnect, and status or progress answers come from the Task. Public methods lock the
 * singleton, so the map, the queue and the executor reference all change under one lock.
 */
package com.common.advertise.plugin.download.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.download.DownloadConfirmDialog;
import com.common.advertise.plugin.download.DownloadNotifier;
import com.common.advertise.plugin.download.listener.DownloadListener2;
import com.common.advertise.plugin.download.aidl.IExecutor;
import com.common.advertise.plugin.download.aidl.IPackageInfo;
import com.common.advertise.plugin.download.notification.InstallNotificationManager;
import com.common.advertise.plugin.download.server.AppCenterExecutor;
import com.common.advertise.plugin.download.server.DownloadController;
import com.common.advertise.plugin.download.server.BaseInstaller;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.download.server.ExecutorImpl;
import com.common.advertise.plugin.download.server.ExecutorService;
import com.common.advertise.plugin.download.server.ManualInstaller;
import com.common.advertise.plugin.download.server.SystemDownloader;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.NetworkUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 下载客户端单例。
 * <p>
 * 为每个包维护一个Task，并把下载、取消、状态与进度查询转发给执行器；执行器不可用时把操作暂存，待服务连接后再执行。
 */
public class DownloadManager2 implements ServiceConnection {

    /**
     * Created eagerly when the class loads, but nothing is usable until init has run.
     */
    private static final DownloadManager2 instance = new DownloadManager2();

    /**
     * Set only by the first init call that passes a non-null context, and that null test is what
     * turns every later init call into a no-op.
     */
    private Context context;                      // 上下文

    /**
     * Created in init, so calls that reach it before init find it null. Keys are the IPackageInfo
     * objects each public call builds, so lookups depend on IPackageInfo equality.
     */
    private Map<IPackageInfo, Task> taskMap;    // 按IPackageInfo保存的Task

    /**
     * 执行器不可用时暂存的操作
     */
    private LinkedList<Runnable> pendingActions;

    /**
     * 当前使用的执行器
     */
    private IExecutor executor;

    /**
     * 本地创建的执行器
     */
    private ExecutorImpl executorImpl;

    /**
     * 是否使用应用商店执行器
     */
    private boolean appCenterMode;

    /**
     * 是否显示下载通知
     */
    private boolean showNotification;

    /**
     * 是否已完成绑定
     */
    private boolean bound = false;

    /**
     * 服务断开后需要重新绑定
     */
    private boolean needRebind = false;

    /**
     * Set only when init chose app-center mode, and release uses it to destroy the SDK.
     */
    private AppCenterExecutor appCenterExecutor;

    /**
     * Holds a listener passed to setGlobalAppListener before init; init then hands it, even if
     * null, to the new ExecutorImpl.
     */
    private DownloadListener2 globalAppListener = null;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        return instance;
    }

    /**
     * 释放资源
     */
    public synchronized void release() {
        // Clearing each task's data makes TrackListener.isTrackable return false, so later events
        // from these tasks are no longer reported; the tasks stay in the map.
        if (taskMap != null) {
            for (Map.Entry<IPackageInfo, Task> entry : taskMap.entrySet()) {
                Task task = entry.getValue();
                task.getTrackListener().setData(null);
            }
        }

        Logger.log("Executor.release");

        // This is null unless init chose app-center mode, so in the other mode nothing more is
        // torn down here.
        if (appCenterExecutor != null) {
            Logger.log("mAppCenterExecutor.onDestroy");
            appCenterExecutor.destroySdk();
        }
    }

    /**
     * @param context
     * @param allowAppCenter
     * @param showNotification 是否开启下载通知
     */
    public synchronized void init(Context context, boolean allowAppCenter, boolean showNotification) {
        // Same as the four-argument form, with autoOpenInstallPackage set to false.
        init(context, allowAppCenter, showNotification, false);
    }

    public synchronized void init(Context context, boolean allowAppCenter, boolean showNotification, boolean autoOpenInstallPackage) {
        // Only the first call with a non-null context takes effect. For example, init(ctx, true,
        // false) followed by init(ctx, false, true) keeps the flags of the first call.
        if (this.context == null && context != null) {
            this.context = context;
            this.showNotification = showNotification;
            taskMap = new HashMap<>();
            pendingActions = new LinkedList<>();
            BaseInstaller installer;
            DownloadController downloader;
            // isAvailable checks both the context and allowAppCenter. When it passes, one
            // AppCenterExecutor serves as both the installer and the downloader.
            if (AppCenterExecutor.isAvailable(context, allowAppCenter)) {
                appCenterMode = true;
                AppCenterExecutor appCenterExecutor = new AppCenterExecutor(context, showNotification, autoOpenInstallPackage);
                installer = appCenterExecutor;
                downloader = appCenterExecutor;

                this.appCenterExecutor = appCenterExecutor;
                Logger.log("mAppCenterExecutor = appCenterExecutor");

            } else {
                // In the fallback pair the system downloader is given the installer, and install
                // notifications are set up only when showNotification is on.
                installer = new ManualInstaller(context);
                downloader = new SystemDownloader(context, installer);

                if (showNotification) {
                    InstallNotificationManager.getInstance().initialize(context);
                }
            }
            // The local executor can be used at once, so calls made before the service connects go
            // straight to it instead of waiting in the queue.
            executorImpl = new ExecutorImpl(context, installer, downloader);
            executor = executorImpl;

            // 若已设置全局监听器，则立即注入到ExecutorImpl
            executorImpl.setGlobalAppListener(globalAppListener);

            Logger.log("Executor initialized.");
            // Binding comes last, after the executor, the map and the queue exist, because
            // onServiceConnected reads all of them.
            bindService();
        }
    }

    private boolean bindService() {
        // bound holds whether the launch call succeeded, and rebindService checks it to avoid
        // binding twice.
        bound = ExecutorService.launch(context, this, appCenterMode, showNotification);
        Logger.log("bindService: " + bound);
        return bound;
    }

    private void rebindService() {
        Logger.log("rebindService");
        // needRebind is set only by onServiceDisconnected, so before any disconnect this method
        // never binds.
        if (!bound && needRebind) {
            bindService();
        }
    }

    public ExecutorImpl getExecutorImpl() {
        return executorImpl;
    }

    public boolean isAppCenterMode() {
        return appCenterMode;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder service) {
        Logger.log("onServiceConnected: name = " + name);
        // From here on every call goes to the service through the binder proxy instead of the
        // local ExecutorImpl.
        executor = IExecutor.Stub.asInterface(service);
        needRebind = false;
        // Listeners are registered before the pending actions run, so events raised by the
        // replayed downloads or cancels reach their Tasks.
        setListenersIfNeeded();
        executePending();
        bound = false;
    }

    /**
     * Registers every known Task with the current executor, which covers tasks created while the
     * executor was null. The first exception is logged and ends the loop.
     */
    private void setListenersIfNeeded() {
        try {
            for (Map.Entry<IPackageInfo, Task> entry : taskMap.entrySet()) {
                IPackageInfo packageInfo = entry.getKey();
                Task task = entry.getValue();
                executor.setListener(packageInfo, task);
            }
        } catch (Exception ex) {
            Logger.log("setListenerIfNeeded: ", ex);
        }
    }

    /**
     * 执行连接前暂存的操作
     */
    private void executePending() {
        // Each action is removed before it runs and calls executeInternal or cancelInternal again,
        // which now finds a non-null executor. An exception is logged and ends the loop, and any
        // later actions stay in the queue.
        try {
            while (!pendingActions.isEmpty()) {
                Runnable runnable = pendingActions.removeFirst();
                runnable.run();
            }
        } catch (Exception ex) {
            Logger.log("executeIfNeeded: ", ex);
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        Logger.log("onServiceDisconnected: name = " + name);
        // While the executor is null, execute and cancel are queued and status queries use Task
        // data. needRebind lets the next such call, or the next new Task, try to bind again.
        executor = null;
        needRebind = true;
        bound = false;
    }

    /**
     * 获取包对应的Task，若没有则新建一个.
     */
    private Task getOrCreateTask(IPackageInfo newPackageInfo) {
        // 先从现有map中查询
        Task task = taskMap.get(newPackageInfo);
        // A new Task takes its first status from whether the package is installed. With no
        // executor, it is registered later by setListenersIfNeeded when the service reconnects.
        if (task == null) {
            task = new Task(context, newPackageInfo);
            Logger.log("newTask: " + task);
            taskMap.put(newPackageInfo, task);
            if (executor == null) {
                // 执行器不可用时尝试重新绑定
                rebindService();
            } else {
                try {
                    // 设置监听器
                    executor.setListener(newPackageInfo, task);
                } catch (Exception ex) {
                    Logger.log("setListener: ", ex);
                }
            }
        }
        return task;
    }

    /**
     * 从执行器获取状态，执行器不可用时返回本地记录的状态
     */
    public synchronized DownloadStatus getStatus(String statBuff, String packageName, int statId,
                                                 int partnerId) {

        // The executor's answer is preferred. For example, with the executor null and the package
        // installed, the result is INSTALL_SUCCESS from a newly made Task.
        IPackageInfo packageInfo = new IPackageInfo(statBuff, packageName, statId, partnerId);

        try {
            if (executor != null) {
                return DownloadStatus.valueOf(executor.getStatus(packageInfo));
            } else {
                rebindService();
            }
        } catch (Exception ex) {
            Logger.log("getStatus: ", ex);
        }
        // Reached when the executor is null or its call threw; getOrCreateTask also creates and
        // registers a Task if the package has none yet.
        return getOrCreateTask(packageInfo).getStatus();
    }

    public synchronized int getProgress(String statBuff, String packageName, int statId,
                                        int partnerId) {

        IPackageInfo packageInfo = new IPackageInfo(statBuff, packageName, statId, partnerId);
        try {
            if (executor != null) {
                return executor.getProgress(packageInfo);
            } else {
                rebindService();
            }
        } catch (Exception ex) {
            Logger.log("getProgress: ", ex);
        }

        // 执行器不可用或调用失败时返回本地记录的进度
        return getOrCreateTask(packageInfo).getProgress();
    }

    /**
     * 更新指定任务用于统计上报的数据.
     */
    public synchronized void updateTrackData(String packageName, int statId, int partnerId,
                                             AdData3 data) {
        // statBuff is read from data, so data must not be null here.
        updateTrackData(new IPackageInfo(data.statBuff, packageName, statId, partnerId), data);
    }

    /**
     * Stores data in the Task's TrackListener, creating the Task if needed, so later download and
     * install events are reported against this ad.
     */
    private void updateTrackData(IPackageInfo packageInfo, AdData3 data) {
        Logger.log("updateTrackData: packageInfo = " + packageInfo + ", data = " + data);
        Task task = getOrCreateTask(packageInfo);
        task.getTrackListener().setData(data);
    }

    public synchronized void cancel(String statBuff, String packageName, int statId,
                                    int partnerId) {
        IPackageInfo packageInfo = new IPackageInfo(statBuff, packageName, statId, partnerId);
        cancelInternal(packageInfo);
    }

    /**
     * With no executor, the cancel is wrapped in a Runnable that calls this method again when it
     * is replayed on reconnect; each call queues its own cancel.
     */
    private void cancelInternal(final IPackageInfo packageInfo) {
        try {
            if (executor == null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        cancelInternal(packageInfo);
                    }
                };
                pendingActions.add(runnable);
                rebindService();
            } else {
                executor.cancel(packageInfo);
            }
        } catch (Exception ex) {
            Logger.log("cancel: ", ex);
        }
    }

    /**
     * 下载
     * <p>
     * 根据当前状态分派下载、继续、安装或打开操作。
     */
    public synchronized void handleAction(Context ctx, String pkgName, int statId, int pVal, long verCode, AdData3 data) {
        // With null data, the statBuff part of the key is empty and the download key is not
        // updated.
        String chkFlag = "";
        if (null != data) {
            chkFlag = data.statBuff;
            // 下载之前更新任务的key
            updateDownloadKey(pkgName, statId, pVal, data);
        }
        // getStatus asks the executor first and falls back to the local Task state; the status it
        // returns picks the branch below.
        DownloadStatus status = getStatus(chkFlag, pkgName, statId, pVal);

        // DEFAULT, DOWNLOAD_PAUSE, DOWNLOAD_ERROR and INSTALL_FAILURE all go to prepareDownload,
        // which does nothing when data is null. START and PROGRESS send execute again without
        // touching the tracking data.
        switch (status) {
            case DEFAULT:// 尚未开始
                prepareDownload(ctx, pkgName, statId, pVal, verCode, data);
                break;
            case DOWNLOAD_START:
            case DOWNLOAD_PROGRESS:
                // 下载中，继续执行
                resumeDownload(chkFlag, pkgName, statId, pVal);
                break;
            case DOWNLOAD_PAUSE:
                // 已暂停或下载出错，继续下载
            case DOWNLOAD_ERROR:
                prepareDownload(ctx, pkgName, statId, pVal, verCode, data);
                break;
            case DOWNLOAD_COMPLETE:
                // 已下载完毕，安装
                recordAndExecute(pkgName, statId, pVal, data);
                break;
            case INSTALL_SUCCESS:
                // The package is already installed, so the request becomes a launch through
                // AppLauncher.
                launchApp(ctx, pkgName, data);
                break;
            case INSTALL_FAILURE:
                prepareDownload(ctx, pkgName, statId, pVal, verCode, data);
                break;
        }
    }

    private void launchApp(Context context, String packageName, AdData3 data) {
        AppLauncher.getInstance().launch(context, packageName, data);
    }

    private void prepareDownload(Context context, final String packageName, final int statId, final int partnerId,
                                 final long verCode, final AdData3 data) {
        // Without ad data there is no statBuff and no URL to use, so nothing is started.
        if (data == null) {
            return;
        }
        final String chkFlag = data.statBuff;
        final IPackageInfo packageInfo = new IPackageInfo(chkFlag, packageName, statId, partnerId);
        // With the gate on and a non-empty statBuff, the URL is the downloadUrl field of the
        // statBuff JSON, or its chpkgDurl field when downloadUrl starts with "adpkg". With the
        // gate off and material present, the URL is the material's clickUrl. In every other case
        // no URL is set.
        if (TrackGateRegistry.getGate().isEnabled() && !TextUtils.isEmpty(chkFlag)) {
            JSONObject chkFlagJsonW = (JSONObject) JSON.parse(chkFlag);
            String targetUrl = chkFlagJsonW.getString("downloadUrl");
            Logger.log("statBuff downloadUrl = " + targetUrl);
            if (!TextUtils.isEmpty(targetUrl)) {
                if (targetUrl.startsWith("adpkg")) {
                    targetUrl = chkFlagJsonW.getString("chpkgDurl");
                    Logger.log("statBuff chpkgDurl = " + targetUrl);
                }
                //从statBuff取出downloadUrl,并放入到IPackageInfo中
                packageInfo.setDownloadUrl(targetUrl);
            }
        } else if (!TrackGateRegistry.getGate().isEnabled() && data.material != null){
            packageInfo.setDownloadUrl(data.material.clickUrl);

        }

        // 更新统计上报用的数据
        updateTrackData(packageInfo, data);

        // Tracking data is attached above, before any execute, so the start event can be reported.
        // With no network only the no-network notice is shown; otherwise app-center mode or Wi-Fi
        // starts the download at once, and any other connection asks the user first.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Availability is checked again here using the tracker's isAppCenterAllowed setting,
            // not the flag that was given to init.
            if (AppCenterExecutor.isAvailable(context, AdEventTracker.getInstance().isAppCenterAllowed()) ) {
                executeInternal(packageInfo);
            } else if (NetworkUtils.isWifiConnected(context)) {
                executeInternal(packageInfo);
            } else {
                // verCode is passed to the dialog, and only a click with which == 0 starts the
                // download.
                DownloadConfirmDialog.show(context, verCode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The click arrives after handleAction has returned and released its
                            // lock, so the manager is locked again before the executor and the
                            // queue are used.
                            synchronized (DownloadManager2.this) {
                                executeInternal(packageInfo);
                            }
                        }
                    }
                });
            }
        } else {
            // Nothing is queued in this case, so no download starts until handleAction is called
            // again.
            DownloadNotifier.getInstance().notifyNoNetwork();
        }
    }

    private void resumeDownload(String statBuff, String packageName, int statId,
                                int partnerId) {
        // Sends execute again for the running download; the tracking data stays as it was already
        // set.
        IPackageInfo packageInfo = new IPackageInfo(statBuff, packageName, statId, partnerId);
        executeInternal(packageInfo);
    }

    private void recordAndExecute(String packageName, int statId, int partnerId,
                                  AdData3 data) {
        // A null data gives an empty statBuff and clears the Task's tracking data before execute
        // runs.
        String statBuff = data != null ? data.statBuff : "";
        IPackageInfo packageInfo = new IPackageInfo(statBuff, packageName, statId, partnerId);
        updateTrackData(packageInfo, data);
        executeInternal(packageInfo);
    }

    private void executeInternal(final IPackageInfo packageInfo) {
        try {
            // Follows the same queue-and-rebind path as cancelInternal, and the queued Runnable
            // calls back into this method.
            if (executor == null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        executeInternal(packageInfo);
                    }
                };
                pendingActions.add(runnable);
                rebindService();
            } else {
                executor.execute(packageInfo);
            }
        } catch (Exception ex) {
            Logger.log("execute: ", ex);
        }
    }

    public synchronized void addListener(String statBuff, String packageName, int statId,
                                         int partnerId, TaskListener listener) {
        IPackageInfo packageInfo = new IPackageInfo(statBuff, packageName, statId, partnerId);
        // Creates the Task if it is missing, so adding a listener also registers the package with
        // the executor when one is connected.
        Task task = getOrCreateTask(packageInfo);
        task.addListener(listener);
    }

    public synchronized void removeListener(String statBuff, String packageName, int statId,
                                            int partnerId, TaskListener listener) {
        IPackageInfo packageInfo = new IPackageInfo(statBuff, packageName, statId, partnerId);
        Task task = getOrCreateTask(packageInfo);
        task.removeListener(listener);
    }

    /**
     * 更新执行器中该任务的key
     *
     * @param packageName
     * @param statId
     * @param partnerId
     * @param data
     */
    private void updateDownloadKey(String packageName, int statId, int partnerId,
                                   AdData3 data) {
        // Built from the new statBuff so that the ExecutorImpl's record takes the new key and mzId
        // before handleAction reads the status. The local ExecutorImpl is updated even while the
        // binder proxy is the active executor, and any exception is printed and then ignored.
        IPackageInfo newPackageInfo = new IPackageInfo(data.statBuff, packageName, statId, partnerId);
        try {
            getExecutorImpl().updateKey(newPackageInfo, data.mzId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void setGlobalAppListener(DownloadListener2 globalAppListener) {
        // Before init there is no ExecutorImpl, so the listener is kept here and init injects it.
        if(getExecutorImpl() != null) {
            getExecutorImpl().setGlobalAppListener(globalAppListener);
        }else{
            // 若executorImpl尚未初始化，先临时保存，初始化时再设置
            this.globalAppListener = globalAppListener;
        }
    }

    /**
     * A download of an ad completed: the notice that a download found no network can go.
     */
    public void onDownloadComplete() {
        DownloadNotifier.getInstance().cancelNotice();
    }
}
