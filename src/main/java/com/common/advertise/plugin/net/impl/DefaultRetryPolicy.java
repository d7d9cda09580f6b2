package com.common.advertise.plugin.net.impl;

import com.common.advertise.plugin.net.NetworkException;
import com.common.advertise.plugin.net.RetryPolicy;

/**
 * 默认的重试策略实现类，实现 RetryPolicy 接口
 * 控制请求失败后的重试次数
 */
public class DefaultRetryPolicy implements RetryPolicy {

    // 默认的最大重试次数
    private static final int DEFAULT_MAX_RETRIES = 1;

    // 最大重试次数（构造时指定）
    private final int mMaxNumRetries;

    // 当前已重试次数
    private int mCurrentRetryCount;

    /**
     * 默认构造函数，使用默认最大重试次数
     */
    public DefaultRetryPolicy() {
        this(DEFAULT_MAX_RETRIES);
    }

    /**
     * 构造函数，允许自定义最大重试次数
     *
     * @param maxNumRetries 最大重试次数
     */
    public DefaultRetryPolicy(int maxNumRetries) {
        // A value of 0 or less means the first timeout is thrown.
        mMaxNumRetries = maxNumRetries;
    }

    /**
     * 在请求发生异常时决定是否应该重试
     *
     * @param exception 异常信息
     * @throws NetworkException 如果不应该重试，则抛出异常
     */
    @Override
    public void retry(NetworkException exception) throws NetworkException {
        // 增加当前重试次数计数
        mCurrentRetryCount++;
        // 如果当前重试次数超过了最大允许重试次数，则不再重试
        if (mCurrentRetryCount > mMaxNumRetries) {
            // Total attempts equal the maximum retries plus one. With the default of 1, the first
            // timeout sets the count to 1 and retries; the second sets it to 2 and throws. The
            // count is never reset.
            throw exception; // 抛出异常，停止重试
        }
    }
}
