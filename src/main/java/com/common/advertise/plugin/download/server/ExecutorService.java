package com.common.advertise.plugin.download.server;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.services.PluginService;

/**
 * download + install 执行服务
 */
public class ExecutorService extends PluginService {
    private static final String SUPPORT_SILENT_INSTALL = "SUPPORT_SILENT_INSTALL";
    private static final String SHOW_NOTIFICATION = "SHOW_NOTIFICATION";

    public static boolean launch(Context context, ServiceConnection conn, boolean silentInstall, boolean showNotification) {
        Intent intent = new Intent(context, ExecutorService.class);
        intent.putExtra(SUPPORT_SILENT_INSTALL, silentInstall);
        intent.putExtra(SHOW_NOTIFICATION, showNotification);
        return bindProxyService(context, intent, conn);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("onBind: " + intent);
        if (intent == null) return null;
        boolean silentInstall = intent.getBooleanExtra(SUPPORT_SILENT_INSTALL, false);
        boolean showNotification = intent.getBooleanExtra(SHOW_NOTIFICATION, false);
        DownloadManager2.getInstance().init(getApplicationContext(), silentInstall, showNotification);
        return DownloadManager2.getInstance().getExecutorImpl();
    }
}
