/*
 * Lists the supported ad networks. Each entry pairs a display name with a component class name:
 * the display name is the registry key and is matched against a slot's sdkName, and
 * ComponentRegistry instantiates the class by reflection.
 */
package com.meizu.advertise.admediation.component;

public enum AdNetwork {
    TTAD("Bytedance", "com.meizu.advertise.admediation.ttad.component.TtAdComponent"),
    IMAGINAd("Imagine", "com.meizu.advertise.admediation.imaginad.component.ImaginAdComponent"),
    MZAD("Meizu", "com.meizu.advertise.admediation.mzad.component.MzAdComponent");

    public final String displayName;
    public final String componentClassName;

    AdNetwork(String displayName, String componentClassName) {
        this.displayName = displayName;
        this.componentClassName = componentClassName;
    }
}
