/*
 * Writes tagged messages to the Android log under the single tag MZ_pedometer, formatted as "tag:
 * message". Each public level method delegates to its IfEnabled counterpart, which compares the
 * static logLevel with the android.util.Log constant for that level before calling the private
 * print method. Debug output instead depends only on AppConfig.DEBUG. initLogFile sets the file
 * name field and prints a startup banner through info. Every method first offers its arguments to
 * PatchProxy.proxy and skips its body when the result reports isSupported.
 */
package com.meizu.net.pedometerprovider.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.meizu.net.pedometerprovider.AppConfig;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class Logger {
    private static long maxFileAge = 2592000000L;
    private static long maxFileSize = 52428800;
    private static String logFileName = "app.log";
    /**
     * Thresholds are the android.util.Log levels. At INFO, info, warn and error all print.
     */
    private static int logLevel = Log.INFO;
    private static int maxFileCount = 10;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void initLogFile(Context mContext) {
        if (!PatchProxy.proxy(new Object[]{mContext}, null, changeQuickRedirect, true, 1410, new Class[]{Context.class}, Void.TYPE).isSupported) {
            logFileName = "com_meizu_net_pedometer.log";
            String versionName = null;

            try {
                // Flag 0 requests no extra package data; only versionName is read.
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                if (packageInfo != null) {
                    versionName = packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // versionName stays null if the package lookup fails and is then printed as "null".
            // The banner is logged at info level, so a logLevel above INFO hides it.
            info("Logger", "\n***==============================================***\n\tApplication log service run: \n\tpackage name:com_meizu_net_pedometer\n\tpackage version:" + versionName + "\n\n" + "***==============================================***\n");
        }
    }

    /**
     * Ignores logLevel entirely, so AppConfig.DEBUG alone decides whether debug output appears.
     */
    public static void debugIfEnabled(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1413, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (AppConfig.DEBUG) {
                printDebug(tag, message);
            }

        }
    }

    public static void debug(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1414, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            debugIfEnabled(tag, message);
        }
    }

    public static void infoIfEnabled(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1415, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Log.INFO is 4, WARN is 5 and ERROR is 6, so raising logLevel to WARN silences info
            // but keeps warn and error.
            if (logLevel <= Log.INFO) {
                printInfo(tag, message);
            }

        }
    }

    public static void info(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1416, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            infoIfEnabled(tag, message);
        }
    }

    public static void warnIfEnabled(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1417, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (logLevel <= Log.WARN) {
                printWarn(tag, message);
            }

        }
    }

    public static void warn(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1418, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            warnIfEnabled(tag, message);
        }
    }

    public static void errorIfEnabled(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1419, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Only a logLevel above ERROR, such as Log.ASSERT (7), suppresses errors.
            if (logLevel <= Log.ERROR) {
                printError(tag, message);
            }

        }
    }

    public static void error(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1421, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            errorIfEnabled(tag, message);
        }
    }

    public static void logWithStackTrace(String tag, String message, Throwable t) {
        if (!PatchProxy.proxy(new Object[]{tag, message, t}, null, changeQuickRedirect, true, 1424, new Class[]{String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            // The trace goes through info, so the info threshold governs it rather than the error
            // one; Log.getStackTraceString returns an empty string for a null throwable.
            info(tag, message + "\n" + Log.getStackTraceString(t));
        }
    }

    private static void printInfo(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1432, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // All levels share this fixed tag, so the caller's tag appears only in the message
            // text, and filtering logcat by MZ_pedometer shows every message.
            Log.i("MZ_pedometer", tag + ": " + message);
        }
    }

    private static void printError(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1433, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Log.e("MZ_pedometer", tag + ": " + message);
        }
    }

    private static void printDebug(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1434, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Log.d("MZ_pedometer", tag + ": " + message);
        }
    }

    private static void printWarn(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 1435, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            Log.w("MZ_pedometer", tag + ": " + message);
        }
    }
}
