/*
 * Static entry point that sets up an ad plugin through AdManager2 for the host app. init keeps the
 * application context and app id once, then runs the install step: on a background thread when
 * called from the main thread, inline otherwise. Most setters store their value together with a
 * matching "set" flag and forward it to AdManager2 only once sInstalled is true. install replays
 * every flagged value, so settings made before installation still reach the plugin. The remaining
 * methods pass listeners, intents and install requests straight to AdManager2, or send
 * fire-and-forget GET requests on worker threads.
 */
package com.meizu.advertise.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.download.DownloadCallback;
import com.common.advertise.plugin.download.listener.DownloadListener2;
import com.meizu.advertise.click.AdClickHandler;
import com.meizu.advertise.data.AdDataLoader2;
import com.meizu.advertise.data.config.ConfigRepository;
import com.meizu.advertise.impl.AdDataLoaderImpl;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.report.AdEventTracker;
import com.meizu.advertise.report2.AdTrackingReporter;
import com.meizu.advertise.update.CrashReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds only static state and has a private constructor, so it is never instantiated.
 */
public class AdManager {

    private static final long TIMEOUT = 500L;
    private static String sAppId;
    /**
     * Written by the init overloads that take a wxAppId and returned unchanged by getWxAppID; the
     * install path never reads it.
     */
    private static String mWxAppId;

    private AdManager() {
    }

    /**
     * Same as init(context, appId, false), and leaves mWxAppId untouched.
     */
    public static synchronized void init(Context context, String appId) {
        init(context, appId, false);
    }

    /**
     * mWxAppId is written before delegating, so a repeated call still replaces it even though the
     * rest of init then returns early.
     */
    public static synchronized void init(Context context, String appId, String wxAppId) {
        mWxAppId = wxAppId;
        init(context, appId, false);
    }


    public static synchronized void init(Context context, String appId, boolean bindWaivePriority, String wxAppId) {
        mWxAppId = wxAppId;
        init(context, appId,bindWaivePriority);
    }
    /**
     * Only the first call takes effect: once sContext is non-null, later calls return without
     * reinstalling, whatever appId they pass.
     */
    public static synchronized void init(Context context, String appId,boolean bindWaivePriority) {
        if (sContext != null) {
            return;
        }
        // An Application is kept as it is; any other Context is swapped for its application
        // context, so this static field does not keep an Activity.
        if (context instanceof Application) {
            sContext = context;
        } else {
            sContext = context.getApplicationContext();
        }
        // sAppId must be assigned before installPlugin, because install reads it for
        // AdManager2.setAdSource, possibly on another thread.
        sAppId = appId;
        installPlugin(bindWaivePriority);
        Log.d("AdLog-Host", "package: " + context.getPackageName() + ", host version: 10.1.4, isDebug: false");
    }

