// Stand-in for the vendor widget library's wheel text view (not served). Its callers in the
// tree use only its adapter, b_2: the text of an item, and the change of the selected item.
package com.meizu.common.widget;

import android.view.View;

public class ScrollTextView {

    public interface b_2 {
        String c(int position);

        void a(View view, int oldPosition, int newPosition);
    }
}
