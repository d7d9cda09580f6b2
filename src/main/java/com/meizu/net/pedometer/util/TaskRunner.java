/*
 * Lazily builds one shared instance holding a single-thread scheduled executor, so tasks passed to
 * execute run one at a time, in submission order, off the caller's thread.
 */
package com.meizu.net.pedometer.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaskRunner {

    /**
     * Volatile, so the double-checked lock in getInstance never lets racing callers see or build a
     * second instance.
     */
    private static volatile TaskRunner instance;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();


    public static TaskRunner getInstance() {
        if(instance == null) {
            synchronized (TaskRunner.class) {
                if(instance == null) {
                    instance = new TaskRunner();
                }
            }
        }

        return instance;
    }

    private TaskRunner() {

    }

    public void execute(Runnable run) {
        executor.execute(run);
    }

}
