/*
 * Mutable FeedAdInfo implementation whose public fields back the interface getters.
 */
package com.meizu.advertise.admediation.feed;

import com.meizu.advertise.admediation.spi.feed.FeedAdInfo;

public class FeedParaImpl implements FeedAdInfo {

    public String codeId;
    public int timeout;
    public int adCount;
    public int retryCount;

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    /**
     * The requested maximum ad count comes from adCount, which is 0 when never set.
     */
    @Override
    public int getMaxCount() {
        return adCount;
    }

    @Override
    public String toString() {
        // Only codeId and timeout are printed.
        return "FeedParaImpl{" +
                "codeId='" + codeId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
