// Stand-in for the popup menu of the vendor appcompat fork (not served), under the short member
// names its callers use. It is androidx's PopupMenu.
package flyme.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class q extends PopupMenu {

    public interface a_2 {
        void a(q popupMenu);
    }

    public interface b_2 {
        boolean a(MenuItem item);
    }

    public q(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }

    /** Menu. */
    public Menu a() {
        return getMenu();
    }

    /** Menu inflater. */
    public MenuInflater b() {
        return getMenuInflater();
    }

    /** Show. */
    public void c() {
        show();
    }

    /** Dismiss listener. */
    public void a(final a_2 listener) {
        setOnDismissListener(menu -> listener.a(this));
    }

    /** Item click listener. */
    public void a(final b_2 listener) {
        setOnMenuItemClickListener(listener::a);
    }
}
