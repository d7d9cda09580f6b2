/*
 * Defines how an ad action is carried out: handleAction receives an ActionInfo holding the ad, a
 * Context and possible targets such as deep link, package, download, mini-program and video URLs,
 * along with an isDeep flag, and returns a boolean.
 */
package com.common.advertise.plugin.views.interaction;

import android.content.Context;

import com.common.advertise.plugin.data.AdData3;

public interface ActionHandler {

    boolean handleAction(ActionInfo info, boolean isDeep);

    class ActionInfo {
        public AdData3 ad;
        public Context context;
        public String deepLinkUrl;
        public String packageName;
        public String downloadUrl;
        public String miniProgramPage;
        public String appCenterDeepLink;
        public String videoUrl;
        public String surfingUrl;
        public String miniProgramId;
    }
}
