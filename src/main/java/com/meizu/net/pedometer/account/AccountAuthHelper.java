/*
 * Gets a Flyme auth token from Android's AccountManager, checks it by fetching the user's profile
 * with MzOAuthClient, and reports one shared outcome to every waiting listener. requestAuthToken
 * queues listeners: a new listener only starts a request when the queue was empty, while the
 * current listener always starts one. A token flows through retryLogin into loadCachedUserInfo,
 * which stores a FlymeAccessToken and calls notifySuccess. If the authenticator returns a login
 * intent in non-silent mode, the activity is launched and the host must pass its result to
 * onActivityResult, which retries with force. Each notify call empties the queue and drops the
 * activity reference.
 */
package com.meizu.net.pedometer.account;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.account.oauth.MzOAuthClient;
import com.meizu.account.oauth.UserInfoCallback;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.NetworkUtils2;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.PedometerLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 获取Flyme服务器的token所需要的信息
 */
public class AccountAuthHelper {
    private static final String TAG = "MzAccountAuthHelper";
    /**
     * When true the helper never opens login UI: having no account fails at once with an empty
     * message, and an intent result becomes the errMsgContainsIntent failure.
     */
    private boolean silent;
    /**
     * Localised prefix joined with a four-digit code to form failure messages; read once at
     * construction.
     */
    private String errorCodePrefix;

    /**
     * Listeners waiting on the in-flight request, guarded by the set's own monitor and emptied by
     * every notify call.
     */
    private final HashSet<AuthLoginListener> listeners = new HashSet<>();
    /**
     * Listener that started the request, reused by onActivityResult for the forced retry. Notify
     * calls leave it set, so only removeListener changes it afterwards.
     */
    private AuthLoginListener currentListener;
    private AccountManager accountManager;
    private int requestCode;
    /**
     * Held weakly so the helper does not keep the activity alive; set to null after any
     * notification, after which an intent result can only fail.
     */
    private WeakReference<Activity> activityRef;

