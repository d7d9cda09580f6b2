package com.common.advertise.plugin.data.event;

/**
 * Ad events that carry tracking URLs; each has the TrackType of the same name in the protocol,
 * and H5 pages name them by these constant names.
 */
public enum TrackEvent {
    EXPOSURE,
    AVAILABLE_EXPOSURE,
    AVAILABLE_EXPOSURE_FIFTY_PERCENT,
    CLOSE,
    DCLICK,
    DEEPLINK_SUCCESS,
    DEEPLINK_FAILURE,
    DOWNLOAD,
    DOWNLOAD_COMPLETED,
    INSTALL_COMPLETED,
    PULL_SCHEMA_APP,
    GDT_PULL_SCHEMA_APP,
    FUNCTION_BUTTON_CLICK,
    QUERY_RESPONSE,
    SDK_QUERY,
    VIDEO_START,
    VIDEO_PAUSE,
    VIDEO_END,
    VIDEO_SKIP,
    VIDEO_FIRST_QUARTILE,
    VIDEO_MID,
    VIDEO_THIRD_QUARTILE,
    VIDEO_TRUEVIEW
}
