/*
 * Static entry point of the ad plugin. init stores the host context once, then sets up event
 * tracking, the download manager, the user agent and the saved personal-ad flag. Most other
 * methods forward a setting or request to a singleton such as AdLoaderManager, DownloadManager2,
 * NightModeManager or GpsUtils. Shared state sits in static fields, and appContext, prefs and
 * adListeners stay null until init runs, so methods that use them need init first. Download events
 * for an ad go from the StatusListener registered in setAdListener to updateStatus, which reads
 * the current status and calls the DownloadListener2 stored under that ad's key.
 */
package com.common.advertise.plugin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.AdRequester;
import com.common.advertise.plugin.data.material.Material;
import com.common.advertise.plugin.download.DownloadCallback;
import com.common.advertise.plugin.download.DownloadNotifier;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.executor.MainThreadExecutor;
import com.common.advertise.plugin.experiment.TrackGate;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.image.ImageLoader;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.net.Network;
import com.common.advertise.plugin.net.impl.BasicNetwork;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.tracking.AppConfig;
import com.common.advertise.plugin.utils.GpsUtils;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.interaction.AdActions;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.TouchTracker;
import com.common.advertise.plugin.views.intercept.WebInterceptor;
import com.common.advertise.plugin.views.listener.DownloadListener2;

import java.util.HashMap;

/**
 * API管理类
 */
public class AdManager2 {


    /**
     * Created on the first getNetwork call and reused after that.
     */
    private static Network network;
    private static String adSource;
    private static boolean debugEnabled;
    private static Context appContext; // 插件的上下文
    /**
     * Starts as true, is replaced by the saved "PersonalSwitch" value during init, and is written
     * back by setPersonalSwitch.
     */
    private static boolean personalSwitch = true;
    /**
     * While empty, getPrefs fills it from AdEventTracker. Changing it after the preferences have
     * been opened has no effect.
     */
    public static String sharedPrefsName = "";
    private static SharedPreferences prefs;
    /**
     * Filled by initUserAgent or setUserAgent. It stays null for the browser package unless
     * setUserAgent is called.
     */
    private static String userAgent;
    /**
     * Maps the key mzId followed by requestId to the listener for that ad. It is only created in
     * init, so it is null before init.
     */
    private static HashMap<String, DownloadListener2> adListeners;

    public static String appKey = "";
    public static String channel = "";

    /**
     * 内部使用，广告模块的初始化
     *
     * @param context       宿主的上下文
     * @param appConfig     app的Config
     * @param dynamicConfig 动态Config
     */
    public static void init(Context context, AppConfig appConfig, boolean dynamicConfig) {
        // Only the first call takes effect; later calls keep the first context and configuration.
        if (appContext == null) {
            appContext = context;
            AdEventTracker.setConfig(appConfig);
            // isSandbox always returns false, so true is passed here.
            boolean debugMode = !isSandbox();
            adListeners = new HashMap<>();
            DownloadManager2.getInstance().init(context, appConfig.isEnabled(), debugMode, dynamicConfig);
            // For the browser package the user agent is not looked up and is left to setUserAgent.
            if (!isBrowserPackage()) {
                initUserAgent();
            }
            // Has to come after appContext is set, because getPrefs opens the preferences through
            // appContext.
            personalSwitch = getPrefs().getBoolean("PersonalSwitch", true);
            Log.d("AdLog-Plugin", "package: " + context.getPackageName()
                    + ", plugin version: 10.1.4, isDebug: false, personal switch: " + personalSwitch);
        }
    }

    public static void configure(String key, boolean debug) {

    }

    /**
     * 获取广告数据
     *
     * @param requester 广告请求方对象
     */
    public static void requestAd(AdRequester requester) {
        // Hands the requester to the shared AdLoaderManager, which performs the load.
        getAdDataLoader().setAdLoader(requester);
    }

    /**
     * 内部使用，设置门
     *
     * @param gate 实例化的门
     */
    public static void setTrackGate(TrackGate gate) {
        TrackGateRegistry.setGate(gate);
    }

