/*
 * Banner wrapper under the native wrapper. Its Impl accepts a DefaultImageStyle and passes it up
 * to the native Impl.
 */
package com.meizu.advertise.wrapper;

import com.common.advertise.plugin.views.styleconfig.DefaultImageStyle;

public interface BannerViewWrapper  extends NativeViewWrapper {

    class Impl extends NativeViewWrapper.Impl implements BannerViewWrapper {
        public Impl(DefaultImageStyle wrapped) {
            super(wrapped);
        }
    }
}
