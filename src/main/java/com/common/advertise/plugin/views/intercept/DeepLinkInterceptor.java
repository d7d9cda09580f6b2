package com.common.advertise.plugin.views.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.views.interaction.ActionHandler;

/**
 * 点击后查询deepLink的处理模块。
 *
 */
public class DeepLinkInterceptor implements ActionHandler {

    /**
     * Launches deepLinkUrl as a deep link together with the package name. An empty link returns false
     * so the next handler can run; otherwise the launcher's result is returned.
     */
    @Override
    public boolean handleAction(ActionInfo actionInfo, boolean fromClick) {
        String deepLink = actionInfo.deepLinkUrl;
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }
        Context context = actionInfo.context;
        AdData3 data = actionInfo.ad;
        String pkgName = data.material.downloadPackageName;

        Logger.log("DeepLinkInterceptor: launch");
        boolean ret = AppLauncher
                .getInstance()
                .launch(context, deepLink, pkgName, false, data);
        return ret;
    }
}
