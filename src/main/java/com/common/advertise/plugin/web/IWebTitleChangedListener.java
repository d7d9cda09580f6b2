package com.common.advertise.plugin.web;

/**
 * The host's title bar of a landing page: the page's title, and a failed load.
 */
public interface IWebTitleChangedListener {

    void onTitleChanged(String title);

    void onReceivedError();
}
