// Stand-in for the permission dialog of the vendor appcompat fork (not served): a builder of an
// AlertDialog with a title, a link that runs the given view listener, an agree button and the
// given refuse button. The choice goes to a_2: agree is (dialog, false, true), refuse is
// (dialog, false, false); this dialog has no "don't ask again" box.
package flyme.support.v7.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import flyme.support.v7.appcompat.R;

public class n {
    private final Activity activity;
    private String title;
    private String negativeText;
    private a_2 listener;
    private View.OnClickListener linkListener;

    public interface a_2 {
        void onPermissionClick(DialogInterface dialog, boolean isDontAskAgain, boolean isAgree);
    }

    public n(Activity activity) {
        this.activity = activity;
    }

    /** The vendor dialog's style number; this stand-in has one style. */
    public void a(int style) {
    }

    /** Title. */
    public void c(String title) {
        this.title = title;
    }

    /** Listener of the buttons. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Listener of the policy link. */
    public void a(View.OnClickListener linkListener) {
        this.linkListener = linkListener;
    }

    /** Refuse button text. */
    public void e(String negativeText) {
        this.negativeText = negativeText;
    }

    /** Create. */
    public AlertDialog a() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .a(title)
                .a(R.string.vendor_permission_agree, (d, which) -> report(d, true))
                .b(negativeText, (d, which) -> report(d, false))
                .b();
        if (linkListener != null) {
            TextView link = new TextView(activity);
            link.setText(R.string.vendor_permission_read_policy);
            link.setOnClickListener(linkListener);
            dialog.a(link);
        }
        return dialog;
    }

    private void report(DialogInterface dialog, boolean agree) {
        if (listener != null) {
            listener.onPermissionClick(dialog, false, agree);
        }
    }
}
