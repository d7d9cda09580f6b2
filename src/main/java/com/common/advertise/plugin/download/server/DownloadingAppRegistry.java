/*
 * Keeps a process-wide list of package names whose download is in progress, mirrored in
 * SharedPreferences as one comma-separated string. The first call to any public method loads that
 * string once and drops packages that are already installed. addDownloading and removeDownloading
 * then change the list in memory and rewrite the whole string. refreshDownloadingApps runs once
 * per process and removes names that are missing from the list it is given. Every read and write
 * of the list happens while holding the list's own lock.
 */
package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于存储下载中的 App 信息，以 package name 作为唯一标识
 */

public class DownloadingAppRegistry {

    /**
     * Guarded by its own monitor; insertion order is the order written to disk.
     */
    private static final List<String> downloadingApps = new ArrayList<>();
    /**
     * Set after the first load, even when nothing was stored, so later calls skip reading the
     * preferences.
     */
    private static boolean loaded = false;
    /**
     * Limits refreshDownloadingApps to one effective call per process.
     */
    private static boolean refreshed = false;

    private static void loadDownloadingApps(Context context) {

        if (loaded) {
            return;
        }

        synchronized (downloadingApps) {
            SharedPreferences prefs = context.getSharedPreferences("app_downloading_utils", Context.MODE_PRIVATE);
            String value = prefs.getString("app_downloading", "");
            if (!TextUtils.isEmpty(value)) {
                // Example: "a,b,c" with b installed leaves [a, c] in memory; the stored string is
                // not rewritten here, so b stays on disk until the next add, remove or refresh.
                String[] packages = value.split(",");
                if (packages.length > 0) {
                    // Replaces whatever is in memory with the stored names.
                    downloadingApps.clear();
                    for (String packageName : packages) {
                        // 检测一次，应用是不是已经安装了
                        if (!PackageUtils.isInstalled(context, packageName)) {
                            downloadingApps.add(packageName);
                        }
                    }
                }
            }
            Logger.debug("AppCenterSdk downloading apps: " + downloadingApps.toString());
        }

        loaded = true;
    }

    /**
     * Null or empty names are never reported as downloading; the first call also triggers the
     * load.
     */
    public static boolean isDownloading(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        loadDownloadingApps(context);

        synchronized (downloadingApps) {
            return downloadingApps.contains(packageName);
        }
    }

    public static void addDownloading(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        loadDownloadingApps(context);

        // A name that is already present is ignored, so add never inserts it twice.
        synchronized (downloadingApps) {
            // add app
            if (!downloadingApps.contains(packageName)) {
                // commit to disk
                StringBuilder builder = new StringBuilder();
                // The string is rebuilt from the existing names plus the new one, e.g. [a, b] plus
                // c gives "a,b,c"; apply() writes it asynchronously.
                for (String name : downloadingApps) {
                    builder.append(name).append(",");
                }
                builder.append(packageName);
                // update memory
                downloadingApps.add(packageName);
                // save
                SharedPreferences prefs = context.getSharedPreferences("app_downloading_utils", Context.MODE_PRIVATE);
                prefs.edit().putString("app_downloading", builder.toString()).apply();

                Logger.debug("AppCenterSdk add downloading app: " + packageName);
            }
        }
    }

    public static void removeDownloading(Context context, String packageName) {

        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        loadDownloadingApps(context);

        synchronized (downloadingApps) {
            // An unknown name leaves both memory and disk unchanged.
            if (downloadingApps.contains(packageName)) {
                // update memory
                downloadingApps.remove(packageName);
                // commit to disk
                StringBuilder builder = new StringBuilder();
                for (String app : downloadingApps) {
                    builder.append(app).append(",");
                }

                // Drops the trailing comma; an empty list is written as an empty string.
                if (downloadingApps.size() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                SharedPreferences prefs = context.getSharedPreferences("app_downloading_utils", Context.MODE_PRIVATE);
                prefs.edit().putString("app_downloading", builder.toString()).apply();

                Logger.debug("AppCenterSdk remove downloading app: " + packageName);
            }
        }
    }

    /**
     * Only the first element of each pair, a package name, is read. refreshed is set before any
     * work, so later calls return immediately.
     */
    public static void refreshDownloadingApps(Context context, List<Pair<String, Integer>> infos) {

        if (refreshed) {
            return;
        }

        refreshed = true;

        loadDownloadingApps(context);

        synchronized (downloadingApps) {
            // The loop runs backwards so removing index i doesn't shift names still to be checked.
            // Example: [a, b, c] with infos naming only c leaves [c]. An empty infos list clears
            // everything.
            if (infos.size() > 0) {
                // 仅删除不存在的 App
                for (int i = downloadingApps.size() - 1; i >= 0; i--) {
                    boolean found = false;
                    for (Pair<String, Integer> info : infos) {
                        if (downloadingApps.get(i).equals(info.first)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // delete
                        downloadingApps.remove(i);
                    }
                }
                // commit to disk
                StringBuilder builder = new StringBuilder();
                for (String app : downloadingApps) {
                    builder.append(app).append(",");
                }
                if (downloadingApps.size() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                SharedPreferences prefs = context.getSharedPreferences("app_downloading_utils", Context.MODE_PRIVATE);
                prefs.edit().putString("app_downloading", builder.toString()).apply();

                Logger.debug("AppCenterSdk downloading apps refresh: " + builder.toString());
            } else {
                // 全部删除
                downloadingApps.clear();
                SharedPreferences prefs = context.getSharedPreferences("app_downloading_utils", Context.MODE_PRIVATE);
                prefs.edit().putString("app_downloading", "").apply();

                Logger.debug("AppCenterSdk downloading apps clear");
            }
        }
    }
}
