package com.common.advertise.plugin.download.listener;

/**
 * The host's listener for every app the SDK downloads and installs, whatever ad started it.
 */
public interface DownloadListener2 extends DownloadStatusListener, DownloadEvent, DownloadCompleteListener {
}
