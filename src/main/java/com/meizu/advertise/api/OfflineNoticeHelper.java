/*
 * Shows a notice as an AlertDialog whose button opens the Wi-Fi settings screen, and dismisses
 * that dialog on request. The dialog is cached and reused across showNotice calls. It is rebuilt
 * only when none exists yet or when the night mode reported by AdManager has changed since it was
 * built.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.meizu.advertise.R;

import flyme.support.v7.app.AlertDialog;

public class OfflineNoticeHelper implements OfflineNoticeFactory{

    private Context mContext;

    private AlertDialog mAlertDialog;
    /**
     * Mode the cached dialog was themed for, compared on each showNotice call to decide whether to
     * rebuild.
     */
    private boolean mNightMode;

    public static OfflineNoticeHelper from(Context ctx){
        return new OfflineNoticeHelper(ctx);
    }

    private OfflineNoticeHelper(Context ctx){
        this.mContext = ctx;
    }

    @Override
    public void showNotice(String content){
        boolean isNightModeNow = AdManager.isNightMode();
        // Example: the dialog was built in day mode and night mode has since turned on; the flags
        // differ, so a new dialog with the night theme replaces the old one.
        if(mNightMode != isNightModeNow || mAlertDialog == null){
            mNightMode = isNightModeNow;
            AlertDialog.Builder alertDialogBuilder =
                    (mNightMode ? new AlertDialog.Builder(mContext,R.style.MzAdOfflineDialogNightTheme) :
                            new AlertDialog.Builder(mContext));
            mAlertDialog = alertDialogBuilder.setIconAttribute(android.R.attr.alertDialogIcon).a(content).
                    a("设置网络", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 设置网络按钮所触发的动作
                            mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }).b("取消", null).b();
        }
        if(!mAlertDialog.isShowing()){
            mAlertDialog.show();
        }
    }

    @Override
    public void cancelNotice(){
        if(mAlertDialog != null && mAlertDialog.isShowing()){
            mAlertDialog.dismiss();
        }
    }
}
