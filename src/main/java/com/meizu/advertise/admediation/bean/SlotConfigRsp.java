/*
 * Response wrapping a single SlotConfig in value beside the fields inherited from BaseRsp.
 */
package com.meizu.advertise.admediation.bean;

public class SlotConfigRsp extends BaseRsp {

    public SlotConfig value;

    public SlotConfig getValue() {
        return value;
    }

    public void setValue(SlotConfig value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Appends the base text after its own, the reverse of the order in AppConfigRsp.
        return "SlotConfigRsp{" +
                "value=" + value +
                "} " + super.toString();
    }
}
