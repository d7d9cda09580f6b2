/*
 * Splash wrapper type. Its Impl takes a SizeStyle and stores it through the default wrapper
 * constructor.
 */
package com.meizu.advertise.wrapper;

import com.common.advertise.plugin.views.styleconfig.SizeStyle;

public interface SplashViewWrapper extends AdViewWrapper {

    class Impl extends DefaultAdViewWrapper implements SplashViewWrapper {

        public Impl(SizeStyle style) {
            super(style);
        }
    }
}
