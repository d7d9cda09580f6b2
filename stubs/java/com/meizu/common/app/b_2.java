// Stand-in for the vendor widget library's progress dialog (not served): the platform's
// ProgressDialog with its message from a string resource.
package com.meizu.common.app;

import android.app.ProgressDialog;
import android.content.Context;

public class b_2 extends ProgressDialog {

    public b_2(Context context) {
        super(context);
    }

    /** Message. */
    public void a(int resId) {
        setMessage(getContext().getText(resId));
    }
}
