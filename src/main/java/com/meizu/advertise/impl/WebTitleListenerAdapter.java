/*
 * Adapts an SDK WebTitleChangedListener to the plugin's IWebTitleChangedListener, forwarding title
 * changes and received errors unchanged. The listener is called without a null check, so the one
 * given to wrap must be non-null for events to be delivered.
 */
package com.meizu.advertise.impl;

import com.common.advertise.plugin.web.IWebTitleChangedListener;
import com.meizu.advertise.api.WebTitleChangedListener;

public class WebTitleListenerAdapter implements IWebTitleChangedListener {

    private WebTitleChangedListener listener;

    public static IWebTitleChangedListener wrap(WebTitleChangedListener listener) {
        return new WebTitleListenerAdapter(listener);
    }

    private WebTitleListenerAdapter(WebTitleChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTitleChanged(String newTitle) {
        listener.onTitleChanged(newTitle);
    }

    @Override
    public void onReceivedError() {
        listener.onReceivedError();
    }
}
