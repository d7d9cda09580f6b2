/*
 * Reward wrapper built on the splash wrapper. Its Impl takes a GravityStyle and hands it to the
 * splash Impl.
 */
package com.meizu.advertise.wrapper;

import com.common.advertise.plugin.views.styleconfig.GravityStyle;

public interface RewardViewWrapper extends SplashViewWrapper {

    class Impl extends SplashViewWrapper.Impl implements  RewardViewWrapper {

        public Impl(GravityStyle style) {
            super(style);
        }
    }
}
