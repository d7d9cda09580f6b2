// Stand-in for the hot-patch runtime's redirect hook (vendor code, not served). No patch is ever
// installed here, so no redirect exists and every guarded method runs its own body.
package com.meizu.savior;

public interface ChangeQuickRedirect {
}
