package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.common.advertise.plugin.download.notification.InstallNotificationManager;
import com.common.advertise.plugin.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Silent installer
 */
public class SilentInstaller extends BaseInstaller {
    private Context context;

    @Override
    public void onTaskAdded(DownloadTask task) {
        try {
            String taskPath = task.getPath();
            File file = new File(taskPath);
            if (!file.exists()) {
                throw new FileNotFoundException(taskPath);
            }
            Uri uri = Uri.fromFile(file);
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            com.meizu.reflect.ReflectUtils.forClass(PackageManager.class)
                    .method("installPackage",
                            Uri.class, context.getClassLoader().loadClass("android.content.pm.IPackageInstallObserver").getClass(),
                            int.class, String.class)
                    .invoke(packageManager, uri, null, 2, packageName);
            InstallNotificationManager.getInstance().onInstalling(task);
        } catch (Exception e) {
            Logger.error("install: ", e);
            onInstallFailed(task.getPackageName(), e.getMessage());
        }
    }

    protected SilentInstaller() {
        super(null);
    }
}
