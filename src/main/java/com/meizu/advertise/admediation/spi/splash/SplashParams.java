/*
 * Splash slot settings that add a priority to AdSlotParams; the builder collects code id, priority
 * and retry count and copies them, with timeout, into a new SplashParamsImpl.
 */
package com.meizu.advertise.admediation.spi.splash;

import com.meizu.advertise.admediation.model.splash.SplashParamsImpl;
import com.meizu.advertise.admediation.spi.AdSlotParams;

public interface SplashParams extends AdSlotParams {

    int getPriority();

    class Builder {
        public String codeId;
        /**
         * No setter covers timeout, so it stays 0 unless this public field is assigned before
         * build.
         */
        public int timeout;
        public int maxRetry;
        public int priority;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public SplashParams build() {
            SplashParamsImpl splashParaImpl = new SplashParamsImpl();
            splashParaImpl.codeId = codeId;
            splashParaImpl.timeout = timeout;
            // maxRetry is stored on the impl but has no SplashParams getter.
            splashParaImpl.maxRetry = maxRetry;
            splashParaImpl.priority = priority;
            return splashParaImpl;
        }

        public Builder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }
    }
}
