package com.common.advertise.plugin.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A choice dialog at the bottom of the screen; the listener gets the index of the chosen item.
 */
public class DialogHelper {

    /**
     * @param colors    text colour of each item, or null entries for the default
     * @param themeResId dialog theme, 0 for the context's default
     */
    public static AlertDialog show(Context context, CharSequence[] items, final ColorStateList[] colors,
                                   int themeResId, DialogInterface.OnClickListener listener) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                if (colors != null && position < colors.length && colors[position] != null) {
                    view.setTextColor(colors[position]);
                }
                return view;
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(context, themeResId)
                .setAdapter(adapter, listener)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        return dialog;
    }
}
