package com.common.advertise.plugin.data.event;

/**
 * The events tracked while the track gate is off.
 */
public enum ExposureMode {
    EXPOSURE,
    DOWNLOAD,
    DOWNLOADED,
    INSTALL,
    INSTALLED,
    INSTALL_FAIL,
    OPEN,
    PLAY,
    STOP_PLAY
}
