/*
 * Receives the executor's download and install callbacks as an IListener binder stub. It stores
 * the latest status and progress at once on the calling thread, then replays each callback to
 * every registered TaskListener on the main thread. Dispatch is throttled by a 400 ms interval.
 * post sends an event straight away when the gap has passed and nothing is waiting; otherwise it
 * appends the event to mRunnableList, and one RUN_DELAY message later runs the whole queue in
 * order. The getters therefore return current values, while listeners may see them slightly later.
 */
package com.common.advertise.plugin.download.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;

import com.common.advertise.plugin.download.aidl.IListener;
import com.common.advertise.plugin.download.aidl.IPackageInfo;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.utils.PackageUtils;

import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 单个下载包的任务：记录下载状态与进度，并通过主线程Handler把事件分发给已注册的监听器。
 * <p>
 * 距上次分发已超过间隔时立即分发，否则放入队列，间隔到期后按顺序一次性执行队列中的全部事件。
 */
public class Task extends IListener.Stub implements Handler.Callback {
    private static final int RUN_IMMEDIATELY = 1;       // 立即执行

    private static final int RUN_DELAY = 2;             // 延迟执行

    /**
     * Written on the main thread after each dispatch and read in post on binder threads, which is
     * why it is volatile. It starts at 0, so the first event normally dispatches at once.
     */
    private volatile long mLastTime;                    // 最后一次执行时间

    private long mInterval = 400L;                      // 执行间隔时间

    private DownloadStatus mStatus;                     // 当前最新状态

    private int mProgress;                              // 进度值

    /**
     * Copy-on-write so listeners can be added or removed while a dispatch loop is iterating on the
     * main thread. Being a set, adding the same listener twice keeps only one entry.
     */
    private final Set<TaskListener> mListeners = new CopyOnWriteArraySet<>(); // 外部注册的监听器集合

    /**
     * Guarded by its own lock. When it is non-empty, a RUN_DELAY message is either pending or
     * draining it.
     */
    private final LinkedList<Runnable> mRunnableList = new LinkedList<>();   // 等待延迟执行的事件队列

    private Handler mHandler = new Handler(Looper.getMainLooper(), this);    // 运行在主线程的Handler

    private TrackListener mTrackListener;               // 用于统计上报的默认监听器

    /**
     * The track listener is registered first, so every task can report tracking events even with
     * no outside listener; progress starts at 0.
     */
    Task(Context context, IPackageInfo packageInfo) {
        // 初始化任务的状态，需判断应用是否已经安装
        boolean isInstalled = PackageUtils.isInstalled(context, packageInfo.getPackageName());
        mStatus = isInstalled ? DownloadStatus.INSTALL_SUCCESS : DownloadStatus.DEFAULT;
        mTrackListener = new TrackListener();
        mListeners.add(mTrackListener);
    }

    public int getProgress() {
        return mProgress;
    }

    public DownloadStatus getStatus() {
        return mStatus;
    }

    public TrackListener getTrackListener() {
        return mTrackListener;
    }

