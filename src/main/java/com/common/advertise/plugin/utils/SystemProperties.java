/*
 * Reads Android system properties by calling the get and getBoolean methods of
 * android.os.SystemProperties through reflection. IllegalArgumentException is rethrown. Any other
 * failure, such as the class or method not being found, returns the fallback: an empty string, the
 * supplied default, or the supplied boolean.
 */
package com.common.advertise.plugin.utils;

import com.meizu.reflect.ReflectUtils;

/**
 * SystemProperties工具类
 */
public class SystemProperties {
	/**
	 * IllegalArgumentException时抛出，其它异常返回空字符串
	 */
	public static String getProperty(String key) throws IllegalArgumentException {
		String ret = "";
		try {
			ret = (String) ReflectUtils.forName("android.os.SystemProperties")
					.method("get", String.class)
					.invoke(null, key);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception ignored) {
		}
		return ret;
	}

	/**
	 * IllegalArgumentException时抛出，其它异常返回默认值
	 */
	public static String getProperty(String key, String def) throws IllegalArgumentException {
		try {
			// def is passed to the platform call and also serves as the fallback, so the result is
			// def both when the property is unset and when reflection fails.
			def = (String) ReflectUtils.forName("android.os.SystemProperties")
					.method("get", String.class, String.class)
					.invoke(null, key, def);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception ignored) {
		}
		return def;
	}

	/**
	 * IllegalArgumentException时抛出，其它异常返回默认值
	 */
	public static Boolean getBooleanProperty(String key, boolean def) throws IllegalArgumentException {
		Boolean ret = def;
		try {
			ret = (Boolean) ReflectUtils.forName("android.os.SystemProperties")
					.method("getBoolean", String.class, boolean.class)
					.invoke(null, key, def);
		} catch (IllegalArgumentException iAE) {
			throw iAE;
		} catch (Exception ignored) {
		}
		return ret;
	}
}
