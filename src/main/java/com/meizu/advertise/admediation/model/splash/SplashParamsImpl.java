/*
 * Holds splash slot settings copied in by SplashParams.Builder.build; code id, timeout and
 * priority have getters, while maxRetry is reachable only as a public field.
 */
package com.meizu.advertise.admediation.model.splash;

import com.meizu.advertise.admediation.spi.splash.SplashParams;

public class SplashParamsImpl implements SplashParams {
    public String codeId;
    public int timeout;
    public int maxRetry;
    public int priority;

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        // Only code id and timeout appear in the text.
        return "FeedParaImpl{" +
                "codeId='" + codeId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
