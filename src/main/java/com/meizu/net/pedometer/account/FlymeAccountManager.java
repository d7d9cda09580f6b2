/*
 * Keeps one process-wide login session for a single device account type. A lazily created
 * singleton holds the user's token fields in memory and copies them into a private preferences
 * file. setAppContext must run first: account and preference lookups use that static context, and
 * writeAccessToken, restoreSession and clearSession do nothing while it is null. writeAccessToken
 * stores a new token and marks the session logged in. restoreSession rebuilds the session at
 * startup, and clearSession wipes both memory and file. setLoggedIn notifies the registered
 * listeners only when the flag flips. An optional system accounts listener reacts to device
 * account changes by logging out or logging in again silently.
 */
package com.meizu.net.pedometer.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FlymeAccountManager {private static Context appContext;
    private static FlymeAccountManager instance;
    private final List<AccountStateListener> stateListeners = new ArrayList<>();
    private FlymeAccessToken token;
    private OnAccountsUpdateListener accountsListener;
    /**
     * Gates isLoggedIn: while false, the user counts as logged out even with a stored session.
     * writeAccessToken turns it back on.
     */
    private boolean syncEnabled = true;

    private boolean loggedIn = false;
    /**
     * Every setLoggedIn call resets this to false. Only the accounts listener sets it to true,
     * after an intent-type auth failure and just before it re-notifies listeners.
     */
    public boolean sessionValid = false;

    private String  accessToken;
    private String  headIcon;
    private long  userId;
    private String  nickname;
    private String  flyme;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances. The instance takes
     * no context, so setAppContext can be called before or after this.
     */
    public static synchronized FlymeAccountManager getInstance() {
        if (instance == null) {
            instance = new FlymeAccountManager();
        }
        return instance;
    }

    public interface AccountStateListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    public boolean hasMeizuAccount() {
        // Asks the system AccountManager for accounts of this type. A null result and an empty
        // array both count as no account.
        Account[] accounts = AccountManager.get(appContext).getAccountsByType("com.meizu.account");
        return accounts != null && accounts.length != 0;
    }

    public String getMeizuAccountName() {
        Account[] accounts = AccountManager.get(appContext).getAccountsByType("com.meizu.account");
        if (accounts == null || accounts.length == 0) {
            return null;
        }
        // Only the first account of the type is used; any others are ignored.
        return accounts[0].name;
    }

    public void setToken(FlymeAccessToken flymeAccessToken) {
        this.token = flymeAccessToken;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAccessToken() {
        return this.accessToken;
    }


    public boolean isLoggedIn() {
        // Both the session flag and syncEnabled must be true.
        return this.loggedIn && isSyncEnabled();
    }

    public String getHeadIcon() {
        return this.headIcon;
    }

    public boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    public void setSyncEnabled(boolean enabled) {
        this.syncEnabled = enabled;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setLoggedIn(boolean loggedIn) {

        // Cleared on every call, even when the login flag does not change.
        this.sessionValid = false;

        // Listeners fire only on a real transition, so writing true twice notifies once. Because
        // restoreSession sets loggedIn directly first, its own later setLoggedIn(true) sends no
        // notification.
        if (loggedIn != this.loggedIn) {
            this.loggedIn = loggedIn;
            notifyListeners();
        }
    }

    public void logout() {// flyme账号登出
        // Same as clearSession, so it also does nothing before setAppContext has run.
        clearSession();
    }

    /**
     * The activity runs the flow with silent=false. Any other activity fails at once through the
     * listener.
     */
    public void login(Activity activity, AccountAuthHelper.AuthLoginListener authLoginListener) {
        if (activity instanceof LoginFlymeAccountInterface) {
            ((LoginFlymeAccountInterface) activity).login(authLoginListener, false);
        } else {
            authLoginListener.onAuthFailure("Activity need implements LoginFlymeAccountInterface");
        }
    }

    public void writeAccessToken(FlymeAccessToken tokenInfo) {
        // With a null token or no context this returns early and nothing in memory or on disk
        // changes.
        if (appContext == null || tokenInfo == null) {
            return;
        }

        AccountAuthHelper.logDebug("FlymeAccountManager#writeFlymeAccessToken");
        // Memory fields are updated before preferences, so getters see the new values even before
        // the asynchronous apply reaches disk.
        setToken(tokenInfo);
        nickname = tokenInfo.getNickname();
        accessToken = tokenInfo.getAccessToken();
        userId = tokenInfo.getUserId();
        flyme = tokenInfo.getFlyme();
        headIcon = tokenInfo.getHeadIcon();
        setSyncEnabled(true);
        android.content.SharedPreferences.Editor sp = appContext.getSharedPreferences("com_meizu_apps_pedometer_flyme", android.content.Context.MODE_PRIVATE).edit();
        sp.putString("access_token", tokenInfo.getAccessToken());
        sp.putString("nickname", tokenInfo.getNickname());
        sp.putLong("userid", tokenInfo.getUserId());
        sp.putString("flyme", tokenInfo.getFlyme());
        sp.putString("head_icon", tokenInfo.getHeadIcon());


        Account[] accounts = AccountManager.get(appContext).getAccountsByType("com.meizu.account");
        if (accounts != null && accounts.length > 0) {
            // restoreSession later compares against this saved name. If no device account exists,
            // no name is stored, and the next restore finds an empty name and treats the user as
            // logged out.
            sp.putString("account_name", accounts[0].name);
        }

        sp.apply();
        // The flag flips after the write is queued, and listeners are notified through
        // setLoggedIn.
        setLoggedIn(true);
    }

    /**
     * Rebuilds the session from preferences, but only while the first device account matches the
     * stored name, ignoring case. With no device account the session is cleared. On a name
     * mismatch only the flag is reset to false.
     */
    public void restoreSession() {
        if (appContext == null) {
            return;
        }
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("com_meizu_apps_pedometer_flyme", Context.MODE_PRIVATE);
        String accountName = sharedPreferences.getString("account_name", "");
        if (!TextUtils.isEmpty(accountName)) {
            // A first value for the flag, based only on whether a name is stored, set without
            // notifying; the branches below may overwrite it.
            this.loggedIn = true;
        } else {
            this.loggedIn = false;
        }

        Account[] accounts = AccountManager.get(appContext).getAccountsByType("com.meizu.account");
        if (accounts != null && accounts.length > 0) {
            if (!TextUtils.isEmpty(accountName) && accounts[0].name.equalsIgnoreCase(accountName)) {
                FlymeAccessToken tokenInfo = new FlymeAccessToken();
                tokenInfo.setAccessToken(sharedPreferences.getString("access_token", ""));
                tokenInfo.setNickname(sharedPreferences.getString("nickname", ""));
                tokenInfo.setUserId(sharedPreferences.getLong("userid", 0L));
                tokenInfo.setFlyme(sharedPreferences.getString("flyme", ""));
                tokenInfo.setHeadIcon(sharedPreferences.getString("head_icon", ""));
                // Missing keys fall back to an empty token or user id 0. Either case wipes the
                // stored session instead of restoring a partial one.
                if (TextUtils.isEmpty(tokenInfo.accessToken) || tokenInfo.getUserId() == 0) {
                    clearSession();
                } else {
                    setToken(tokenInfo);
                    nickname = tokenInfo.getNickname();
                    accessToken = tokenInfo.getAccessToken();
                    userId = tokenInfo.getUserId();
                    flyme = tokenInfo.getFlyme();
                    headIcon = tokenInfo.getHeadIcon();
                    setLoggedIn(true);
                }
            } else {
                this.loggedIn = false;
            }
        } else {
            clearSession();
        }
    }

    public void clearSession() {
        if (appContext == null) {
            return;
        }
        this.nickname = "";
        this.accessToken = "";
        this.userId = 0L;
        this.flyme = "";
        this.headIcon = "";
        // Listeners are notified before the file is cleared, and only if the user was logged in.
        setLoggedIn(false);
        // clear removes every key in the file, including any boolean written by
        // putBooleanPreference.
        appContext.getSharedPreferences("com_meizu_apps_pedometer_flyme", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public void putBooleanPreference(String key, boolean value) {
        // Empty or null keys are ignored. The value lands in the session file, so clearSession
        // erases it.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        android.content.SharedPreferences.Editor sp = appContext.getSharedPreferences("com_meizu_apps_pedometer_flyme", android.content.Context.MODE_PRIVATE).edit();
        sp.putBoolean(key, value);

        sp.apply();
    }


    /**
     * Holds one login result. accountName can be set but has no getter here, and writeAccessToken
     * reads the device account name instead.
     */
    public static class FlymeAccessToken {

        private String accessToken;

        private long userId;

        private String nickname;

        private String flyme;

        private String headIcon;

        private String accountName;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFlyme() {
            return flyme;
        }

        public void setFlyme(String flyme) {
            this.flyme = flyme;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }

    /**
     * Installed only once; later calls keep the first loginInterface. If the device account is
     * gone, the session is logged out. Otherwise login is retried silently with silent=true. Any
     * failure logs out, and an intent error also sets sessionValid and re-notifies listeners.
     */
    public void registerAccountsListener(final LoginFlymeAccountInterface loginInterface) {
        if (this.accountsListener == null) {
            this.accountsListener = new OnAccountsUpdateListener() {
                @Override
                public void onAccountsUpdated(Account[] accounts) {//在flyme账号登出、登录以后，会触发该接口
                    if (!FlymeAccountManager.this.hasMeizuAccount()) {
                        FlymeAccountManager.this.logout();
                    } else {
                        loginInterface.login(new AccountAuthHelper.AuthLoginListener() {
                            @Override
                            public void onAuthFailure(String msg) {
                                FlymeAccountManager.this.logout();
                                if (AccountAuthHelper.isIntentErrorMessage(msg)) {
                                    FlymeAccountManager.this.sessionValid = true;
                                    FlymeAccountManager.this.notifyListeners();
                                }
                            }

                            @Override
                            public void onAuthSuccess(FlymeAccessToken flymeAccessToken) {
                            }
                        }, true);
                    }
                }
            };
            // A null handler delivers callbacks on the main thread. Passing true makes the system
            // call the listener once right away with the current accounts, so registering can
            // itself trigger a logout or a silent login.
            AccountManager.get(appContext).addOnAccountsUpdatedListener(this.accountsListener, null, true);
        }
    }

    private void notifyListeners() {
        // Passes the current flag to each listener in insertion order. The list is iterated
        // directly, so a callback must not add or remove listeners.
        for (AccountStateListener loginStateListener : this.stateListeners) {
            loginStateListener.onLoginStateChanged(this.loggedIn);
        }
    }

    public void addListener(AccountStateListener loginStateListener) {
        // Duplicates are skipped by equals, so a listener added twice is still notified once.
        if (!this.stateListeners.contains(loginStateListener)) {
            this.stateListeners.add(loginStateListener);
        }
    }

    public void removeListener(AccountStateListener loginStateListener) {
        this.stateListeners.remove(loginStateListener);
    }
}
