// Stand-in for the list dialog of the vendor appcompat fork (not served): its builder shows the
// items as a list in an AlertDialog, each in its own colour, and reports the clicked index.
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class o {

    public static class a_2 extends AlertDialog.Builder {
        private CharSequence[] items;
        private DialogInterface.OnClickListener listener;
        private boolean dismissOnClick;

        public a_2(Context context) {
            super(context);
        }

        @Override
        public a_2 b(int attrId) {
            super.b(attrId);
            return this;
        }

        /** Items with their listener, whether a click closes the dialog, and a colour per item. */
        public a_2 a(CharSequence[] items, DialogInterface.OnClickListener listener, boolean dismissOnClick,
                ColorStateList[] colors) {
            this.items = new CharSequence[items.length];
            for (int i = 0; i < items.length; i++) {
                SpannableString item = new SpannableString(items[i]);
                if (colors != null && i < colors.length && colors[i] != null) {
                    item.setSpan(new ForegroundColorSpan(colors[i].getDefaultColor()), 0, item.length(), 0);
                }
                this.items[i] = item;
            }
            this.listener = listener;
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        @Override
        public AlertDialog b() {
            final AlertDialog dialog = super.b();
            if (items != null) {
                ListView list = new ListView(context);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (dismissOnClick) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onClick(dialog, position);
                    }
                });
                dialog.a(list);
            }
            return dialog;
        }
    }
}
