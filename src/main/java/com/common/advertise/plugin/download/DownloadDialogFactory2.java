package com.common.advertise.plugin.download;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * The host's own dialog asking whether to download a file from a landing page; null lets the SDK
 * show its default one.
 */
public interface DownloadDialogFactory2 {

    Dialog createDialog(String title, String positiveButtonText, String negativeButtonText,
                        DialogInterface.OnClickListener listener);
}
