// Stand-in for the vendor widget library's reflection helper (not served); the work is done by
// com.meizu.reflect.Reflector.
package com.meizu.common.util;

import com.meizu.reflect.Reflector;

public class ReflectHelper extends Reflector {
}
