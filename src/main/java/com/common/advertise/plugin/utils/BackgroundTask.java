/*
 * Starts a Callable on a shared cached thread pool as soon as an instance is built, and lets
 * callers wait for its result with or without a time limit. Each instance owns one FutureTask, so
 * get can be called repeatedly.
 */
package com.common.advertise.plugin.utils;

import com.common.advertise.plugin.executor.ThreadPools;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BackgroundTask<V> {
  private static ThreadPoolExecutor EXECUTOR = ThreadPools.newCachedPool();

  private FutureTask<V> future;

  public BackgroundTask(Callable<V> callable) {
    future = new FutureTask<V>(callable);

    EXECUTOR.execute(future);
  }

  public V get() throws InterruptedException, ExecutionException, TimeoutException {
    return get(-1);
  }

  public V get(long millisecond) throws InterruptedException, ExecutionException, TimeoutException {
    // Any negative value, such as the -1 passed by get(), waits without limit, while 0 throws
    // TimeoutException at once if the task has not finished.
    if (millisecond >= 0) {
      return future.get(millisecond, TimeUnit.MILLISECONDS);
    } else {
      return future.get();
    }
  }

  public void onComplete() {

  }
}
