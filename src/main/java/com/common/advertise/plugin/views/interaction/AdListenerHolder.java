/*
 * getListener returns null until setListener receives a non-null AdActions; after that the value
 * can be neither replaced nor cleared.
 */
package com.common.advertise.plugin.views.interaction;

/** 只存储AdActions的对象，仅首次设置生效 */
public class AdListenerHolder {

    private static AdActions listener = null;

    public static AdActions getListener() {
        return listener;
    }

    public static void setListener(AdActions l) {
        if (listener == null) {
            listener = l;
        }
    }
}
