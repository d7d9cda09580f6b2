// Stand-in for the hot-patch runtime's call result (vendor code, not served).
package com.meizu.savior;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
