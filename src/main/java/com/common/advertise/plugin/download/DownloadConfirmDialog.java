package com.common.advertise.plugin.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Formatter;

import com.common.advertise.R;

/**
 * Asks before a download: with the two buttons given, or, from {@link #show}, as a choice of
 * downloading on the mobile network (item 0) or not.
 */
public class DownloadConfirmDialog extends AlertDialog {

    public DownloadConfirmDialog(Context context, String title, String positiveButtonText,
                                 String negativeButtonText, DialogInterface.OnClickListener listener) {
        super(context);
        setTitle(title);
        setButton(BUTTON_POSITIVE, positiveButtonText, listener);
        setButton(BUTTON_NEGATIVE, negativeButtonText, listener);
    }

    /**
     * @param size the size of the download in bytes
     */
    public static void show(Context context, long size, DialogInterface.OnClickListener listener) {
        CharSequence[] items = new CharSequence[]{
                context.getString(R.string.download_mobile_confirm, Formatter.formatFileSize(context, size)),
                context.getString(R.string.download_dialog_negative_button_text)
        };
        DialogHelper.show(context, items, null, 0, listener);
    }
}
