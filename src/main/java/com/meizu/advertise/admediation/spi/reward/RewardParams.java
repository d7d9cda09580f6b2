/*
 * Reward slot settings; the builder copies code id, timeout and priority into a new
 * RewardParamsImpl on each build.
 */
package com.meizu.advertise.admediation.spi.reward;

import com.meizu.advertise.admediation.model.reward.RewardParamsImpl;
import com.meizu.advertise.admediation.spi.AdSlotParams;

public interface RewardParams extends AdSlotParams {

    class Builder {
        public String codeId;
        /**
         * Only codeId has a setter; timeout and priority stay 0 unless these public fields are
         * assigned.
         */
        public int timeout;
        public int priority;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public RewardParams build() {
            RewardParamsImpl impl = new RewardParamsImpl();
            impl.codeId = codeId;
            impl.timeout = timeout;
            impl.priority = priority;
            return impl;
        }

    }
}
