/*
 * Mutable AdConfig implementation whose public fields are returned as-is by the interface getters;
 * appName has no getter and is read only by toString.
 */
package com.meizu.advertise.admediation.config;

import com.meizu.advertise.admediation.spi.AdConfig;

public class AdConfigImpl implements AdConfig {

    public String codeId;
    public String appId;
    public boolean closeable;
    public boolean debug;
    public String appName;

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public boolean isCloseable() {
        return closeable;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public String toString() {
        // lazyInit3rdSdk is a fixed literal with no field behind it, so it always prints false.
        return "AdConfig{" +
                "appId='" + codeId + '\'' +
                ", wxAppId=" + appId +
                ", isDebug=" + closeable +
                ", bindWaivePriority=" + debug +
                ", lazyInit3rdSdk=false" +
                ", appName='" + appName + '\'' +
                '}';
    }
}
