/*
 * Interstitial slot settings; the nested builder collects code id, max count and priority and
 * copies them, with timeout, into a new InterstitialParamsImpl.
 */
package com.meizu.advertise.admediation.spi.interstitial;

import com.meizu.advertise.admediation.model.interstitial.InterstitialParamsImpl;
import com.meizu.advertise.admediation.spi.AdSlotParams;

public interface InterstitialParams extends AdSlotParams {

    class Builder {
        public String codeId;
        /**
         * No setter covers timeout, so the built params report 0 unless this public field is
         * assigned.
         */
        public int timeout;
        public int maxCount;
        public int priority;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public InterstitialParams build() {
            InterstitialParamsImpl impl = new InterstitialParamsImpl();
            impl.codeId = codeId;
            impl.timeout = timeout;
            // maxCount and priority reach the impl only as public fields, not through
            // InterstitialParams getters.
            impl.maxCount = maxCount;
            impl.priority = priority;
            return impl;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
    }
}
