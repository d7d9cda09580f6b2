/*
 * Shares two volatile init flags across threads, and offers helpers for a compact random id and
 * for reading an Android system boolean by reflection.
 */
package com.meizu.advertise.admediation.init;

import java.util.UUID;

public class InitHelper {

    public volatile static boolean sdkInitialized = false;
    public volatile static boolean sdkInitStarted = false;

    /**
     * Strips the hyphens from a UUID string: the 8-4-4-4-12 layout has dashes at indexes 8, 13, 18
     * and 23, so the five substrings join into 32 hex characters.
     */
    public static String generateId() {
        String uuidStr = UUID.randomUUID().toString();
        return uuidStr.substring(0, 8) + uuidStr.substring(9, 9 + 4) + uuidStr.substring(14, 14 + 4) +
                uuidStr.substring(19, 19 + 4) + uuidStr.substring(24);
    }

    public static boolean setSdkInitialized(boolean initialized) {
        InitHelper.sdkInitialized = initialized;
        return InitHelper.sdkInitialized;
    }

    public static boolean setSdkInitStarted(boolean started) {
        sdkInitStarted = started;
        return sdkInitStarted;
    }

    /**
     * IllegalArgumentException is rethrown, while any other failure of the reflective
     * SystemProperties.getBoolean call returns defVal.
     */
    public static Boolean getSystemBoolean(String name, boolean defVal) throws IllegalArgumentException {
        try {
            return (Boolean) com.meizu.reflection.ReflectClass.forName("android.os.SystemProperties")
                    .method("getBoolean", String.class, Boolean.TYPE).invoke(null, name, defVal);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            return defVal;
        }
    }
}
