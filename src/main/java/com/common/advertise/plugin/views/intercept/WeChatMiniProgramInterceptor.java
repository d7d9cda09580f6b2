/*
 * Opens a WeChat mini program for an ad click through the WeChat open SDK. It returns false
 * without sending anything when WeChat is not installed or the tracker has no app id, so another
 * handler can run. Otherwise it builds a launch request from the action's mini program id and
 * optional page, and returns the SDK's send result.
 */
package com.common.advertise.plugin.views.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.PackageUtils;
import com.common.advertise.plugin.views.interaction.ActionHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 拉起微信小程序的点击处理
 *
 */
public class WeChatMiniProgramInterceptor implements ActionHandler {

    @Override
    public boolean handleAction(ActionInfo actionInfo, boolean fromClick) {
        Context context = actionInfo.context;

        if(!PackageUtils.isInstalled(context, "com.tencent.mm")
                || TextUtils.isEmpty(AdEventTracker.getInstance().getAppId())){
            return false;
        }

        // The API is created with the same app id that was checked just above.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AdEventTracker.getInstance().getAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // miniProgramId holds the mini program's original id, and miniProgramPage an optional page path.
        req.userName = actionInfo.miniProgramId; // 填小程序原始id
        if(!TextUtils.isEmpty(actionInfo.miniProgramPage)){
            req.path = actionInfo.miniProgramPage;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        // In the open SDK, type 0 selects the release build.
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版

        return api.sendReq(req);
    }

}
