// Stand-in for the vendor widget library's content toast (not served): a bar with a text. The
// toast type picks the vendor's icon; this stand-in shows the text alone.
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContentToastLayout extends LinearLayout {
    private final TextView text;

    public ContentToastLayout(Context context) {
        this(context, null);
    }

    public ContentToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        text = new TextView(context);
        addView(text);
    }

    public void setText(CharSequence message) {
        text.setText(message);
    }

    public void setToastType(int type) {
    }
}
