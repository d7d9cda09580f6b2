/*
 * Static logging helpers that forward messages to LogWriter under the "MZ_pedometer" tag while
 * sSettingsLog is true. Each entry point first asks PatchProxy whether a patched version handled
 * the call and returns early if so. Otherwise it marks the class initialized on first use.
 */
package com.meizu.net.pedometerprovider.util;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

import java.io.File;

public class PedometerLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Computed during class initialization, so PedometerUtil.context must already be set before
     * any member of this class is first touched.
     */
    private static final String errorLogPath = (PedometerUtil.context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "error.txt");
    private static boolean initialized = false;
    private static final String networkLogPath = (PedometerUtil.context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "network.txt");
    /**
     * Defaults to true; when false, every log method still runs its patch check and initialization
     * but passes nothing to LogWriter.
     */
    private static boolean sSettingsLog = true;
    private static long timestamp = 0;

    private static void markInitialized() {
        initialized = true;
    }

    public static void logMessage(String msg) {
        // Hot-patch hook: a patched implementation may replace this call
        if (PatchProxy.proxy(new Object[]{msg}, (Object) null, changeQuickRedirect, true, 1448, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!initialized) {
            markInitialized();
        }
        if (sSettingsLog) {
            LogWriter.print("MZ_pedometer", msg);
        }
    }

    public static void logWithTag(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, (Object) null, changeQuickRedirect, true, 1450, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!initialized) {
            markInitialized();
        }
        if (sSettingsLog) {
            // Unlike the other two methods, this one calls LogWriter.write, with the caller's tag
            // appended after "MZ_pedometer: ".
            LogWriter.write("MZ_pedometer: " + tag, msg);
        }
    }

    public static void logWithPrefix(String prefix, String msg) {
        if (PatchProxy.proxy(new Object[]{prefix, msg}, (Object) null, changeQuickRedirect, true, 1452, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!initialized) {
            markInitialized();
        }
        if (sSettingsLog) {
            LogWriter.print("MZ_pedometer: " + prefix, msg);
        }
    }
}
