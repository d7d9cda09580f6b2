/*
 * Supplies BaseInstallNotification with the app center broadcast actions and the notification ids
 * 7001 for installing, 7002 for success and 7003 for error.
 */
package com.common.advertise.plugin.download.notification;

public class AppCenterInstallNotification extends BaseInstallNotification {
    /**
     * Package-private, so only classes in this package can create this variant.
     */
    AppCenterInstallNotification() {}

    @Override
    protected String getInstallSuccessAction() {
        return "app_center_install_success";
    }

    @Override
    protected String getInstallErrorAction() {
        return "app_center_install_error";
    }

    @Override
    protected String getLaunchAction() {
        return "app_center_launch";
    }

    @Override
    protected int getInstallingId() {
        return 7001;
    }

    @Override
    protected int getSuccessId() {
        return 7002;
    }

    @Override
    protected int getErrorId() {
        return 7003;
    }
}
