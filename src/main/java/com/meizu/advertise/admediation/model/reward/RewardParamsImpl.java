/*
 * Holds reward slot settings copied in by RewardParams.Builder.build; the getters expose code id
 * and timeout, while priority is readable only as a public field.
 */
package com.meizu.advertise.admediation.model.reward;

import com.meizu.advertise.admediation.spi.reward.RewardParams;

public class RewardParamsImpl implements RewardParams {
    public String codeId;
    public int timeout;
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
    public String toString() {
        return "FeedParaImpl{" +
                "codeId='" + codeId + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
