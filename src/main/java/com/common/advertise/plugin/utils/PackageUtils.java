/*
 * Reports whether an app with a given package name is installed by asking PackageManager for its
 * versionCode, with -1 meaning not installed. isInstalled delegates to getVersionCode, which can
 * log the missing package.
 */
package com.common.advertise.plugin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.common.advertise.plugin.log.Logger;

public class PackageUtils {
    /**
     * 检测系统里指定包名应用是否已安装
     */
    public static boolean isInstalled(Context context, String packageName){
        return isInstalled(context, packageName, true);
    }

    /**
     * 检测系统里指定包名应用是否已安装
     */
    public static boolean isInstalled(Context context, String packageName, boolean printInfo){
        return getVersionCode(context, packageName, printInfo) != -1;
    }

    /**
     * 获取指定包名应用的versionCode
     * 如果指定包名的应用不存在返回-1
     */
    public static int getVersionCode(Context context, String packageName, boolean printInfo){
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests no extra package data. Only NameNotFoundException is caught, so any
            // other exception reaches the caller.
            PackageInfo PI = pm.getPackageInfo(packageName, 0);

            return PI.versionCode;
        } catch(PackageManager.NameNotFoundException e) {
            if(printInfo){
                Logger.log(packageName + " not installed.");
            }
            return -1;
        }
    }
}
