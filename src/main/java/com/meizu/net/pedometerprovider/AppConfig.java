package com.meizu.net.pedometerprovider;

/**
 * Build switches of the step library.
 */
public class AppConfig {
    /**
     * Turns on Logger.debug output.
     */
    public static boolean DEBUG = false;
}
