package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.PackageUtils;
import com.common.advertise.plugin.utils.PlaybackTimer;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Manual installer
 */
public class ManualInstaller extends BaseInstaller implements PlaybackTimer.ProgressListener, PlaybackTimer.StateListener {
    private static long timeoutMillis = 60 * 1000;
    private static long checkIntervalMillis = 3 * 1000;

    private static PlaybackTimer timer;
    private static HashMap<String, Long> pendingInstalls;
    private final WeakReference<Context> contextRef;

    public ManualInstaller(Context context) {
        super(context);
        contextRef = new WeakReference<>(context);
        if (isLoopNeeded()) {
            timer = new PlaybackTimer(Looper.getMainLooper());
            timer.setStateListener(this);
            timer.setProgressListener(this);
            pendingInstalls = new HashMap<>(8);
            timer.setDuration(timeoutMillis);
            timer.setInterval(checkIntervalMillis);
        }
    }

    @Override
    public void onTaskAdded(DownloadTask task) {
        try {
            if (isLoopNeeded()) {
                pendingInstalls.put(task.getPackageName(), System.currentTimeMillis());
                timer.start();
            }

            String taskPath = task.getPath();
            File file = new File(taskPath);
            if (!file.exists()) {
                throw new FileNotFoundException(taskPath);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK must, for call from application
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(contextRef.get(),
                        contextRef.get().getApplicationContext().getPackageName() + ".fileprovider", file);
                // Grant temporary read permission to the content URI
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            contextRef.get().startActivity(intent);
        } catch (Exception e) {
            Logger.error("install: ", e);
            onInstallFailed(task.getPackageName(), e.getMessage());
        }
    }

    @Override
    public void onProgress(long current) {
        if (pendingInstalls.isEmpty()) {
            timer.stop();
            return;
        }

        Iterator<Map.Entry<String, Long>> it = pendingInstalls.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Long> entry = it.next();
            if (PackageUtils.isInstalled(contextRef.get(), entry.getKey(), false)) {
                onPackageAdded(contextRef.get(), entry.getKey());
                it.remove();
            } else {
                if ((System.currentTimeMillis() - entry.getValue()) >= timeoutMillis) {
                    it.remove();
                }
            }
        }
    }

    private void restartTimer() {
        timer.stop();
        timer.setDuration(timeoutMillis);
        timer.setInterval(checkIntervalMillis);
        timer.start();
    }

    @Override
    public void onFinish() {
        if (!pendingInstalls.isEmpty()) {
            Logger.debug("loop restart");
            restartTimer();
        }
    }

    @Override
    public void onStart() {
        Logger.debug("loop start");
    }
}
