/*
 * Holds one broadcast action string as a public, non-final static field.
 */
package com.meizu.net.pedometer.util;

public class PedometerActions {
    public static String userPresentAction = "com.meizu.net.pedometer.USER_PRESENT";
}
