// Stand-in for the vendor's reflection helper under the name ReflectUtils (not served); the work is
// done by Reflector beside it.
package com.meizu.reflect;

public class ReflectUtils extends Reflector {
}
