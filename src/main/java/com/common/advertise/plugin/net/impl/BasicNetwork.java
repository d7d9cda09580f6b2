package com.common.advertise.plugin.net.impl;

import com.common.advertise.plugin.net.Network;
import com.common.advertise.plugin.net.NetworkException;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.net.Response;
import com.common.advertise.plugin.net.RetryPolicy;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 基本网络请求处理类，实现 Network 接口
 * 负责发送请求并处理超时重试等逻辑
 */
public class BasicNetwork implements Network {

    // 底层 HTTP 请求栈，负责实际的网络通信
    private HttpStack mHttpStack;

    /**
     * 构造函数，初始化 HTTP 请求栈
     */
    public BasicNetwork() {
        mHttpStack = new HttpStack();
    }

    /**
     * 执行请求的核心方法
     *
     * @param request 请求对象
     * @return 响应结果
     * @throws NetworkException 网络异常
     */
    @Override
    public Response performRequest(Request request) throws NetworkException {
        // 循环尝试请求，支持重试机制
        while (true) {
            // The loop ends only by returning a response or by throwing. Only timeouts reach the
            // retry policy. With the default policy a request gets at most two attempts. With a
            // null policy nothing throws, so timeouts are retried without limit.
            try {
                // 使用底层 HTTP 栈执行请求
                return mHttpStack.performRequest(request);
            } catch (SocketTimeoutException e) {
                // Socket 超时异常，尝试重试
                attemptRetryOnException(request, new NetworkException(e));
            } catch (ConnectTimeoutException e) {
                // 连接超时异常，尝试重试
                attemptRetryOnException(request, new NetworkException(e));
            } catch (Exception e) {
                // 其他异常直接抛出，不进行重试
                throw new NetworkException(e);
            }
        }
    }

    /**
     * 判断是否需要重试，并尝试重试
     *
     * @param request    请求对象
     * @param exception  要抛出或处理的网络异常
     * @throws NetworkException 如果不能重试则抛出异常
     */
    private void attemptRetryOnException(Request request, NetworkException exception) throws NetworkException {
        // 获取请求的重试策略
        RetryPolicy retryPolicy = request.getRetryPolicy();
        if (retryPolicy != null) {
            // 调用重试策略的 retry 方法决定是否继续重试
            retryPolicy.retry(exception);
        }
    }
}
