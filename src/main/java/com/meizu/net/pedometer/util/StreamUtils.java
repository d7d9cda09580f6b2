/*
 * Closes a FileInputStream quietly. A null stream is ignored, and an IOException from close is
 * printed rather than thrown, so the method can be called from a finally block without its own
 * try.
 */
package com.meizu.net.pedometer.util;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

import java.io.FileInputStream;
import java.io.IOException;

public class StreamUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void closeStream(FileInputStream fis) {
        if (PatchProxy.proxy(new Object[]{fis}, null, changeQuickRedirect, true, 787, new Class[]{FileInputStream.class}, Void.TYPE).isSupported) {
        } else {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
