/*
 * Lets an SDK DownloadDialogFactory act as the plugin's DownloadDialogFactory2. wrap builds the
 * adapter, and createDialog forwards the URL, MIME type, referer and click listener unchanged,
 * returning the wrapped factory's dialog as it is.
 */
package com.meizu.advertise.impl;

import android.app.Dialog;
import android.content.DialogInterface;

import com.common.advertise.plugin.download.DownloadDialogFactory2;
import com.meizu.advertise.api.DownloadDialogFactory;

public class DialogFactoryAdapter implements DownloadDialogFactory2 {

    private DownloadDialogFactory factory;

    public static DialogFactoryAdapter wrap(DownloadDialogFactory factory) {
        return new DialogFactoryAdapter(factory);
    }

    private DialogFactoryAdapter(DownloadDialogFactory factory) {
        this.factory = factory;
    }

    @Override
    public Dialog createDialog(String url, String mimetype, String referer, DialogInterface.OnClickListener listener) {
        return factory.createDialog(url, mimetype, referer, listener);
    }

}
