/*
 * Runs submitted Runnables on the main thread by posting them to one shared Handler bound to the
 * main Looper. Commands posted from the main thread itself still run later, in post order.
 */
package com.common.advertise.plugin.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * 主线程执行器。
 *
 * 可以将任务通过Handler，转到主线程去执行。
 */
public class MainThreadExecutor implements Executor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }


    private Handler mainHandler;

    private MainThreadExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        mainHandler.post(command);
    }

}
