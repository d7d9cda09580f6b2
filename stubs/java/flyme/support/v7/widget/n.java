// Stand-in for a popup window of the vendor appcompat fork (not served), under the short member
// names its callers use. It is the platform's ListPopupWindow.
package flyme.support.v7.widget;

import android.content.Context;
import android.widget.ListPopupWindow;

public class n extends ListPopupWindow {

    public n(Context context) {
        super(context);
    }

    /** Showing. */
    public boolean e() {
        return isShowing();
    }

    /** Dismiss. */
    public void d() {
        dismiss();
    }
}
