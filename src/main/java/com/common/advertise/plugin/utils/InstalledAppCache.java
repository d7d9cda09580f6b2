package com.common.advertise.plugin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages installed on the device, read once and then kept current from the package
 * broadcasts.
 */
public class InstalledAppCache {

    private static List<String> userPackages;
    private static List<String> allPackages;

    /**
     * @param includeSystem also the system's own apps
     */
    public static synchronized List<String> getInstalledPackageNames(Context context, boolean includeSystem) {
        if (allPackages == null) {
            allPackages = new ArrayList<>();
            userPackages = new ArrayList<>();
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                allPackages.add(info.packageName);
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    userPackages.add(info.packageName);
                }
            }
        }
        return new ArrayList<>(includeSystem ? allPackages : userPackages);
    }

    /**
     * A package was installed (by the user).
     */
    public static synchronized void addPackage(String packageName) {
        if (allPackages != null && !allPackages.contains(packageName)) {
            allPackages.add(packageName);
            userPackages.add(packageName);
        }
    }

    public static synchronized void removePackage(String packageName) {
        if (allPackages != null) {
            allPackages.remove(packageName);
            userPackages.remove(packageName);
        }
    }
}
