package com.common.advertise.plugin.download.server;

/**
 * The app download API's answer: {"code": 200, "value": {"download_url": ..., "name": ...}}.
 */
public class AppInfo {
    private int code;
    private Value value;

    public int getCode() {
        return code;
    }

    public Value getValue() {
        return value;
    }

    public static class Value {
        private String download_url;
        private String name;

        public String getDownload_url() {
            return download_url;
        }

        public String getName() {
            return name;
        }
    }
}
