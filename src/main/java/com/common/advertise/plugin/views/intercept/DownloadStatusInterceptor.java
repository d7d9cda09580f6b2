/*
 * Decides what a click or non-click action does with the ad's download package. It reads the
 * package's download status once, and every later branch works from that snapshot. An installed
 * app is opened when the tracking gate allows it, and a start-download toast may be shown for
 * non-click actions. The action then goes to DownloadManager2.handleAction: always on a click,
 * otherwise according to the status.
 */
package com.common.advertise.plugin.views.intercept;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.views.interaction.ActionHandler;

/**
 * 内部点击处理
 *
 */
public class DownloadStatusInterceptor implements ActionHandler {

    /**
     * Returns false only when there is no package name, or when the app is installed but the gate
     * is not enabled. Every other path returns true.
     */
    @Override
    public boolean handleAction(ActionInfo actionInfo, boolean fromClick) {
        AdData3 data = actionInfo.ad;
        String pkgName = data.material.downloadPackageName;
        if(TextUtils.isEmpty(pkgName)){
            return false;
        }

        Context context = actionInfo.context;
        int downloadSource = data.material.downloadSource;
        long downloadSize = data.material.downloadSize;
        // Version code 0 and the stat buffer select the status entry; the same package, version
        // and source values go to every handleAction call below.
        DownloadStatus status = DownloadManager2.getInstance().getStatus(
                data.statBuff, pkgName, 0, downloadSource
        );
        Logger.log("style.type: " + actionInfo.ad.style.type + String.valueOf(fromClick));
        // An installed app is opened instead of downloaded. Unless the tracking gate is enabled,
        // nothing is opened and false is returned.
        if(status == DownloadStatus.INSTALL_SUCCESS){
            if(TrackGateRegistry.getGate().isEnabled()){
                return AppLauncher.getInstance().launch(context, pkgName, data);

            }else{
                return false;
            }

        }

        // The toast branch runs only for styles that AdUtils.isValidAdStatus rejects.
        if(!AdUtils.isValidAdStatus(actionInfo.ad.style.type)){
            boolean bInstallButton = false;
            // An explicit button type wins, and only DOWNLOAD_OR_OPEN counts as an install button.
            // Without one, the style's download flag decides, because the package name is already
            // known to be non-empty here.
            if(data.material.buttonSetting != null
                    && !TextUtils.isEmpty(data.material.buttonSetting.buttonType)){
                bInstallButton = "DOWNLOAD_OR_OPEN".equals(data.material.buttonSetting.buttonType);
            }else{
                bInstallButton = data.style.download && !TextUtils.isEmpty(data.material.downloadPackageName);
            }

            Logger.log("bInstallButton: " + String.valueOf(bInstallButton));
            // The toast depends only on the button and click flag, not on status; e.g. with
            // DOWNLOAD_PROGRESS it still appears while the switch below takes no step.
            if (bInstallButton && !fromClick) {
                Toast.makeText(context, "开始下载" + data.material.subTitle, Toast.LENGTH_SHORT).show();
            }
        }

        // A click always hands off to the download manager whatever the status; only other actions
        // go through the switch.
        if(fromClick){
            DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
        }else{
            Logger.log("updateStatus: status = " + status);

            // Start and progress leave a running download as is; DEFAULT, unknown states and the
            // retry cases all call handleAction.
            switch (status) {
            case DEFAULT:
                DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
                break;
            case DOWNLOAD_START:
                break;
            case DOWNLOAD_PROGRESS:
                break;
            case DOWNLOAD_COMPLETE:
                // 如果走的是应用商店, 那么不需要在这里安装
                if (DownloadManager2.getInstance().isAppCenterMode()) {
                    break;
                }
                DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
                break;
            case INSTALL_SUCCESS:
                break;
            case INSTALL_FAILURE:
            case DOWNLOAD_ERROR:
            case DOWNLOAD_PAUSE:{// 重新下载
                DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
                break;
            }
            default:
                DownloadManager2.getInstance().handleAction(context, pkgName, 0, downloadSource, downloadSize, data);
                break;
            }
        }

        // Reaching here counts as handled, even when the switch took no step.
        return true;
    }
}
