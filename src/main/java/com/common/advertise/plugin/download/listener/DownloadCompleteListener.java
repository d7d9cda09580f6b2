package com.common.advertise.plugin.download.listener;

/**
 * An app the SDK downloaded was installed through the app store, and launched when launched is
 * true.
 */
public interface DownloadCompleteListener {

    void onInstallComplete(String packageName, String title, boolean launched);
}