    /**
     * Locked on sLock so the value cannot slip past the installer's finally block: either that
     * block sees sSetDebug already true, or this call sees sInstalled true and forwards the value
     * itself.
     */
    public static void setDebug(boolean debug) {
        synchronized (sLock) {
            sDebug = debug;
            sSetDebug = true;
            if (sInstalled) {
                AdManager2.setDebugEnabled(debug);
            }
        }
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setTimeout(long timeout) {
        sTimeout = timeout;
    }

    /**
     * Keeps the main thread from blocking on installation: from the main looper it starts a thread
     * named AdSdk-plugin-load and returns at once, and from any other thread it runs install
     * before returning.
     */
    private static void installPlugin(final boolean bindWaivePriorty) {
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    install(bindWaivePriorty);
                } finally {
                    synchronized (sLock) {
                        sInstalled = true;
                        // Reapplies the debug flag under the lock in case setDebug ran after
                        // install read sSetDebug but before sInstalled became true.
                        if (sSetDebug) {
                            AdManager2.setDebugEnabled(sDebug);
                        }
                        sLock.notifyAll();
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(runnable, "AdSdk-plugin-load").start();
            return;
        } else {
            runnable.run();
        }
    }

    /**
     * Location is applied before AdManager2.init. The tracker, data loader, track gate and click
     * handler are registered next, then the ad source, and then each stored setting whose "set"
     * flag is true is replayed.
     */
    private static void install(boolean bindwaivePriorty) {
        if (sSetLocationEnable) {
            AdManager2.setLocationEnabled(sLocationEnable);
            AdLog.d("install: AdBaseManager.setLocationEnable");
        }
        AdManager2.init(getContext(), AdEventTracker.getInstance(),bindwaivePriorty);
        AdManager2.requestAd(AdDataLoader2.getInstance());
        AdManager2.setTrackGate(AdTrackingReporter.getInstance());
        AdManager2.registerViewCallback(AdClickHandler.getInstance());
        AdLog.d("installApp: AdBaseManager.init");
        AdManager2.setAdSource(sAppId);
        if (sSetDebug) {
            AdManager2.setDebugEnabled(sDebug);
        }
        if (sSetNightMode) {
            AdManager2.setNetworkEnabled(sNightMode);
        }
        if (sSetFlymeToken) {
            AdManager2.configure(sToken, sOpenApi);
        }
        // The factory is wrapped here and not in setOfflineNoticeFactory, and the wrapper is kept
        // in sOfflineNotice so that a later factory change can remove it.
        if (sSetOfflineNoticeFactory) {
            sOfflineNotice = OfflineNoticeFactory.Proxy.newProxyInstance(sOfflineNoticeFactory);
            AdManager2.addDownloadObserver(sOfflineNotice);
        }
        if (sPreload) {
            preload();
        }
        if(sSetBlockNetworkImage){
            AdManager2.setTrackingEnabled(sBlockNetworkImage);
        }
        if(sSetUserAgent){
            AdManager2.setUserAgent(sUserAgent);
        }
        // sPersonalSwitch stays null unless setPersonalSwitch ran before installation, so a null
        // skips the call.
        if(sPersonalSwitch != null){
            AdManager2.setPersonalSwitch(sPersonalSwitch);
        }
    }

    /**
     * Guards sInstalled and the debug fields between setDebug and the installer thread, and is the
     * monitor notified when installation ends.
     */
    private static final Object sLock = new Object();
    /**
     * Application-level context set once by init; null means init has not run, which init and
     * handleException both check.
     */
    private static Context sContext;
    /**
     * Becomes true in installPlugin's finally block; until then the setters only record their
     * values.
     */
    private static boolean sInstalled;
    private static boolean sWaited;
    private static boolean sDebug;
    private static boolean sSetDebug;
    private static boolean sNightMode;
    private static boolean sSetNightMode;
    private static long sTimeout = 500L;
    private static boolean sLocationEnable = true;
    private static boolean sSetLocationEnable;
    private static Handler sMainHandler;
    private static boolean sSetFlymeToken;
    private static String sToken;
    private static boolean sOpenApi;
    private static boolean sSetOfflineNoticeFactory;
    private static boolean sBlockNetworkImage;
    private static boolean sSetBlockNetworkImage;
    private static boolean sSetUserAgent;
    private static String sUserAgent;

    public static Context getContext() {
        return sContext;
    }

    public static AdDataLoaderImpl getAdDataLoader() {
        return sAdDataLoaderProxy;
    }

    /**
     * Created when the class loads and returned by getAdDataLoader, so it is available even before
     * init.
     */
    private static AdDataLoaderImpl sAdDataLoaderProxy = new AdDataLoaderImpl();

    /**
     * Needs init to have run: without a context it only logs and drops the exception, otherwise it
     * hands the exception to CrashReporter tagged with the plugin package name.
     */
    public static void handleException(Exception e) {
        if (sContext == null) {
            AdLog.e("Uninitialized!");
            return;
        }
        AdLog.e("handle exception", e);
        CrashReporter.handleException(sContext, e, "com.common.advertise.plugin");
    }

    /**
     * The value and its flag are replayed by install; once the plugin is installed the value goes
     * straight to AdManager2.setNetworkEnabled.
     */
    public static void setNightMode(boolean enable) {
        sNightMode = enable;
        sSetNightMode = true;
        if (sInstalled) {
            AdManager2.setNetworkEnabled(enable);
        }
    }

    /**
     * Before installation this is true only if setNightMode was called with true; afterwards the
     * answer comes from AdManager2.isAdEnabled.
     */
    public static boolean isNightMode() {
        if (sInstalled) {
            return AdManager2.isAdEnabled();
        } else {
            return sSetNightMode && sNightMode;
        }
    }

    /**
     * Boxed so that null can mean never set; after installation setPersonalSwitch bypasses this
     * field.
     */
    private static Boolean sPersonalSwitch;
    public static void setPersonalSwitch(boolean enable) {
        if (sInstalled) {
            AdManager2.setPersonalSwitch(enable);
        } else {
            sPersonalSwitch = enable;
        }
    }

    /**
     * Before installation with nothing set, the result defaults to true.
     */
    public static boolean isPersonalSwitch() {
        if (sInstalled) {
            return AdManager2.getPersonalSwitch();
        } else {
            return sPersonalSwitch != null ? sPersonalSwitch : true;
        }
    }

    private static boolean sPreload;

    /**
     * Returns true only on the first call while the config's _INIT_PRELOAD_REQ is true. Later
     * calls return false, and so does any call while that config flag is false, in which case
     * sPreload is left unchanged.
     */
    public static boolean preload() {
        if (ConfigRepository.getInstance().getConfig()._INIT_PRELOAD_REQ == false) {
            return false;
        }
        if (sPreload) {
            return false;
        }
        sPreload = true;
        return true;
    }

    public static void setLocationEnable(boolean enable) {
        sLocationEnable = enable;
        sSetLocationEnable = true;
        if (sInstalled) {
            AdManager2.setLocationEnabled(enable);
            AdLog.d("installApp: AdBaseManager.setLocationEnable");
        }
    }

    /**
     * Returns the locally stored value, true by default, rather than reading it back from the
     * plugin.
     */
    public static boolean isLocationEnable() {
        return sLocationEnable;
    }

    public interface PluginInstallCallback {
        void onSuccess();
    }

    private static final List<PluginInstallCallback> callbacks = new CopyOnWriteArrayList<PluginInstallCallback>();

    /**
     * The main-looper Handler is created lazily on first use, and posting always defers the
     * runnable, even when called on the main thread.
     */
    public static void runOnMainThread(final Runnable r) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(r);
    }

