package com.meizu.advertise.api;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * Makes the dialog that a landing page shows before it starts a download.
 */
public interface DownloadDialogFactory {

    Dialog createDialog(String title, String content, String actionName,
                        DialogInterface.OnClickListener onClickListener);
}
