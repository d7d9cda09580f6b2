/*
 * Default notifier variant used by InstallNotificationManager. It supplies the System_ broadcast
 * actions and the ids 9001, 9002 and 9003 to BaseInstallNotification, distinct from the app and
 * game center variants so their notices don't replace each other.
 */
package com.common.advertise.plugin.download.notification;

public class SimpleInstallNotification extends BaseInstallNotification {

    @Override
    protected String getInstallSuccessAction() {
        return "System_install_success";
    }

    @Override
    protected String getInstallErrorAction() {
        return "System_install_error";
    }

    @Override
    protected String getLaunchAction() {
        return "System_launch";
    }

    @Override
    protected int getInstallingId() {
        return 9001;
    }

    @Override
    protected int getSuccessId() {
        return 9002;
    }

    @Override
    protected int getErrorId() {
        return 9003;
    }
}
