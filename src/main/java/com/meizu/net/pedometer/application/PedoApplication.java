/*
 * Process-wide entry point that sets up logging, accounts, the step sensor, ads and statistics
 * when the app starts. onCreate does little work on its own thread and hands the rest to the
 * shared eight-thread pool. Secondary processes only send the start-step broadcast, while the main
 * process also handles the privacy gate: work that needs consent runs either immediately or later
 * from onAccepted. Account tracking goes through registerAccountListener, which either attaches
 * loginStateListener or waits for a local broadcast announcing the GET_ACCOUNTS grant. The static
 * getters return the context and Application captured in onCreate, so they are null before it
 * runs.
 */
package com.meizu.net.pedometer.application;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.account.LoginFlymeAccountInterface;
import com.meizu.net.pedometer.ad.SplashAdManager;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.navigation.PrivacyPolicyHelper;
import com.meizu.net.pedometer.network.BitmapCacheManager;
import com.meizu.net.pedometer.statistics.StatisticsInit;
import com.meizu.net.pedometer.util.AppResources;
import com.meizu.net.pedometer.util.DataStatistics;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.ProcessUtils;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometer.thread.NamedThreadFactory;
import com.meizu.net.pedometer.widget.WidgetDynaReceiver;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.DisplayUtil;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.PedometerBroadcaster;
import com.meizu.net.pedometerprovider.util.PedometerUtil;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.weishu.a.b_2;

