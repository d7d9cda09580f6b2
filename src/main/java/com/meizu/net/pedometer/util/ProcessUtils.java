/*
 * Tells whether the calling code runs in the app's main process by comparing the current process
 * name with the fixed package name. On Android Q and later the name comes from
 * Application.getProcessName. On older releases, getProcessName scans the running app processes
 * for the current pid.
 */
package com.meizu.net.pedometer.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.Iterator;
import java.util.List;

/**
 * 进程相关的工具类
 */

public class ProcessUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否运行在主进程
     */
    public static boolean isMainProcess(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 779, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        String mainProcessName = "com.meizu.net.pedometer";
        String processName;
        // Either branch can yield null, which counts as not being the main process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            processName = getCurrentProcessName();
        } else {
            int myPid = android.os.Process.myPid();
            processName = getProcessName(context.getApplicationContext(), myPid);
        }
        return processName != null && processName.equals(mainProcessName);
    }

    public static String getProcessName(Context context, int pID) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(pID)}, null, changeQuickRedirect, true, 780, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lRunningAppProcesses = am.getRunningAppProcesses();
        // Linear scan: the first entry whose pid matches supplies the name, and null is returned
        // when none matches.
        Iterator iterator = lRunningAppProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess =
                    (ActivityManager.RunningAppProcessInfo) iterator.next();

            if (appProcess.pid == pID) {
                return appProcess.processName;
            }
        }
        return null;

    }

    private static String getCurrentProcessName() {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 781, new Class[0], String.class);
        // Application.getProcessName exists from API 28, and this private method is reached only
        // through the Q branch of isMainProcess.
        return patchProxyResultProxy.isSupported ? (String) patchProxyResultProxy.result : Application.getProcessName();
    }
}
