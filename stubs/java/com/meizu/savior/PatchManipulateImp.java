// Stand-in for the hot-patch runtime's patch source (vendor code, not served): it offers no patch.
package com.meizu.savior;

public class PatchManipulateImp {
}
