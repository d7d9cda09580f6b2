package com.meizu.advertise.proto;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * How a splash ad is clicked, carried by SplashSetting. The constants are those that DataParser
 * maps one to one onto ClickInteractionType, in that enum's order; the wire numbers count from 1,
 * with the first (BUTTON) as the proto default.
 */
public enum SplashStyle implements WireEnum {
    BUTTON(1),
    BUTTON_SHOCK(2),
    BUTTON_WITH_GUIDE(3),
    SLIDE_UP(4),
    SHAKE(5),
    BUTTION_OR_SHAKE(6),
    FLIP(7);

    public static final ProtoAdapter<SplashStyle> ADAPTER = ProtoAdapter.newEnumAdapter(SplashStyle.class);
    private final int value;

    SplashStyle(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    /** Null for a number without a constant; the adapter reports it as EnumConstantNotFoundException. */
    public static SplashStyle fromValue(int value) {
        for (SplashStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return null;
    }
}