    public static void setFlymeToken(String token, boolean isOpenApi) {
        sToken = token;
        sOpenApi = isOpenApi;
        sSetFlymeToken = true;
        if (sInstalled) {
            AdManager2.configure(token, isOpenApi);
        }
    }

    /**
     * After installation the old observer is removed before the new wrapper is added, so the
     * previous factory stops receiving download events; before installation only the factory is
     * stored and install wraps it.
     */
    public static void setOfflineNoticeFactory(final OfflineNoticeFactory factory) {
        sOfflineNoticeFactory = factory;
        sSetOfflineNoticeFactory = true;
        if (sInstalled) {
            AdManager2.removeDownloadObserver(sOfflineNotice);
            sOfflineNotice = OfflineNoticeFactory.Proxy.newProxyInstance(factory);
            AdManager2.addDownloadObserver(sOfflineNotice);
        }
    }

    private static OfflineNoticeFactory sOfflineNoticeFactory;
    private static DownloadCallback sOfflineNotice;

    public static void setBlockNetworkImage(boolean enable){
        sBlockNetworkImage = enable;
        sSetBlockNetworkImage = true;
        if(sInstalled){
            AdManager2.setTrackingEnabled(sBlockNetworkImage);
        }
    }

    /**
     * Returns the locally stored value, false until setBlockNetworkImage is called.
     */
    public static boolean isBlockNetworkImage(){
        return sBlockNetworkImage;
    }

    public static void setUserAgent(String userAgent){
        sUserAgent = userAgent;
        sSetUserAgent = true;
        if(sInstalled){
            AdManager2.setUserAgent(userAgent);
        }
    }
    public static void installApp(int adType, String meta, int proPackageId, String pkgName) {
        AdManager2.installApp(adType,meta,proPackageId,pkgName);
    }

    /**
     * The listener is wrapped in a proxy before it is handed to AdManager2 together with
     * filterStr; removeAdStatusListener takes the same string.
     */
    public static void setAdStatusListener(StatusChangedListener proxy,String filterStr){
        AdManager2.setAdListener(StatusChangedListener.Proxy.newProxyInstance(proxy),filterStr);
    }

    public static void removeAdStatusListener(String filterstr){
        AdManager2.removeAdListener(filterstr);
    }

    public static void setGlobalAppListener(DownloadListener2 adPlusStatusListener2) {
        AdManager2.addDownloadListener(adPlusStatusListener2);
    }

    /**
     * Returns null until the plugin is installed; after that it wraps the ad that AdManager2
     * parses from the intent.
     */
    public static AdData getData(Intent intent){
        if(sInstalled){
            return AdData.Proxy.newInstance(AdManager2.parseAdFromIntent(intent));
        } else {
            return null;
        }
    }

    public static int getApiVersion(){
        return AdManager2.getPluginVersionCode();
    }

    public static String getWxAppID(){
        return mWxAppId;
    }
    public static void release(){
        AdManager2.release2();
    }


    /**
     * Sends a GET on a new thread so the caller never waits; connect and read timeouts are 8000 ms
     * each, and any failure is only printed, never returned to the caller.
     */
    private static void sendRequestWithHttpURLConnection(final String url) {
        // 开启线程来发起网络请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url2 = new URL(url);
                    connection = (HttpURLConnection) url2.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    InputStream in = connection.getInputStream();
                    // 下面对获取到的输入流进行读取
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Sends a fire-and-forget GET to the given URL; nothing about the result reaches the caller.
     */
    public static void onDownloadComplete(String url) {
        sendRequestWithHttpURLConnection(url);
    }

    public static void onInstallComplete(String url) {
        sendRequestWithHttpURLConnection(url);
    }

}
