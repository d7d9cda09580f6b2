/*
 * Creates threads named "prefix-N" from a per-factory counter that starts at 0. Each thread
 * applies the factory's Android priority itself when it starts, before running the task.
 */
package com.meizu.net.pedometer.thread;

import android.os.Process;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getAndIncrement keeps the name suffixes unique when threads are created concurrently.
     */
    private final AtomicInteger threadCount = new AtomicInteger();
    private final String namePrefix;
    /**
     * Passed to Process.setThreadPriority.
     */
    private final int priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 1005, new Class[]{Runnable.class}, Thread.class);
        return proxy.isSupported ? (Thread) proxy.result : new Thread(runnable, this.namePrefix + "-" + this.threadCount.getAndIncrement()) {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Thread, java.lang.Runnable
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1006, new Class[0], Void.TYPE).isSupported) {
                    // setThreadPriority(int) affects the calling thread, so it must run here, on
                    // the new thread, before super.run runs the task.
                    Process.setThreadPriority(NamedThreadFactory.this.priority);
                    super.run();
                }
            }
        };
    }
}