public class PedoApplication extends Application implements LoginFlymeAccountInterface, PolicyDialogs.PolicyCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static long startTime;
    /**
     * Core and maximum size are both 8 and the queue is unbounded, so at most eight tasks run at
     * once and extra tasks wait instead of being rejected. The zero keep-alive has no effect
     * because no thread ever exceeds the core size. Tasks submitted from onCreate can run in any
     * order relative to each other.
     */
    public static ExecutorService threadPool =  new ThreadPoolExecutor(8, 8,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue(), new NamedThreadFactory("thread-pool",
            Process.THREAD_PRIORITY_BACKGROUND));
    private static Context appContext;
    private static Application application;
    /**
     * One-shot receiver for the permission-granted local broadcast. It unregisters itself first,
     * so registerAccountListener, which registers it again when the permission is still missing,
     * never leaves two registrations behind.
     */
    private final BroadcastReceiver accountPermissionReceiver = new BroadcastReceiver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 41, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            LocalBroadcastManager.getInstance(context).unregisterReceiver(PedoApplication.this.accountPermissionReceiver);
            PedoApplication.this.registerAccountListener();
        }
    };
    /**
     * Keeps the stored PedoAccount user id in step with login state. On login with a new id, for
     * example stored null and account id 42, it saves 42 and calls onLoginSuccess. With the same
     * id it only saves it again, and on logout it stores null.
     */
    private FlymeAccountManager.AccountStateListener loginStateListener = new FlymeAccountManager.AccountStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginStateChanged(boolean isLogin) {
            if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            Logger.debug(PedoApplication.class.getSimpleName(), "OnChanged: " + isLogin);
            PedoAccount pedoAccount = PedoManager.getInstance(PedoApplication.appContext).getAccount();
            if (isLogin) {
                String accountId = String.valueOf(FlymeAccountManager.getInstance().getUserId());
                if (!TextUtils.equals(pedoAccount.getUserId(), accountId)) {
                    pedoAccount.setUserId(accountId);
                    PedoManager.getInstance(PedoApplication.appContext).setAccount(pedoAccount);
                    PedometerDataManager.getInstance().onLoginSuccess(PedoApplication.appContext, null);
                    return;
                }
                pedoAccount.setUserId(accountId);
                PedoManager.getInstance(PedoApplication.appContext).setAccount(pedoAccount);
                return;
            }
            pedoAccount.setUserId(null);
            PedoManager.getInstance(PedoApplication.appContext).setAccount(pedoAccount);
        }
    };

    @Override
    public void onCreate() {
        // If PatchProxy reports the call as supported, the whole body below is skipped; every
        // method here that starts with this check behaves the same way.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        Log.e("startup","application start = "+System.currentTimeMillis());
        b_2.a(this);
        application = this;
        startTime = System.currentTimeMillis();
        // appContext must be set before any pool task is queued, because those tasks and the
        // static getters read it.
        appContext = getApplicationContext();
        Logger.initLogFile(this);
        FlymeAccountManager.setAppContext(appContext);
        PedometerUtil.init(this);
        // Non-main processes get only the step-sensor broadcast and return before the privacy,
        // account and ad setup below.
        if (!ProcessUtils.isMainProcess(appContext)) {
            threadPool.execute(() -> startStepSensor());
            return;
        }
        PrivacyPolicyHelper.initSdk(this);
        // With no consent dialog pending, consent-dependent setup starts now on the pool.
        // Otherwise this object is registered as the dialog's callback, and onAccepted runs that
        // setup later.
        if (!PolicyDialogs.shouldShowCtaDialog(this)) {
            threadPool.execute(() -> onPrivacyAllowed());
        } else {
            Log.d(PedoApplication.class.getSimpleName(), "need show cta dialog");
            PolicyDialogs.setListener(this);
        }
        threadPool.execute(() -> initSdkLibraries());
        AppResources.setContext(appContext);
        // Runs on the calling thread, so PedometerDataManager.sUID holds the last saved uid before
        // PedoManager is created and before the background work below is queued.
        initUserId();
        PedoManager.getInstance(this);
        threadPool.execute(() -> initBackgroundServices());
    }

    private static void initSdkLibraries() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 39, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PedoUtil.enableComponents(appContext, null);
        DisplayUtil.initDisplayMetrics(appContext);
    }

    private void initBackgroundServices() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startStepSensor();
        IntentFilter intentFilter = new IntentFilter("com.meizu.theme.change");
        // The theme-change receiver is registered as exported (RECEIVER_EXPORTED), so broadcasts
        // sent by other apps can reach it.
        registerReceiver(new WidgetDynaReceiver(),intentFilter, Context.RECEIVER_EXPORTED);
        createNotificationChannel2();
    }

    private void createNotificationChannel2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String name = getString(R.string.notifications_channel_name);
        String description = getString(R.string.personal_push_notifications_title);
        // Creating a channel whose id already exists does not add a second one; Android only
        // refreshes its name and description, so running this on every start just updates those
        // texts.
        NotificationChannel channel = new NotificationChannel("com.meizu.net.pedometer", name, NotificationManager.IMPORTANCE_DEFAULT );
        channel.setDescription(description);
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }


    private void registerAccountListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With GET_ACCOUNTS granted, the listener is added before restoreSession so it is in place
        // for whatever state the restore produces. Without the permission, the method waits for
        // the local action_grant_get_account_permissions broadcast, whose receiver calls back into
        // this method.
        if (ContextCompat.checkSelfPermission(this, "android.permission.GET_ACCOUNTS") == PackageManager.PERMISSION_GRANTED) {
            FlymeAccountManager.getInstance().addListener(this.loginStateListener);
            FlymeAccountManager.getInstance().restoreSession();
            FlymeAccountManager.getInstance().registerAccountsListener(this);
            return;
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(this.accountPermissionReceiver, new IntentFilter("action_grant_get_account_permissions"));
    }

    private void initUserId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PedometerDataManager.sUID = SyncPrefs.getLastUidKeyPre();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getApplication() {
        return application;
    }

    public int getContrastType() {
        return 0;
    }

    /**
     * Does nothing when no account name is available. A name that differs from the stored
     * PedoAccount user id triggers a registration check first. The auth token is then requested
     * with the expiry flag from SyncPrefs, and the outcome goes to callback.
     */
    @Override
    public void login(AccountAuthHelper.AuthLoginListener callback, boolean isLogin) {
        if (PatchProxy.proxy(new Object[]{callback, new Byte(isLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31, new Class[]{AccountAuthHelper.AuthLoginListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String pedoAccountName = FlymeAccountManager.getInstance().getMeizuAccountName();
        if (pedoAccountName == null) {
            return;
        }
        if (!TextUtils.equals(pedoAccountName, PedoManager.getInstance(appContext).getAccount().getUserId())) {
            PedometerDataManager.getInstance().checkUserRegistered(pedoAccountName);
        }
        new AccountAuthHelper(null, 0, true).requestAuthToken(SyncPrefs.isTokenExpired(), callback);
    }

    /**
     * Called from both the non-main-process branch and initBackgroundServices, so each process
     * sends the broadcast once per start.
     */
    private void startStepSensor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PedometerBroadcaster.sendStartStepBroadcast(appContext);
        Log.i("Pedometer", "startStepSensor");
    }

    @Override
    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(level)}, this, changeQuickRedirect, false, 33, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTrimMemory(level);
        // The bitmap cache is cleared at the moderate and complete levels only.
        if (level >= TRIM_MEMORY_MODERATE) {
            BitmapCacheManager.getInstance(this).clearCache();
        }
    }

    /**
     * Dialog callback that runs consent-dependent setup on the caller's thread rather than on the
     * pool, unlike the no-dialog path in onCreate.
     */
    @Override
    public void onAccepted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d("Pedometer", "onAllowBtnClick");
        onPrivacyAllowed();
    }

    /**
     * Groups everything that waits for privacy consent: statistics, account tracking and the ad
     * SDK. It may run on a pool thread or on the thread of the dialog callback.
     */
    private void onPrivacyAllowed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataStatistics.init(application);
        StatisticsInit.init(this);
        registerAccountListener();
        initAdSdk();
    }

    private void initAdSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // reset() has an empty body, so the effect of this call is getInstance building the
        // singleton, whose constructor initializes the ad mediation SDK on non-VIP devices.
        SplashAdManager.getInstance().reset();
    }
}
