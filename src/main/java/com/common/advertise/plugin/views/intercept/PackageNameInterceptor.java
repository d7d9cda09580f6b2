package com.common.advertise.plugin.views.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.views.interaction.ActionHandler;

/**
 * 通过报名查询启动的的处理模块。
 *
 */
public class PackageNameInterceptor implements ActionHandler {

    /**
     * packageName is passed to the launcher as the target to start. An empty value returns false so
     * the next handler can try.
     */
    @Override
    public boolean handleAction(ActionInfo actionInfo, boolean fromClick) {
        String landingUrl = actionInfo.packageName;
        if (TextUtils.isEmpty(landingUrl)) {
            return false;
        }
        Context context = actionInfo.context;
        AdData3 data = actionInfo.ad;

        Logger.log("PackageNameInterceptor: launch");
        boolean ret = AppLauncher
                .getInstance()
                .launch(context, landingUrl, data);
        return ret;
    }
}
