// Stand-in for the vendor's reflection helper under the name ReflectHelper (not served); the work is
// done by Reflector beside it.
package com.meizu.reflect;

public class ReflectHelper extends Reflector {
}
