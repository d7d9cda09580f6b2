/*
 * Opens an ad's surfing URL for a click and provides getAdData to read back the ad that the
 * browser intent carries. handleAction returns false only for an empty URL. Inside
 * com.android.browser it sends a mzbrowser intent with the ad as JSON; elsewhere it starts the web
 * handler unless the ad is a download ad, and it returns true in both cases.
 */
package com.common.advertise.plugin.views.intercept;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.views.interaction.ActionHandler;
import com.common.advertise.plugin.web.WebHandlerBase;

/**
 * 原生browser浏览器
 *
 */
public class WebInterceptor implements ActionHandler {

    /**
     * Reads the extra that handleAction fills with JsonUtils.toJson, so the key and the JSON form
     * must stay the same on both sides.
     */
    public static AdData3 getAdData(Intent intent){
        AdData3 adData = JsonUtils.fromJson(
                intent.getStringExtra("com.common.advertise.data"), AdData3.class);
        return adData;
    }

    @Override
    public boolean handleAction(ActionInfo actionInfo, boolean fromClick) {

        Context context = actionInfo.context;
        String url = actionInfo.surfingUrl;
        if (TextUtils.isEmpty(url)) {
            Logger.log("[WebInterceptor] surfing url is empty");
            return false;
        }
        AdData3 data = actionInfo.ad;

        String defaultBrowser = context.getPackageName();
        Logger.log("WebInterceptor:" + url + " packageName:" + defaultBrowser);

        if("com.android.browser".equals(defaultBrowser)){
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("mzbrowser");
            builder.authority("com.android.browser");
            builder.appendQueryParameter("url", url);

            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.android.browser.application_id", defaultBrowser);
            intent.putExtra("com.common.advertise.data", JsonUtils.toJson(data));
            // Unlike the download variant, this intent also sets should_not_count_invoke to true.
            intent.putExtra("should_not_count_invoke", true);
            context.startActivity(intent);
            return true;
        }

        if(!AdUtils.isDownloadAd(data)){
            // 如果是Web下载类型， 不能在这里打开browser
            Logger.log("WebInterceptor:start");
            WebHandlerBase.start(null, context, url, data);
        }
        // True is returned even for a download ad, where nothing is opened here.
        return true;
    }

}
