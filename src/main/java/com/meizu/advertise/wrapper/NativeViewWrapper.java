/*
 * Native wrapper type. Its Impl takes an ImageStyle and stores it through the default wrapper
 * constructor.
 */
package com.meizu.advertise.wrapper;

import com.common.advertise.plugin.views.styleconfig.ImageStyle;

public interface NativeViewWrapper  extends AdViewWrapper {

    class Impl extends AdViewWrapper.DefaultAdViewWrapper implements NativeViewWrapper {

        public Impl(ImageStyle style) {
            super(style);
        }
    }
}
