package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Kind of tracking event carried by AdTracking and TrackInfo. The constants are those that
 * AdTrackingBuilder and TrackMapBuilder name, in AdTrackingBuilder's order; the wire numbers count
 * from 1 in that order, with the first (EXPOSURE) as the proto default.
 */
public enum TrackType implements WireEnum {
    EXPOSURE(1),
    DCLICK(2),
    CLOSE(3),
    DOWNLOAD(4),
    DOWNLOAD_COMPLETED(5),
    INSTALL_COMPLETED(6),
    PULL_SCHEMA_APP(7),
    FUNCTION_BUTTON_CLICK(8),
    VIDEO_START(9),
    VIDEO_END(10),
    VIDEO_PAUSE(11),
    AVAILABLE_EXPOSURE(12),
    AVAILABLE_EXPOSURE_FIFTY_PERCENT(13),
    QUERY_RESPONSE(14),
    SDK_QUERY(15),
    VIDEO_FIRST_QUARTILE(16),
    VIDEO_MID(17),
    VIDEO_THIRD_QUARTILE(18),
    VIDEO_TRUEVIEW(19),
    VIDEO_SKIP(20),
    DEEPLINK_SUCCESS(21),
    DEEPLINK_FAILURE(22);

    public static final ProtoAdapter<TrackType> ADAPTER = ProtoAdapter.newEnumAdapter(TrackType.class);
    private final int value;

    TrackType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /** Null for a number without a constant; the adapter reports it as EnumConstantNotFoundException. */
    public static TrackType fromValue(int value) {
        for (TrackType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