    /**
     * 内部使用，注册点击函数
     *
     * @param interaction 实现的点击函数
     */
    public static void registerViewCallback(final AdActions interaction) {
        AdListenerHolder.setListener(interaction);
    }

    /**
     * 设置显示Log信息
     *
     * @param enabled true开启日志，false关闭
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * 内部使用，获取广告日志开关
     *
     * @return true开启，false关闭
     */
    public static boolean getDebugEnabled() {
        return debugEnabled;
    }

    /**
     * 内部使用，外部开发者请勿调用，获取插件上下文
     *
     * @return 插件上下文
     */
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 内部调用，获取广告请求管理对象
     *
     * @return AdLoaderManager 广告请求管理对象
     */
    public static AdLoaderManager getAdDataLoader() {
        Logger.debug("AdManager getAdDataLoader");
        return AdLoaderManager.getInstance();
    }

    /**
     * 设置广告的来源
     *
     * @param source 广告来源
     */
    public static void setAdSource(String source) {
        adSource = source;
    }

    /**
     * 内部使用，获取广告来源
     *
     * @return 广告来源
     */
    public static String getAdSource() {
        return adSource;
    }

    /**
     * 设置广告的开关
     *
     * @param enabled true开启显示，false关闭显示
     */
    public static void setNetworkEnabled(boolean enabled) {
        // The flag is stored through NightModeManager's night-mode value, and isAdEnabled reads
        // the same value back.
        NightModeManager.getInstance().setNightMode(enabled);
    }

    /**
     * 获取下载监听对象，并设置监听
     *
     * @param listener 下载监听类
     */
    public static void addDownloadListener(com.common.advertise.plugin.download.listener.DownloadListener2 listener) {
        DownloadManager2.getInstance().setGlobalAppListener(listener);
    }

    /**
     * 从广告的Intent中解析广告数据
     *
     * @param intent 广告的Intent数据
     * @see {@link AdData2}
     */
    public static AdData2 parseAdFromIntent(Intent intent) {
        AdData3 internalAdData = WebInterceptor.getAdData(intent);
        // Returns null when the intent carries no ad data; otherwise it wraps the data in the
        // public AdData2 type.
        return internalAdData != null ? new AdData2(internalAdData) : null;
    }

    /**
     * 内部使用，判断是否开启广告
     *
     * @return true开启，false关闭
     */
    public static boolean isAdEnabled() {
        return NightModeManager.getInstance().isNightMode();
    }

    /**
     * 设置当前是否允许个性化广告，当用户选择不允许个性化时必须置为false
     *
     * @param enable true允许个性化广告，false不允许个性化广告
     */
    public static void setPersonalSwitch(boolean enable) {
        Logger.debug("Personal Switch change: " + enable);
        personalSwitch = enable;
        // apply writes in the background. The stored value is what init loads on the next start.
        getPrefs().edit().putBoolean("PersonalSwitch", personalSwitch).apply();
    }

    /**
     * 内部使用，判断是否允许个性化广告
     *
     * @return 是否允许个性化广告， true允许个性化广告，false不允许个性化广告
     */
    public static boolean getPersonalSwitch() {
        return personalSwitch;
    }

    /**
     * 设置是否允许获取位置，当用户选择不允许使用位置信息时，需要设置为false;
     *
     * @param enable true允许
     */
    public static void setLocationEnabled(boolean enable) {
        GpsUtils.getInstance().setLocationEnable(enable);
        Logger.debug("installApp: GpsUtils.getInstance().setLocationEnable" + enable);
    }

    public static ClassLoader getPluginClassLoader() {
        // Needs init to have run with a ContextWrapper; otherwise the cast or the null context
        // throws.
        return ((ContextWrapper) appContext).getBaseContext().getClassLoader();
    }

    public static void addDownloadObserver(DownloadCallback callback) {
        DownloadNotifier.getInstance().addCallback(callback);
    }

    public static void removeDownloadObserver(DownloadCallback callback) {
        DownloadNotifier.getInstance().removeCallback(callback);
    }

    public static void setTrackingEnabled(boolean enable) {
        // The flag is passed unchanged to ImageLoader's setBlocked.
        ImageLoader.getInstance().setBlocked(enable);
    }

