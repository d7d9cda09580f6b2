package com.common.advertise.plugin.download;

import com.common.advertise.R;
import com.common.advertise.plugin.AdManager2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the host's {@link DownloadCallback}s that a download found no network, and that the notice
 * can go once a download has completed.
 */
public class DownloadNotifier {

    private static final DownloadNotifier instance = new DownloadNotifier();

    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    public static DownloadNotifier getInstance() {
        return instance;
    }

    private DownloadNotifier() {
    }

    public void addCallback(DownloadCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(DownloadCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    public void notifyNoNetwork() {
        String content = AdManager2.getAppContext().getString(R.string.download_no_network);
        for (DownloadCallback callback : callbacks) {
            callback.showNotice(content);
        }
    }

    public void cancelNotice() {
        for (DownloadCallback callback : callbacks) {
            callback.cancelNotice();
        }
    }
}
