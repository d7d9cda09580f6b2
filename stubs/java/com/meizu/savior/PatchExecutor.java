// Stand-in for the hot-patch runtime's loader thread (vendor code, not served). There is no patch
// to fetch or apply, so the thread ends at once.
package com.meizu.savior;

import android.content.Context;

public class PatchExecutor extends Thread {
    public PatchExecutor(Context context, PatchManipulateImp manipulate, SaviorCallBackSample callback) {
    }
}
