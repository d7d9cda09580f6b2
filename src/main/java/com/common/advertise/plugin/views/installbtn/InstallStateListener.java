/*
 * Callbacks through which a status controller tells an install button what to show; needRefresh
 * marks updates triggered by a status change.
 */
package com.common.advertise.plugin.views.installbtn;

public interface InstallStateListener {

    void showNormal(boolean needRefresh, String text);
    void showPaused(boolean needRefresh, String text);
    void showError(boolean needRefresh, String text);
    void showProgress(boolean needRefresh, int percent);
    void showComplete(boolean needRefresh, boolean enabled, String text);
    void showInstalled(boolean needRefresh, String text);
}