    /**
     * The AccountManager is bound to the application context, not the activity, which is only held
     * weakly.
     */
    public AccountAuthHelper(Activity activity, int requestCode, boolean silent) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.silent = silent;
        this.accountManager = AccountManager.get(PedoApplication.getAppContext());
        this.requestCode = requestCode;
        this.errorCodePrefix = AppResources.getString(R.string.flyme_lgoin_exception_errorcode);
    }

    public interface AuthLoginListener {
        void onAuthSuccess(final FlymeAccountManager.FlymeAccessToken model);

        void onAuthFailure(final String msg);
    }

    /**
     * 获取access token
     *
     * @param isForce  重新获取,清除原有的access token
     * @param listener 登录监听
     */
    public void requestAuthToken(boolean isForce, AuthLoginListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("AuthLoginListener is null");
        }
        // Example: listener A starts a request; B arrives while A is still queued, so the set
        // holds two and B returns early, later receiving A's outcome. If A calls again it skips
        // this check and starts another request.
        if (currentListener != listener) {
            synchronized (this.listeners) {
                listeners.add(listener);
                if (listeners.size() > 1) {
                    PedometerLog.logWithTag("network", "listener size is " + listeners.size());
                    return;
                }
                this.currentListener = listener;
            }
        } else {
            synchronized (this.listeners) {
                listeners.add(listener);
            }
        }

        if (isForce) {
            logDebug("重新获取token中...");
        } else {
            logDebug("开始获取token...");
        }

        Account account;
        // Only the first account of this type is used.
        Account[] accounts = this.accountManager.getAccountsByType("com.meizu.account");
        if (accounts == null || accounts.length == 0) {
            if (silent) {
                notifyFailure("");
                return;
            } else {
                // Placeholder account of the same type so the request still reaches the
                // authenticator when no account exists.
                account = new Account("unknown", "com.meizu.account");
                logDebug("unknown account");
            }
        } else {
            account = accounts[0];
            logDebug("system has account name is " + account.name);
        }

        Bundle accountOption = new Bundle();
        // The invalidateToken option is added when forced or when sync is off; loadCachedUserInfo
        // turns sync on after a successful profile lookup.
        if (isForce || !FlymeAccountManager.getInstance().isSyncEnabled()) {
            accountOption.putBoolean("invalidateToken", true);
        }

        // With a null handler the callback runs on the main thread, and getResult there does not
        // block because the future has already finished.
        this.accountManager.getAuthToken(
                account,
                "basic",
                accountOption,
                null,
                new AccountManagerCallback<Bundle>() {
                    @Override
                    public void run(AccountManagerFuture<Bundle> future) {
                        logDebug("receive account callback");

                        try {
                            Bundle result = future.getResult();
                            if (result == null) {
                                logDebug("服务返回结果为空");
                                // Code map used below: 8000 authenticator error, 8001 I/O error,
                                // 8002 unrecognised bundle, 8003 null bundle, 8004 empty profile
                                // or user id.
                                notifyFailure(errorCodePrefix + "8003");
                            } else {
                                if (result.containsKey(AccountManager.KEY_AUTHTOKEN)) {
                                    final String token = result.getString(
                                            AccountManager.KEY_AUTHTOKEN);
                                    logDebug("获取token 成功");
                                    // Refresh time is recorded as soon as a token arrives, before
                                    // the profile check decides success.
                                    SyncPrefs.setLastRefreshTokenTime(System.currentTimeMillis());
                                    retryLogin(token);
                                } else if (result.containsKey(AccountManager.KEY_INTENT)) {
                                    logDebug("获取token bundle contains key intent");
                                    // The sign-in intent is launched only when UI is allowed and
                                    // the activity is still alive; the stored session is cleared
                                    // first.
                                    if (!silent && activityRef != null && activityRef.get() != null) {
                                        FlymeAccountManager.getInstance().clearSession();
                                        Intent intent = (Intent) result.getParcelable(AccountManager.KEY_INTENT);
                                        Activity activity = activityRef.get();
                                        activity.startActivityForResult(intent, requestCode);
                                    } else {
                                        notifyFailure("errMsgContainsIntent");
                                    }
                                } else if (result.containsKey(AccountManager.KEY_ERROR_MESSAGE)) {
                                    int errorCode = result.getInt(AccountManager.KEY_ERROR_CODE);
                                    String errorMsg = result.getString(AccountManager.KEY_ERROR_MESSAGE);
                                    logDebug("获取token失败 : " + errorCode + " , " + errorMsg);
                                    // The authenticator's code and message are only logged;
                                    // listeners get a generic localised message.
                                    notifyFailure(AppResources.getString(R.string.flyme_login_exception));
                                } else {
                                    logDebug("未知的服务返回值");
                                    notifyFailure(errorCodePrefix + "8002");
                                }
                            }
                        } catch (OperationCanceledException e) {
                            logDebug("取消了操作");
                            // Cancellation reports an empty message, the same as a user cancelling
                            // the login screen.
                            notifyFailure("");
                            e.printStackTrace();
                        } catch (AuthenticatorException e) {
                            logDebug("AuthenticatorException 异常");
                            notifyFailure(errorCodePrefix + "8000");
                            e.printStackTrace();
                        } catch (IOException e) {
                            logDebug("IOException 异常");
                            notifyFailure(errorCodePrefix + "8001");
                            e.printStackTrace();
                        }
                    }
                },
                null);
    }

    /**
     * 获取用户信息
     */
    public void loadCachedUserInfo(Context context, final String token) {
        boolean isNetworkOn = NetworkUtils2.hasActiveNetwork(PedoApplication.getAppContext());
        // Both a network and the GET_ACCOUNTS permission are required; if either is missing no
        // request is made and neither notify method runs, so queued listeners stay in the set.
        boolean isContactsPermission = androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
        if (isNetworkOn && isContactsPermission) {
            MzOAuthClient oAuthClient = new MzOAuthClient(context, "basic");
            oAuthClient.getUserInfo(token, new UserInfoCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        Logger.debug(TAG, "getCacheUserInfo: null");
                        notifyFailure(errorCodePrefix + "8004");
                    } else {
                        FlymeAccountManager accountManager = FlymeAccountManager.getInstance();
                        accountManager.setSyncEnabled(true);

                        Logger.debug(TAG, "getCacheUserInfo: " + jsonObject.toString());
                        FlymeAccountManager.FlymeAccessToken model = new FlymeAccountManager.FlymeAccessToken();
                        model.setNickname(jsonObject.optString("nickname"));
                        model.setAccountName(jsonObject.optString("phone"));
                        model.setHeadIcon(jsonObject.optString("icon"));
                        model.setFlyme(jsonObject.optString("flyme"));

                        // The user id comes from FlymeAccountManager, not the profile JSON, and
                        // must parse as an integer; an empty id fails with code 8004, the same as
                        // a null profile.
                        String userId = FlymeAccountManager.getInstance().getMeizuAccountName();
                        if (!TextUtils.isEmpty(userId)) {
                            logDebug("userId is valid");
                            model.setUserId(Integer.valueOf(userId));
                            model.setAccessToken(token);
                            FlymeAccountManager.getInstance().writeAccessToken(model);
                            notifySuccess(model);
                        } else {
                            logDebug("userId is Empty");
                            notifyFailure(errorCodePrefix + "8004");
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    Logger.debug(TAG, "getCacheUserInfo: onFailed: " + msg);
                    // The client's message and numeric code are passed through without the
                    // localised prefix.
                    notifyFailure(msg + " errorCode: " + errorCode);
                }
            });
        }
    }

    /**
     * 验证token有效性
     */
    private void retryLogin(final String token) {
        // Validates the token by loading the profile; success or failure arrives through
        // loadCachedUserInfo's callbacks.
        this.loadCachedUserInfo(PedoApplication.getAppContext(), token);
    }

    /**
     * if activity result from startActivityForResult
     */
    public void onActivityResult(int resultCode, Intent data) {
        AuthLoginListener listener = this.currentListener;
        if (resultCode == Activity.RESULT_OK && listener != null) {
            // The listener equals currentListener here, so requestAuthToken skips the queue check
            // and always retries with isForce true.
            requestAuthToken(true, listener);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            logDebug("用户取消了操作");
            notifyFailure("");
        } else {
            // Reached for RESULT_OK with no current listener as well as for any other result code.
            logDebug("未知错误");
            notifyFailure("");
        }
    }

    /**
     * 通知登录成功
     *
     * @param model access token
     */
    private void notifySuccess(FlymeAccountManager.FlymeAccessToken model) {
        // The lock is held while callbacks run; each listener is removed right after it is called,
        // so every waiting listener receives this outcome once.
        synchronized (listeners) {
            Iterator<AuthLoginListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                AuthLoginListener listener = iterator.next();
                listener.onAuthSuccess(model);
                iterator.remove();
            }
        }
        this.activityRef = null;
    }

    /**
     * 通知登录失败
     *
     * @param errorMsg 提示信息
     */
    private void notifyFailure(String errorMsg) {
        // Mirrors notifySuccess: callbacks run under the lock and the set ends empty.
        synchronized (listeners) {
            Iterator<AuthLoginListener> iterator = this.listeners.iterator();
            while (iterator.hasNext()) {
                AuthLoginListener listener = iterator.next();
                listener.onAuthFailure(errorMsg);
                iterator.remove();
            }
        }
        this.activityRef = null;
    }

    /**
     * If the removed listener was current, an arbitrary remaining listener (HashSet order) takes
     * its place, or null when none remain.
     */
    public void removeListener(AuthLoginListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (currentListener == listener) {
                Iterator<AuthLoginListener> iterator = this.listeners.iterator();
                if (iterator.hasNext()) {
                    currentListener = iterator.next();
                } else {
                    currentListener = null;
                }
            }
        }
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * True for the failure sent when an intent result could not be launched, letting callers tell
     * it apart from other errors.
     */
    public static boolean isIntentErrorMessage(String errorMessage) {
        return "errMsgContainsIntent".equals(errorMessage);
    }
}
