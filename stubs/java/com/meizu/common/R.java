// Stand-in for the vendor widget library's R (not served). Its callers read index 11 of the
// MZTheme styleable, the empty view's title colour; the other entries are no attribute.
package com.meizu.common;

public final class R {
    public static final class styleable {
        public static final int[] MZTheme = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                flyme.support.v7.appcompat.R.attr.mzEmptyViewTitleColor};
    }
}
