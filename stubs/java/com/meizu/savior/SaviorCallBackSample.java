// Stand-in for the hot-patch runtime's callback (vendor code, not served).
package com.meizu.savior;

public class SaviorCallBackSample {
}
