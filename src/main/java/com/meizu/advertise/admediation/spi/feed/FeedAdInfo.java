/*
 * Feed slot settings that add a maximum ad count to AdSlotParams; the builder copies its fields
 * into a FeedParaImpl.
 */
package com.meizu.advertise.admediation.spi.feed;

import com.meizu.advertise.admediation.feed.FeedParaImpl;
import com.meizu.advertise.admediation.spi.AdSlotParams;

public interface FeedAdInfo extends AdSlotParams {

    int getMaxCount();

    class Builder {
        public String codeId;
        /**
         * No setter covers timeout, so it stays 0 unless this public field is assigned before
         * build.
         */
        public int timeout;
        public int maxCount;
        public int priority;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public FeedAdInfo build() {
            FeedParaImpl feedPara = new FeedParaImpl();
            feedPara.codeId = codeId;
            feedPara.timeout = timeout;
            // The builder's priority is stored in the impl's retryCount field.
            feedPara.retryCount = priority;
            // maxCount is stored in adCount on the impl.
            feedPara.adCount = maxCount;
            return feedPara;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
    }
}
