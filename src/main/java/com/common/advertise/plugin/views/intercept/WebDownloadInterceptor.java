/*
 * Handles a click on an ad that has a download package, first moving the download along from the
 * package's current status and then opening the surfing URL. Inside com.android.browser the URL
 * goes to a browser intent that carries the ad as JSON; elsewhere the web handler opens it unless
 * the ad counts as a download ad. It returns false only when the package name is empty.
 */
package com.common.advertise.plugin.views.intercept;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.views.interaction.ActionHandler;
import com.common.advertise.plugin.web.WebHandlerBase;

import android.content.Intent;
import android.net.Uri;

/**
 * 通过web方式点击处理
 *
 */
public class WebDownloadInterceptor implements ActionHandler {

    @Override
    public boolean handleAction(ActionInfo actionInfo, boolean fromClick) {
        Context context = actionInfo.context;

        String url = actionInfo.surfingUrl;
        AdData3 data = actionInfo.ad;
        String pkgName = data.material.downloadPackageName;

        if(TextUtils.isEmpty(pkgName)){
            return false;
        }

        int downloadSource = data.material.downloadSource;
        long downloadSize = data.material.downloadSize;
        DownloadStatus status = DownloadManager2.getInstance().getStatus(
                data.statBuff, pkgName, 0, downloadSource
        );
        // An installed package skips the download step, but the URL is still opened below.
        if(status != DownloadStatus.INSTALL_SUCCESS){
            // A click always hands off to the download manager; other actions go by status.
            if(fromClick){
                DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
            }else{
                Logger.log("updateStatus: status = " + status);

                // Start and progress leave a running download as is; DEFAULT and unknown states
                // start one, and failed, errored or paused ones are retried.
                switch (status) {
                    case INSTALL_FAILURE:
                    case DOWNLOAD_ERROR:
                    case DOWNLOAD_PAUSE: {// 重新下载
                        DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
                        break;
                    }
                    case DOWNLOAD_COMPLETE:{
                        // 如果走的是应用商店, 那么不需要在这里安装
                        if (DownloadManager2.getInstance().isAppCenterMode()) {
                            break;
                        }
                        DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
                        break;
                    }
                    case DOWNLOAD_START:
                        break;
                    case DOWNLOAD_PROGRESS:
                        break;
                    case INSTALL_SUCCESS:
                        break;
                    case DEFAULT:
                    default:
                        DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
                        break;
                }
            }
        }

        // getPackageName gives the host app's own package, so the browser branch is taken only
        // when this code runs inside com.android.browser.
        String defaultBrowser = context.getPackageName();
        Logger.log("WebInterceptor:" + url + " packageName:" + defaultBrowser);

        if("com.android.browser".equals(defaultBrowser)){
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("mzbrowser");
            builder.authority("com.android.browser");
            builder.appendQueryParameter("url", url);

            Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
            // NEW_TASK is needed because the context may not be an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.android.browser.application_id", defaultBrowser);
            // The ad travels as JSON under the key that WebInterceptor.getAdData reads back.
            intent.putExtra("com.common.advertise.data", JsonUtils.toJson(data));
            context.startActivity(intent);
            return true;
        }

        if(!AdUtils.isDownloadAd(data)){
            // 如果是Web下载类型， 不能在这里打开browser
            Logger.log("WebInterceptor:start");
            WebHandlerBase.start(null, context, url, data);
        }
        // True is returned even when nothing was opened, e.g. for a download ad outside the
        // browser.
        return true;
    }

}
