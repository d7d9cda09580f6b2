/*
 * Runs DownloadTask downloads through SystemDownloadManager and reports their state to both the
 * task and an optional DownloadStatusListener. Each controller call is posted to one private
 * HandlerThread, and DownloadObserver callbacks are delivered through the same Handler, so the
 * posted work and the callbacks share one thread. Each task's download id is stored in
 * SharedPreferences under the task's path, which lets start find an earlier download after a
 * restart. taskIds maps ids back to tasks so SystemDownloadListener callbacks reach the right
 * task. Each completed task is then passed to DownloadEventListener.onTaskAdded.
 */
package com.common.advertise.plugin.download.server;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.advertise.plugin.download.listener.DownloadStatusListener;
import com.common.advertise.plugin.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SystemDownloader implements DownloadController, SystemDownloadListener {

    // param
    private Context context;
    /**
     * Receives onTaskAdded for each completed task.
     */
    private DownloadEventListener callback;

    // member
    private Handler handler;
    private SystemDownloadManager downloadManager;

    // download id
    private Map<Long, DownloadObserver> observers;
    /**
     * Maps each task to its id; findTaskById scans all entries to look a task up by id. observers
     * holds at most one observer per id.
     */
    private Map<DownloadTask, Long> taskIds;

    // listener
    private DownloadStatusListener listener;

    // cache
    private SharedPreferences prefs;

    public SystemDownloader(Context context, DownloadEventListener callback) {
        this.context = context;
        this.callback = callback;

        this.downloadManager = new SystemDownloadManager(this.context);

        this.observers = new HashMap<>();
        this.taskIds = new HashMap<>();

        // A dedicated thread runs the posted work and observer callbacks one at a time, in order.
        HandlerThread thread = new HandlerThread("SystemDownloader");
        thread.start();
        this.handler = new Handler(thread.getLooper());

        // Download ids are kept here across restarts, keyed by task path.
        this.prefs = this.context.getSharedPreferences("MZ_AD_DOWNLOAD_ID", Context.MODE_PRIVATE);
    }

    /**
     * Notifies start, then acts on the stored id. With no row, it enqueues a new download. With
     * all bytes present and the file still there, it reports completion at once. With all bytes
     * present but the file gone, it removes the row and enqueues again. A paused row is resumed,
     * and any other row is left as it is. Afterwards the id is mapped to the task and observed.
     * Errors, including a failed fetchAppInfo, reach task.notifyDownloadError.
     */
    @Override
    public void start(final DownloadTask task) {

        Runnable run = new Runnable() {
            @Override
            public void run() {

                // notify
                task.notifyDownloadStart();
                if (listener != null) {
                    listener.onDownloadStart(task.getPackageName(), task.getTitle());
                }

                try {
                    // 0 when no id was stored, and queryDownloadInfo answers 0 with null.
                    long id = getDownloadId(task);
                    Logger.debug("id: " + id + ", task: " + task);
                    SystemDownloadManager.DownloadInfo info = downloadManager.queryDownloadInfo(id);
                    if (info == null) {
                        // no download info
                        stopObserving(id);
                        // Drops any observer still attached to the old id before a new id replaces
                        // it.
                        id = startDownload(task);
                    } else {
                        String title = info.title;
                        // The row's title replaces the task name.
                        task.setName(title);
                        // already download completed, or start/resume
                        if (info.soFarBytes == info.totalBytes && info.totalBytes > 0) {
                            String path = info.localPath;
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                // notify
                                taskIds.put(task, id);
                                // The task is mapped before onCompleted runs, so findTaskById can
                                // find it.
                                onCompleted(id);
                            } else {
                                downloadManager.removeDownload(id, path);
                                Logger.debug("file is deleted: " + path);

                                stopObserving(id);

                                id = startDownload(task);
                            }
                        } else {
                            if (info.status == DownloadManager.STATUS_PAUSED) {
                                downloadManager.resume(id);
                            }
                        }
                    }
                    // Only non-negative ids are mapped to the task and observed.
                    if (id >= 0) {
                        taskIds.put(task, id);
                        observeDownload(id);
                    }
                } catch (Exception e) {
                    Logger.error("start: ", e);
                    task.notifyDownloadError(e.getMessage());
                }
            }
        };

        handler.post(run);
    }

    @Override
    public void pause(final DownloadTask task) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The id comes straight from preferences, so the task doesn't have to be started
                // or bound first.
                long id = getDownloadId(task);
                downloadManager.pause(id);
            }
        };

        handler.post(run);
    }

    @Override
    public void resume(final DownloadTask task) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                long id = getDownloadId(task);
                downloadManager.resume(id);
            }
        };

        handler.post(run);
    }

    // delete record and files
    @Override
    public void delete(final DownloadTask task) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Removes the record and the file at the task's path; the observer stays
                // registered, so a later change notice for the missing row arrives as onRemoved.
                long id = getDownloadId(task);
                String path = task.getPath();
                downloadManager.removeDownload(id, path);
            }
        };

        handler.post(run);
    }

    @Override
    public void bind(final DownloadTask task) {

        Runnable run = new Runnable() {
            @Override
            public void run() {
                // Reattaches a task to its stored id without starting anything, so later row
                // changes update the task.
                long id = getDownloadId(task);
                taskIds.put(task, id);
                observeDownload(id);
            }
        };

        handler.post(run);
    }

    /**
     * When the task has no URL, fetches one from AppDownloadApi and takes the name from the reply
     * if the task has none. The package name is the last fallback for the title. The new id is
     * saved under the task path before it is returned.
     */
    private long startDownload(DownloadTask task) throws Exception {
        String packageName = task.getPackageName();

        Logger.debug("SystemDownloader downloadUrl = " + task.getUrl());

        if (TextUtils.isEmpty(task.getUrl())) {
            Logger.debug("SystemDownloader downloadUrl is null ,request to api-app ");
            int source = task.getSource();
            int versionCode = task.getVersionCode();
            AppInfo.Value value = AppDownloadApi.fetchAppInfo(context, source, packageName, versionCode).getValue();
            task.setUrl(value.getDownload_url());
            if (TextUtils.isEmpty(task.getName())) {
                task.setName(value.getName());
            }
        }

        if (TextUtils.isEmpty(task.getName())) {
            task.setName(packageName);
        }

        String url = task.getUrl();
        String path = task.getPath();
        String name = task.getName();

        Logger.debug("name: " + name + ", path: " + path + ", url = " + url);

        long id = downloadManager.enqueue(url, path, name);
        Logger.debug("id: " + id + ", task: " + task);

        saveDownloadId(task, id);

        return id;
    }

    /**
     * Registers at most one observer per id, using the handler thread's Handler for its callbacks.
     */
    private void observeDownload(long id) {
        DownloadObserver observer = observers.get(id);
        if (observer == null) {
            observer = new DownloadObserver(context, handler, id, downloadManager, this);
            observers.put(id, observer);
            downloadManager.registerObserver(id, observer);
        }
    }

    private void stopObserving(long id) {
        DownloadObserver observer = observers.get(id);
        if (observer != null) {
            observers.remove(id);
            downloadManager.unregisterObserver(observer);
        }
    }

    private long getDownloadId(DownloadTask task) {
        // Keyed by path, so tasks with the same path share one id; returns 0 when nothing is
        // stored.
        return prefs.getLong(task.getPath(), 0);
    }

    private void saveDownloadId(DownloadTask task, long id) {
        prefs.edit().putLong(task.getPath(), id).apply();
    }

    private DownloadTask findTaskById(long id) {
        Set<Map.Entry<DownloadTask, Long>> entries = taskIds.entrySet();
        for (Map.Entry<DownloadTask, Long> entry : entries) {
            // The Long value is unboxed, so the comparison is numeric. The first match is
            // returned; with no match the callbacks below do nothing.
            if (entry.getValue() == id) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Progress percentage from DownloadObserver, forwarded to the task and then to the listener.
     */
    @Override
    public void onProgress(long id, int progress) {

        DownloadTask task = findTaskById(id);
        if (task == null) {
            return;
        }

        task.notifyDownloadProgress(progress);
        if (listener != null) {
            listener.onDownloadProgress(task.getPackageName(), task.getTitle(), progress);
        }
    }

    @Override
    public void onResumed(long id) {
        DownloadTask task = findTaskById(id);
        if (task == null) {
            return;
        }

        task.notifyDownloadPause();
        if (listener != null) {
            listener.onDownloadPause(task.getPackageName(), task.getTitle());
        }
    }

    @Override
    public void onCompleted(long id) {
        DownloadTask task = findTaskById(id);
        if (task == null) {
            return;
        }

        task.notifyDownloadComplete();
        if (listener != null) {
            listener.onDownloadComplete(task.getPackageName(), task.getTitle());
        }

        // The callback receives the task only after the task and listener have been told.
        callback.onTaskAdded(task);
    }

    @Override
    public void onRemoved(long id) {
        DownloadTask task = findTaskById(id);
        if (task == null) {
            return;
        }

        // A row that has vanished cancels the task.
        task.cancelDownload();
        if (listener != null) {
            listener.onDownloadRemoved(task.getPackageName(), task.getTitle());
        }
    }

    @Override
    public void onError(long id, String reason) {
        DownloadTask task = findTaskById(id);
        if (task == null) {
            return;
        }

        task.notifyDownloadError(reason);
        if (listener != null) {
            listener.onDownloadError(task.getPackageName(), task.getTitle(), reason);
        }
    }

    @Override
    public void setListener(DownloadStatusListener listener) {
        // May be null; every notification checks it before calling.
        this.listener = listener;
    }
}
