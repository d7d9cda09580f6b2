package com.meizu.advertise.admediation.config;

import com.meizu.advertise.admediation.spi.AdConfig;

public class AdConfigImpl implements AdConfig {

    public String appId;
    public String wxAppId;
    public boolean isDebug;
    public boolean bindWaivePriority;
    /**
     * The app name has no getter here; it is only printed by toString.
     */
    public String appName;

    @Override
    public String getCodeId() {
        return appId;
    }

    @Override
    public String getAppId() {
        return wxAppId;
    }

    @Override
    public boolean isCloseable() {
        return isDebug;
    }

    @Override
    public boolean isDebug() {
        return bindWaivePriority;
    }

    @Override
    public String toString() {
        // lazyInit3rdSdk is always printed as false because no field backs it, and wxAppId is
        // printed without quotes.
        return "AdConfig{" +
                "appId='" + appId + '\'' +
                ", wxAppId=" + wxAppId +
                ", isDebug=" + isDebug +
                ", bindWaivePriority=" + bindWaivePriority +
                ", lazyInit3rdSdk=false" +
                ", appName='" + appName + '\'' +
                '}';
    }
}
