/*
 * Mutable description of one HTTP call that HttpStack reads to open, configure and send a
 * connection. Defaults are a 5000 ms timeout and a fresh DefaultRetryPolicy per instance. mMethod
 * starts at 0, which matches neither constant, so a request sent without setMethod makes HttpStack
 * throw IllegalStateException.
 */
package com.common.advertise.plugin.net;

import com.common.advertise.plugin.net.impl.DefaultRetryPolicy;

import java.util.Map;

public class Request {

    public static final int METHOD_GET = 0x01;
    public static final int METHOD_POST = 0x02;
    /**
     * In milliseconds; HttpStack applies the same value to both the connect and the read timeout.
     */
    public static final int DEFAULT_TIMEOUT = 5000;

    private String mUrl;
    private int mMethod;
    private int mTimeout = DEFAULT_TIMEOUT;
    /**
     * Written only for POST, and only when non-null; the content type header is added only
     * alongside a body.
     */
    private byte[] mBody;
    private String mContentType;
    private Map<String, String> mHeaders;
    /**
     * DefaultRetryPolicy keeps its retry count in a field, so reusing one Request shares that
     * count: with the default maximum of 1, the first timeout is retried and the second is thrown.
     */
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    /**
     * When true, HttpStack returns only the status code and headers, without reading the body.
     */
    private boolean mReadCodeOnly;
    /**
     * Boxed so that null means the connection keeps HttpURLConnection.getFollowRedirects();
     * HttpStack applies this value only when it is non-null.
     */
    private Boolean instanceFollowRedirects;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public byte[] getBody() {
        return mBody;
    }

    public void setBody(byte[] body) {
        this.mBody = body;
    }

    public int getMethod() {
        return mMethod;
    }

    public void setMethod(int mMethod) {
        this.mMethod = mMethod;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    public String getContentType() {
        return mContentType;
    }

    public void setContentType(String mContentType) {
        this.mContentType = mContentType;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int timeout) {
        this.mTimeout = timeout;
    }

    public RetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void setRetryPolicy(RetryPolicy mRetryPolicy) {
        this.mRetryPolicy = mRetryPolicy;
    }

    public boolean isReadCodeOnly() {
        return mReadCodeOnly;
    }

    public void setReadCodeOnly(boolean readCodeOnly) {
        this.mReadCodeOnly = readCodeOnly;
    }

    public void setInstanceFollowRedirects(Boolean instanceFollowRedirects) {
        this.instanceFollowRedirects = instanceFollowRedirects;
    }

    public Boolean getInstanceFollowRedirects() {
        return instanceFollowRedirects;
    }
}
