/*
 * Connects a screen to the shared account manager. The constructor takes a context and a callback.
 * attach subscribes an inner state listener that passes every login-state change on to that
 * callback, and detach unsubscribes it and drops the callback and context. startLogin either asks
 * the manager to run the login flow through the context, or, when the user is already logged in,
 * calls the callback at once. A static helper swaps the last path segment of an image URL for a
 * size key.
 */
package com.meizu.net.pedometer.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.net.pedometer.util.ImageSpec;

public class AccountUIController {
    /**
     * Drops the new state value and only reports that a change happened, since the callback takes
     * no arguments.
     */
    private FlymeAccountManager.AccountStateListener loginStateListener = new FlymeAccountManager.AccountStateListener() {
        @Override
        public void onLoginStateChanged(boolean loggedIn) {
            if (AccountUIController.this.loginListener !=null) {
                AccountUIController.this.loginListener.onLoginChanged();
            }
        }
    };
    private LoginListener loginListener;
    private Context context;

    public interface LoginListener{
        void onLoginChanged();
    }

    public AccountUIController(Context context, LoginListener loginListener) {
        this.context = context;
        this.loginListener = loginListener;
    }

    public void startLogin() {// flyme登录
        if (!FlymeAccountManager.getInstance().isLoggedIn()) {
            // The cast throws ClassCastException if the context is not an Activity. The manager
            // then fails the request unless that activity implements LoginFlymeAccountInterface.
            FlymeAccountManager.getInstance().login((Activity) this.context, new AccountAuthHelper.AuthLoginListener() {
                @Override
                public void onAuthFailure(String message) {
                }

                @Override
                public void onAuthSuccess(FlymeAccountManager.FlymeAccessToken tokenInfo) {
                }
            });
        } else {
            Log.i("FlymeAccountUIC", "login: else block.");
            // No state change will come from the manager when the user is already logged in, so
            // the callback is fired directly here.
            if (loginListener != null) {
                loginListener.onLoginChanged();
            }

        }
    }

    public void attach(Activity activity) {
        FlymeAccountManager.getInstance().addListener(this.loginStateListener);
    }

    public void detach(Activity activity) {
        if (this.loginStateListener != null) {
            // Unsubscribing matters because the singleton manager would otherwise keep a reference
            // to the inner listener, and through it to this controller and its context.
            FlymeAccountManager.getInstance().removeListener(this.loginStateListener);
        }
        this.loginStateListener = null;
        this.loginListener = null;
        this.context = null;
    }

    /**
     * Replaces everything after the last slash with the spec's key, but only when a slash appears
     * past position 0. Example: "a/b/pic.jpg" with key K becomes "a/b/K". A URL ending in "gif1"
     * becomes "a/b/K_gif1", even for ORIGINAL. Empty input, slash-less input, or ORIGINAL on other
     * URLs comes back unchanged.
     */
    public static String applyImageSize(String picUrl, ImageSpec imageSpec) {
        if (!TextUtils.isEmpty(picUrl) && picUrl.lastIndexOf("/") > 0 && !picUrl.endsWith("gif1") && imageSpec != ImageSpec.ORIGINAL) {
            picUrl = picUrl.substring(0, picUrl.lastIndexOf("/") + 1) + imageSpec.getKey();
        } else if (!TextUtils.isEmpty(picUrl) && picUrl.lastIndexOf("/") > 0 && picUrl.endsWith("gif1")) {
            picUrl = picUrl.substring(0, picUrl.lastIndexOf("/") + 1) + imageSpec.getKey() + "_gif1";
        }
        return picUrl;
    }
}
