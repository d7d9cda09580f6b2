/*
 * Base ad view wrapper type. The default implementation keeps the given style object in a
 * package-visible field.
 */
package com.meizu.advertise.wrapper;

import com.common.advertise.plugin.views.styleconfig.BaseStyle;

public interface AdViewWrapper {

    class DefaultAdViewWrapper implements AdViewWrapper {
        BaseStyle wrapped;

        public DefaultAdViewWrapper(BaseStyle style) {
            this.wrapped = style;
        }
    }
}
