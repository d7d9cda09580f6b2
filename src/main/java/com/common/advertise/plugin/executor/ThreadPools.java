/*
 * Builds ThreadPoolExecutors whose threads are named AdSdk-N. A cached pool hands each task
 * straight to a thread. A fixed pool queues extra tasks and lets even its core threads die when
 * idle. A shared fixed pool, sized from the CPU count, is created lazily.
 */
package com.common.advertise.plugin.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类。
 */
public class ThreadPools {

    private static final ThreadPools INSTANCE = new ThreadPools();

    private ThreadPoolExecutor sharedExecutor;

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    private ThreadPools() {}


    /**
     * 创建一个无核心线程的线程池，空闲线程超过10秒会被终止。
     * <p> 任务直接交给线程执行，不会排队；没有空闲线程时会创建新线程。
     *
     * @return 线程池
     */
    public static ThreadPoolExecutor newCachedPool() {
        return createCachedPool(10);
    }

    /**
     * 创建一个无核心线程的线程池。
     * <p> 任务直接交给线程执行，不会排队；没有空闲线程时会创建新线程，空闲线程会被复用。
     *
     * @param timeoutSeconds 空闲线程却没有任务的超时时间。超过这个时间，线程会被终止。
     * @return 线程池
     */
    public static ThreadPoolExecutor createCachedPool(long timeoutSeconds) {
        // SynchronousQueue holds no tasks, so each execute either reuses an idle thread or starts
        // a new one, with a cap of Integer.MAX_VALUE threads. With zero core threads, the pool
        // shrinks to none after timeoutSeconds idle.
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                timeoutSeconds,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory("AdSdk"));
    }


    /**
     * 创建一个固定核心线程的线程池，核心线程空闲超时后也会被终止
     *
     * @param size 核心线程的个数
     * @param timeoutSeconds 空闲线程却没有任务的超时时间。超过这个时间，线程会被终止。
     * @return 线程池
     */
    public static ThreadPoolExecutor createFixedPool(int size, long timeoutSeconds) {
        // Core size equals max size and the queue is unbounded, so at most size threads run and
        // the rest of the tasks wait. size must be at least 1. timeoutSeconds must be above 0,
        // because allowCoreThreadTimeOut(true) rejects a non-positive keep-alive.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                size,
                size,
                timeoutSeconds,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("AdSdk"));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }


    /**
     * 共用的线程池，首次使用时创建
     *
     * @return 线程池
     */
    public synchronized ThreadPoolExecutor getSharedPool() {
        // Synchronized so concurrent first callers get the same pool. It uses CORE_POOL_SIZE
        // threads, max(2, min(CPUs - 1, 4)), and a 10 second idle timeout; e.g. 1 CPU gives 2
        // threads, 4 give 3, 8 give 4.
        if (sharedExecutor == null) {
            sharedExecutor = createFixedPool(CORE_POOL_SIZE, 10);
        }
        return sharedExecutor;
    }


    /** 自定义线程名称的Factory */
    public static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter = new AtomicInteger(0);
        private final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public synchronized Thread newThread(Runnable runnable) {
            Thread newThread = Executors.defaultThreadFactory().newThread(runnable);
            // The counter belongs to each factory, so every pool names its threads from AdSdk-0
            // and names repeat across pools.
            newThread.setName(namePrefix + "-" + threadCounter.getAndIncrement());
            return newThread;
        }
    }


    /** CPU数量 */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /** 核心线程个数 */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /** 最大线程个数 */
    @SuppressWarnings("unused")
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

}
