// Stand-in for the policy SDK's result (not served): a code (0 is success), whether the policy
// the app holds is the newest, and whether consent must be given again.
package com.meizu.flyme.policy.sdk.bean;

public class PolicySdkResultBean {
    private final int code;
    private final boolean policyNewest;
    private final boolean policyRegrantFlag;

    public PolicySdkResultBean(int code, boolean policyNewest, boolean policyRegrantFlag) {
        this.code = code;
        this.policyNewest = policyNewest;
        this.policyRegrantFlag = policyRegrantFlag;
    }

    public int getCode() {
        return code;
    }

    public boolean getPolicyNewest() {
        return policyNewest;
    }

    public boolean getPolicyRegrantFlag() {
        return policyRegrantFlag;
    }
}
