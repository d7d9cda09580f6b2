package com.common.advertise.plugin.views.tracker;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;

/** Reports ads that leave the screen with another, such as the other items of a closed banner. */
public class AdTracker {

    private static final AdTracker INSTANCE = new AdTracker();

    public static AdTracker getInstance() {
        return INSTANCE;
    }

    /** The ad is reported closed, as a close of its own view reports it. */
    public void dismiss(AdData3 ad) {
        AdListenerHolder.getListener().onAdClosed(ad);
    }
}
