package com.common.advertise.plugin.views.interaction;

import android.content.Context;

import com.common.advertise.plugin.data.AdData3;

public interface ActionHandler {

    boolean handleAction(ActionInfo info, boolean isDeep);

    /**
     * All fields are public and start null. Nothing here requires any of them to be set.
     */
    class ActionInfo {
        public AdData3 adData;
        public Context context;
        public String clickUrl;
        public String landingUrl;
        public String downloadUrl;
        public String extraParams;
        public String impressionUrl;
        public String videoUrl;
    }
}
