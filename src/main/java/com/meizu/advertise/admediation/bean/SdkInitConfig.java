/*
 * Plain mutable holder of four string settings for one SDK, read by field or getter; AppConfigRsp
 * carries a list of them.
 */
package com.meizu.advertise.admediation.bean;

public class SdkInitConfig {

    /**
     * All four fields are public and start as null, so callers can read or write them directly
     * without the accessors.
     */
    public String cpAppId;
    public String cpAppName;
    public String mzAppId;
    public String sdkName;

    public String getCpAppId() {
        return cpAppId;
    }

    public String getCpAppName() {
        return cpAppName;
    }

    public String getMzAppId() {
        return mzAppId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setCpAppId(String cpAppId) {
        this.cpAppId = cpAppId;
    }

    public void setCpAppName(String cpAppName) {
        this.cpAppName = cpAppName;
    }

    public void setMzAppId(String mzAppId) {
        this.mzAppId = mzAppId;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null'.
        return "SdkInitConfig{" +
                "cpAppId='" + cpAppId + '\'' +
                ", cpAppName='" + cpAppName + '\'' +
                ", mzAppId='" + mzAppId + '\'' +
                ", sdkName='" + sdkName + '\'' +
                '}';
    }
}
