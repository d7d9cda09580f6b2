// Stand-in for the action bar of the vendor appcompat fork (not served), under the short member
// names its callers use. It hands on to androidx's action bar of the activity; the title colour
// goes to the bar's Toolbar.
package flyme.support.v7.app;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {
    final androidx.appcompat.app.ActionBar bar;
    private final Activity activity;

    ActionBar(Activity activity, androidx.appcompat.app.ActionBar bar) {
        this.activity = activity;
        this.bar = bar;
    }

    /** Title. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** Home shown as up. */
    public void b(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    /** Home (logo or icon) shown. */
    public void a(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    /** Hide. */
    public void c() {
        bar.hide();
    }

    /** Title text colour. */
    public void d(int color) {
        View toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setTitleTextColor(color);
        }
    }

    /** Background. */
    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** Display options under a mask. */
    public void a(int options, int mask) {
        bar.setDisplayOptions(options, mask);
    }

    /** Custom view. */
    public void a(View view, d layoutParams) {
        bar.setCustomView(view, layoutParams);
    }

    /** Tab count. */
    public int b() {
        return bar.getTabCount();
    }

    /** Tab at an index. */
    public Tab a(int index) {
        return new Tab(bar.getTabAt(index));
    }

    public static class Tab {
        private final androidx.appcompat.app.ActionBar.Tab tab;

        Tab(androidx.appcompat.app.ActionBar.Tab tab) {
            this.tab = tab;
        }

        /** Text colours of a tab whose view is a text. */
        public void a(ColorStateList colors) {
            if (tab.getCustomView() instanceof TextView) {
                ((TextView) tab.getCustomView()).setTextColor(colors);
            }
        }
    }

    /** Layout parameters of a custom view. */
    public static class d extends androidx.appcompat.app.ActionBar.LayoutParams {
        public d(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }
}
