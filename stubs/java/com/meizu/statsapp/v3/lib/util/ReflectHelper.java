// Stand-in for the stats SDK's static-call helper (not served): calls a static method by class
// and method name over java.lang.reflect. invokeStatic picks the method whose parameters take
// the given arguments.
package com.meizu.statsapp.v3.lib.util;

import com.meizu.reflect.Reflector;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectHelper {

    public static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Object[] values = args == null ? new Object[0] : args;
        for (Method method : Class.forName(className).getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && takes(method.getParameterTypes(), values)) {
                return Reflector.forClass(method.getDeclaringClass())
                        .method(methodName, method.getParameterTypes()).invoke(null, values);
            }
        }
        throw new NoSuchMethodException(className + "." + methodName);
    }

    public static Object invokeStaticTyped(String className, String methodName, Class[] types, Object[] args)
            throws Exception {
        return Reflector.forName(className).method(methodName, types).invoke(null, args);
    }

    private static boolean takes(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // a primitive parameter takes its boxed type: the class of an element of a new array
            Class<?> type = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
            if (args[i] == null ? types[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
