/*
 * Holds interstitial slot settings written directly by InterstitialParams.Builder.build; only code
 * id and timeout are exposed through the interface getters.
 */
package com.meizu.advertise.admediation.model.interstitial;

import com.meizu.advertise.admediation.spi.interstitial.InterstitialParams;

public class InterstitialParamsImpl implements InterstitialParams {
    public String codeId;
    public int timeout;
    public int priority;
    public int maxCount;

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        // The text lists only code id and timeout, not priority or maxCount.
        return "FeedParaImpl{" +
                "codeId='" + codeId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
