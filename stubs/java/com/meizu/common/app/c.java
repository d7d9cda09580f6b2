// Stand-in for the vendor widget library's snack toast (not served): its view is laid over the
// bottom of the activity's content, and a click on it goes to the b_2 listener. c() hides and
// d() dismisses; both take the view away.
package com.meizu.common.app;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class c {
    private final Context context;
    private View view;
    private b_2 listener;

    public interface b_2 {
        void a(c snackbar);
    }

    public c(Context context) {
        this.context = context;
    }

    /** Content view. */
    public void a(View view) {
        this.view = view;
    }

    /** Click listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Show, fading in when animated. */
    public void a(boolean animated) {
        if (view == null || a() || !(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.a(this);
            }
        });
        if (animated) {
            view.setAlpha(0f);
            view.animate().alpha(1f);
        }
    }

    /** Showing. */
    public boolean a() {
        return view != null && view.getParent() != null;
    }

    /** Hide. */
    public void c() {
        d();
    }

    /** Dismiss. */
    public void d() {
        if (a()) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