    public static int getPluginVersionCode() {
        return 10001004;
    }

    public static Network getNetwork() {
        // Lazily builds a BasicNetwork the first time it is needed.
        if (network == null) {
            network = new BasicNetwork();
        }
        return network;
    }

    public static boolean isSandbox() {
        return false;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * Fills userAgent on the main thread. Off the main thread it first tries the value saved in
     * preferences, and posts the lookup to the main thread only if nothing was saved.
     */
    private static void initUserAgent() {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                // Skips the lookup when a value is already set, for example from setUserAgent or
                // an earlier run.
                if (TextUtils.isEmpty(userAgent)) {
                    try {
                        userAgent = WebSettings.getDefaultUserAgent(appContext);
                        if (TextUtils.isEmpty(userAgent)) {
                            // Falls back to a temporary WebView when the default user agent comes
                            // back empty. The WebView is destroyed once its string has been read.
                            WebView webView = new WebView(appContext);
                            Logger.debug("initUserAgent, location enable:" + GpsUtils.getInstance().isLocationEnable());
                            // When location is disabled, the WebView is told that the network is
                            // unavailable.
                            if (!GpsUtils.getInstance().isLocationEnable()) {
                                webView.setNetworkAvailable(GpsUtils.getInstance().isLocationEnable());
                            }
                            userAgent = webView.getSettings().getUserAgentString();
                            webView.destroy();
                        }
                        // Saved so a later init that runs off the main thread can reuse it without
                        // a WebView. If an exception occurs, it is logged and userAgent may stay
                        // null.
                        getPrefs().edit().putString("UserAgent", userAgent).apply();
                    } catch (Exception e) {
                        Logger.error("initUserAgent: ", e);
                    }
                }
                Logger.debug("initUserAgent, user agent:" + userAgent);
            }
        };
        // On the main thread the job runs at once; otherwise the saved value is read first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            job.run();
        } else {
            userAgent = getPrefs().getString("UserAgent", null);
            if (TextUtils.isEmpty(userAgent)) {
                MainThreadExecutor.getInstance().execute(job);
            } else {
                Logger.debug("initUserAgent, user agent:" + userAgent);
            }
        }
    }

    /**
     * Synchronized so the name lookup and the one-time opening happen together. Needs appContext
     * to be set.
     */
    private static synchronized SharedPreferences getPrefs() {
        if (TextUtils.isEmpty(sharedPrefsName)) {
            sharedPrefsName = AdEventTracker.getInstance().getPrefsName();
        }
        if (prefs == null) {
            prefs = appContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private static boolean isBrowserPackage() {
        return "com.android.browser".equals(appContext.getPackageName());
    }

    public static void setUserAgent(String userAgent) {
        AdManager2.userAgent = userAgent;
    }

    /**
     * 唤起应用后启动广告页面
     *
     * @param operatType  操作类型
     * @param packageName 包名
     * @param versionCode 版本号
     * @param adDataJson  广告内容json
     */
    public static void installApp(final int operatType, String packageName, int versionCode, String adDataJson) {
        Logger.debug("installApp: type=" + operatType + ", packageName=" + packageName + ", versionCode=" + versionCode);
        // A null result from parsing makes the method return quietly. operatType and versionCode
        // are only logged.
        AdData3 adData = JsonUtils.fromJson(adDataJson, AdData3.class);
        if (adData == null) {
            return;
        }
        final String downPackageName = adData.material.downloadPackageName;
        // Goes on only when the ad's download package equals the given package name; a missing or
        // different name ends the call.
        if (downPackageName == null) {
            return;
        } else if (!downPackageName.equals(packageName)) {
            return;
        }

        // Passes true and a fresh TouchTracker to the registered AdActions listener. The listener
        // must have been set through registerViewCallback.
        AdListenerHolder.getListener().clickInstallButton(appContext, adData, true, new TouchTracker());
    }

    /**
     * 移除监听广告状态的回调接口
     *
     * @param downloadAppId 广告内容json
     */
    public static void removeAdListener(String downloadAppId) {
        // The parameter holds the ad's JSON, not an app id. Only its mzId and requestId are used
        // to build the key.
        AdData3 adData = JsonUtils.fromJson(downloadAppId, AdData3.class);
        if (adData == null) {
            return;
        }
        // The key must be built the same way here, in updateStatus and in setAdListener. For
        // example, mzId 7 with requestId 42 gives "742".
        String key = adData.mzId + "" + adData.requestId;
        if (adListeners != null && adListeners.containsKey(key)) {
            adListeners.remove(key);
        }
    }

    private static void updateStatus(AdData3 adData) {
        // Reads the current status from the download manager using the same four values that
        // setAdListener registered with, so both have to match.
        DownloadStatus status = DownloadManager2.getInstance().getStatus(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
        Logger.debug("updateStatus: status = " + status);
        boolean needUpdateProgress = false;
        String key = adData.mzId + "" + adData.requestId;
        switch (status) {
            case DOWNLOAD_START:
                if (adListeners != null && adListeners.containsKey(key)) {
                    adListeners.get(key).onDownloadStart(key);
                }
                break;
            case DOWNLOAD_PROGRESS:
                // Progress is read after the switch and reported only for this status. Statuses
                // not listed here produce no callback.
                needUpdateProgress = true;
                break;
            case DOWNLOAD_PAUSE:
                if (adListeners != null && adListeners.containsKey(key)) {
                    adListeners.get(key).onDownloadPause(key);
                }
                break;
            case DOWNLOAD_ERROR:
                if (adListeners != null && adListeners.containsKey(key)) {
                    adListeners.get(key).onDownloadError(key, "");
                }
                break;
            case DOWNLOAD_COMPLETE:
                Logger.debug("DOWNLOAD_COMPLETE");
                if (adListeners != null && adListeners.containsKey(key)) {
                    adListeners.get(key).onDownloadSuccess(key);
                }
                // Runs whether or not a listener is stored for this key.
                DownloadManager2.getInstance().onDownloadComplete();
                break;
            case INSTALL_FAILURE:
                if (adListeners != null && adListeners.containsKey(key)) {
                    adListeners.get(key).onInstallError(key, "");
                }
                break;
            case INSTALL_SUCCESS:
                if (adListeners != null && adListeners.containsKey(key)) {
                    adListeners.get(key).onInstallSuccess(key, true);
                }
                break;
        }
        if (needUpdateProgress) {
            // Values are read again here rather than carried over from the status call.
            int progress = DownloadManager2.getInstance().getProgress(adData.statBuff, adData.material.downloadPackageName, 0, adData.material.downloadSource);
            if (adListeners != null && adListeners.containsKey(key)) {
                adListeners.get(key).onDownloadProgress(key, progress);
            }
        }
    }

    /**
     * 注册回调接口，监听广告的状态
     *
     * @param adListener    回调接口
     * @param downloadAppId 广告内容json
     */
    public static void setAdListener(DownloadListener2 adListener, String downloadAppId) {
        Logger.debug("com.common.advertise.plugin.views.SplashAd.setAdListener");
        if (adListener == null) {
            Logger.debug("adListener is null");
            return;
        }
        // The JSON must describe the ad; if parsing fails, nothing is registered.
        final AdData3 adData = JsonUtils.fromJson(downloadAppId, AdData3.class);
        if (adData == null) {
            return;
        }
        // Before init the map is null, so the listener is not stored, but the StatusListener below
        // is still registered.
        if (adListeners != null) {
            // A second call with the same mzId and requestId replaces the earlier listener.
            adListeners.put(adData.mzId + "" + adData.requestId, adListener);
        }

        final Material material = adData.material;
        // On each status change it calls updateStatus, which looks up the current listener by key.
        // A listener replaced later therefore receives the events.
        StatusListener statusListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                Logger.debug("onStatusChanged");
                updateStatus(adData);
            }
        };
        DownloadManager2.getInstance().addListener(adData.statBuff, material.downloadPackageName, 0, material.downloadSource, statusListener);
    }

    public static void release2() {
        Logger.debug("AdManager Executor.getInstance().release()");
        // Releases DownloadManager2's resources; nothing else held here is reset.
        DownloadManager2.getInstance().release();
    }
}
