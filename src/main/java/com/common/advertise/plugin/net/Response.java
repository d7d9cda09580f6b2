package com.common.advertise.plugin.net;

import java.util.List;
import java.util.Map;

/**
 * The server's answer: status code, headers and body. contentLength is the length the server
 * announced, -1 when it sent none; constTime is its "cost_time" header.
 */
public class Response {
    private int statusCode;
    private Map<String, List<String>> headers;
    private byte[] data;
    private long contentLength;
    private String jsonData;
    private String constTime;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * The body as text.
     */
    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getConstTime() {
        return constTime;
    }

    public void setConstTime(String constTime) {
        this.constTime = constTime;
    }
}
