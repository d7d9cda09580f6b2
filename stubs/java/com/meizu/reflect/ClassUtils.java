// Stand-in for the vendor's reflection helper under the name ClassUtils (not served); the work is
// done by Reflector beside it.
package com.meizu.reflect;

public class ClassUtils extends Reflector {
}