    /**
     * 按间隔把事件投递到主线程执行。
     */
    private void post(Runnable r) {
        long now = SystemClock.elapsedRealtime();
        // Example with the 400 ms interval and the last dispatch at 1000 ms. An event at 1500 with
        // an empty queue goes out at once. An event at 1100 is queued with a RUN_DELAY 300 ms
        // later, and events at 1200 and 1300 join that queue and run in the same drain at about
        // 1400.
        if (now - mLastTime > mInterval) {
            synchronized (mRunnableList) {
                if (mRunnableList.isEmpty()) {
                    mHandler.sendMessage(mHandler.obtainMessage(RUN_IMMEDIATELY, r));
                } else {
                    // A drain is still pending, so the event joins the queue instead of overtaking
                    // earlier events.
                    mRunnableList.add(r);
                }
            }
        } else {
            synchronized (mRunnableList) {
                boolean wasEmpty = mRunnableList.isEmpty();
                mRunnableList.add(r);
                // Only the event that fills an empty queue schedules RUN_DELAY, so at most one
                // delayed message is pending; later events are drained by it in handleMessage.
                if (wasEmpty) {
                    mHandler.sendEmptyMessageDelayed(RUN_DELAY, mInterval - (now - mLastTime));
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == RUN_IMMEDIATELY) {
            Runnable r = (Runnable) msg.obj;
            r.run();
            // The time is taken after the listeners run, so the next gap is measured from when
            // dispatch finished.
            mLastTime = SystemClock.elapsedRealtime();
        } else if (msg.what == RUN_DELAY) {
            // The lock is held while the listeners run, so a post from another thread waits until
            // the drain ends.
            synchronized (mRunnableList) {
                // Drains every queued event in order, so none waits longer than one interval.
                while (!mRunnableList.isEmpty()) {
                    Runnable r = mRunnableList.removeFirst();
                    r.run();
                    mLastTime = SystemClock.elapsedRealtime();
                }
            }
        }
        return true;
    }

    public void addListener(TaskListener listener) {
        if (listener == null) {
            return;
        }
        mListeners.add(listener);
    }

    public void removeListener(TaskListener listener) {
        if (listener == null) {
            return;
        }
        mListeners.remove(listener);
    }

    @Override
    public void onDownloadStart(final String packageName) throws RemoteException {
        // The status changes before dispatch, so getStatus already reflects this event while its
        // listeners may still be waiting in the queue.
        mStatus = DownloadStatus.DOWNLOAD_START;
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onDownloadStart(packageName);
                }
            }
        });
    }

    @Override
    public void onDownloadProgress(final String packageName, final int progress) throws RemoteException {
        mStatus = DownloadStatus.DOWNLOAD_PROGRESS;
        // The Runnable captures this progress value, so each queued event reports its own value
        // even though mProgress keeps only the latest.
        mProgress = progress;

        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onDownloadProgress(packageName, progress);
                }
            }
        });
    }

    @Override
    public void onDownloadPause(final String packageName) throws RemoteException {
        mStatus = DownloadStatus.DOWNLOAD_PAUSE;
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onDownloadPause(packageName);
                }
            }
        });
    }

    @Override
    public void onDownloadError(final String packageName, final String error) throws RemoteException {
        mStatus = DownloadStatus.DOWNLOAD_ERROR;
        // An error resets progress to 0, so getProgress shows no progress until the next progress
        // callback.
        mProgress = 0;
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onDownloadError(packageName, error);
                }
            }
        });
    }

    @Override
    public void onDownloadSuccess(final String packageName) throws RemoteException {
        mStatus = DownloadStatus.DOWNLOAD_COMPLETE;
        // Success sets progress to 100 whatever the last progress callback reported.
        mProgress = 100;
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onDownloadSuccess(packageName);
                }
            }
        });
    }

    @Override
    public void onInstallSuccess(final String packageName, final boolean startActivity) throws RemoteException {
        mStatus = DownloadStatus.INSTALL_SUCCESS;
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onInstallSuccess(packageName, startActivity);
                }
            }
        });
    }

    @Override
    public void onInstallError(final String packageName, final String error) throws RemoteException {
        mStatus = DownloadStatus.INSTALL_FAILURE;
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onInstallError(packageName, error);
                }
            }
        });
    }

    @Override
    public void onUninstall(final String packageName) throws RemoteException {
        // After an uninstall the task returns to its not-installed starting state, DEFAULT with
        // progress 0.
        mStatus = DownloadStatus.DEFAULT;
        mProgress = 0;
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onUninstall(packageName);
                }
            }
        });
    }

    @Override
    public void onLaunch(final String packageName) throws RemoteException {
        // A launch changes neither the status nor the progress; it is only forwarded to the
        // listeners.
        post(new Runnable() {
            @Override
            public void run() {
                for (TaskListener listener : mListeners) {
                    listener.onLaunch(packageName);
                }
            }
        });
    }
}
