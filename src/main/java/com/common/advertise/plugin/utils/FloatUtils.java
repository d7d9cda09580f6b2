/*
 * Tests whether a float lies strictly inside an open band around zero, by default (-0.001, 0.001).
 */
package com.common.advertise.plugin.utils;

/**
 * 浮点
 */
public class FloatUtils {
    public static boolean isNearZero(float value) {
        return isNearZero(value, 0.001);
    }

    public static boolean isNearZero(float value, double dev) {
        return value > -dev && value < dev;
    }
}
