// Stand-in for the vendor's reflection helper (not served): a chain over java.lang.reflect,
// class -> field / method / constructor. ReflectUtils, ReflectHelper and ClassUtils here, and
// com.meizu.common.util.ReflectHelper and com.meizu.reflection.ReflectClass, are the same helper
// under the names their callers use. An exception thrown by the called member itself is passed
// on as it is (callers rethrow IllegalArgumentException).
package com.meizu.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflector {

    public static ClassRef forName(String className) throws ClassNotFoundException {
        return new ClassRef(Class.forName(className));
    }

    public static ClassRef forClass(Class<?> clazz) {
        return new ClassRef(clazz);
    }

    public static ClassRef forObject(Object object) {
        return new ClassRef(object.getClass());
    }

    static Exception unwrap(InvocationTargetException e) {
        return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }

    public static class ClassRef {
        private final Class<?> clazz;

        ClassRef(Class<?> clazz) {
            this.clazz = clazz;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public FieldRef field(String name) throws NoSuchFieldException {
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(name);
                    field.setAccessible(true);
                    return new FieldRef(field);
                } catch (NoSuchFieldException ignored) {
                }
            }
            return new FieldRef(clazz.getField(name));
        }

        public MethodRef method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
            for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(name, parameterTypes);
                    method.setAccessible(true);
                    return new MethodRef(method);
                } catch (NoSuchMethodException ignored) {
                }
            }
            return new MethodRef(clazz.getMethod(name, parameterTypes));
        }

        public ConstructorRef constructor(Class<?>... parameterTypes) throws NoSuchMethodException {
            Constructor<?> constructor = clazz.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return new ConstructorRef(constructor);
        }
    }

    public static class FieldRef {
        private final Field field;

        FieldRef(Field field) {
            this.field = field;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(Object target) throws IllegalAccessException {
            return (T) field.get(target);
        }

        public void set(Object target, Object value) throws IllegalAccessException {
            field.set(target, value);
        }
    }

    public static class MethodRef {
        private final Method method;

        MethodRef(Method method) {
            this.method = method;
        }

        public Object invoke(Object target, Object... args) throws Exception {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw unwrap(e);
            }
        }
    }

    public static class ConstructorRef {
        private final Constructor<?> constructor;

        ConstructorRef(Constructor<?> constructor) {
            this.constructor = constructor;
        }

        public Object newInstance(Object... args) throws Exception {
            try {
                return constructor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw unwrap(e);
            }
        }
    }
}
