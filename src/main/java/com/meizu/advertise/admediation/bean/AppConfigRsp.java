/*
 * Response carrying a list of SDK init configs beside the fields inherited from BaseRsp.
 */
package com.meizu.advertise.admediation.bean;

import java.util.List;

public class AppConfigRsp extends BaseRsp {

    public List<SdkInitConfig> value;

    public List<SdkInitConfig> getValue() {
        return value;
    }

    public void setValue(List<SdkInitConfig> value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The base text comes first here, while SlotConfigRsp appends it after its own.
        return super.toString() + "AppConfigRsp{" +
                "value=" + value +
                "} ";
    }
}
