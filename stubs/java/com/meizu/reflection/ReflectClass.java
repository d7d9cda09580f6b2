// Stand-in for the vendor's reflection helper under the name com.meizu.reflection.ReflectClass
// (not served); the work is done by com.meizu.reflect.Reflector.
package com.meizu.reflection;

import com.meizu.reflect.Reflector;

public class ReflectClass extends Reflector {
}
