// Stand-in for the stats SDK's method lookup helper (not served): finds a method, public or
// declared, over java.lang.reflect.
package com.meizu.statsapp.v3.lib.utils;

import java.lang.reflect.Method;

public class ReflectHelper {
    private static final ReflectHelper INSTANCE = new ReflectHelper();

    public static ReflectHelper getInstance() {
        return INSTANCE;
    }

    public Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) throws NoSuchMethodException {
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        }
    }
}
