// Stand-in for the hot-patch runtime's dispatcher (vendor code, not served). With no redirect
// installed it reports every call as unpatched, so the guard falls through to the method body.
package com.meizu.savior;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
