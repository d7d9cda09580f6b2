/*
 * Supplies BaseInstallNotification with the game center broadcast actions and the notification ids
 * 8001 for installing, 8002 for success and 8003 for error.
 */
package com.common.advertise.plugin.download.notification;

public class GameCenterInstallNotification extends BaseInstallNotification {
    /**
     * Package-private, so only classes in this package can create this variant.
     */
    GameCenterInstallNotification() {}

    @Override
    protected String getInstallSuccessAction() {
        return "game_center_install_success";
    }

    @Override
    protected String getInstallErrorAction() {
        return "game_center_install_error";
    }

    @Override
    protected String getLaunchAction() {
        return "game_center_launch";
    }

    @Override
    protected int getInstallingId() {
        return 8001;
    }

    @Override
    protected int getSuccessId() {
        return 8002;
    }

    @Override
    protected int getErrorId() {
        return 8003;
    }
}
