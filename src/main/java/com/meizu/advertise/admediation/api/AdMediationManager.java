/*
 * Static entry point for the mediation layer. init stores the config and app Context in static
 * fields, sets up logging and the base ad SDK, then starts a one-time fetch of app-level
 * configuration for third-party SDKs. Each loader factory first checks that init ran, then
 * re-triggers that fetch, which does nothing once it has started, and returns a new loader bound
 * to the given Activity. The shared state is adConfig, appContext and the InitHelper flags, so
 * init must run before any factory or startSdkInit call.
 */
package com.meizu.advertise.admediation.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.meizu.advertise.admediation.bean.AppConfigRsp;
import com.meizu.advertise.admediation.config2.AppConfigCallback;
import com.meizu.advertise.admediation.config2.SdkInitRequest;
import com.meizu.advertise.admediation.log.AdLogger;
import com.meizu.advertise.admediation.spi.AdConfig;
import com.meizu.advertise.admediation.http.CachePolicy;
import com.meizu.advertise.admediation.http.HttpRequest;
import com.meizu.advertise.admediation.init.InitHelper;
import com.meizu.advertise.admediation.init.SdkInitDispatcher;
import com.meizu.advertise.admediation.loader.BannerAdLoader;
import com.meizu.advertise.admediation.loader.FeedAdLoader;
import com.meizu.advertise.admediation.loader.InteractionAdLoader;
import com.meizu.advertise.admediation.loader.RewardVideoLoader;
import com.meizu.advertise.admediation.loader.SplashAdLoader;
import com.meizu.advertise.admediation.log.impl.LogcatSink;
import com.meizu.advertise.api.AdManager;

public class AdMediationManager {

    /**
     * 广告变现平台配置
     */
    public static AdConfig adConfig;

    /**
     * 业务使用的 Context 对象
     */
    public static Context appContext;

    /**
     * Besides serving as the plugin-install callback, this is called directly through
     * startSdkInit. It reads the static config, so running it before init sets adConfig makes
     * getCodeId throw a NullPointerException.
     */
    public static final AdManager.PluginInstallCallback pluginInstallCallback = new AdManager.PluginInstallCallback() {
        @Override
        public void onSuccess() {
            AdConfig mediationConfig = adConfig;
            Context context = appContext;
            // 三方sdk只加载并初始化一次
            synchronized (InitHelper.class) {
                // Both flags are read and sdkInitStarted is set while holding the lock on
                // InitHelper.class, so concurrent callers cannot both send the request. Once the
                // fetch has started, later calls skip the whole block.
                if (!InitHelper.sdkInitialized && !InitHelper.sdkInitStarted) {
                    InitHelper.sdkInitStarted = true;
                    AdLogger.debug("[init][api] loadAndInit3rdAdSdk");
                    SdkInitDispatcher dispatcher = new SdkInitDispatcher(mediationConfig, context);
                    SdkInitRequest initRequest = new SdkInitRequest(mediationConfig.getCodeId(), dispatcher);
                    HttpRequest request = new HttpRequest();
                    request.url = "https://api-flow.example/sdk/pb/reqAppConfig";
                    request.cacheName = "pb_app_config";
                    request.cacheKey = null;
                    request.responseClass = AppConfigRsp.class;
                    request.deserializerName = "com.meizu.advertise.data.deserializer.AppConfigDeserializer";
                    String appId = initRequest.appId;
                    request.params.put("mzAppId", appId);
                    request.cachePolicy = CachePolicy.CACHE_FIRST;
                    // The response is parsed as AppConfigRsp by the named deserializer and handed
                    // to AppConfigCallback, which holds the request carrying the dispatcher built
                    // above.
                    request.callback = new AppConfigCallback(initRequest);
                    request.send();
                    AdLogger.debug("[init][http]request sent; appId=" + initRequest.appId);
                }
            }
        }
    };

    /**
     * Uses appContext as the sign that init completed; adConfig is set in the same step.
     */
    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException("plz ensure AdMediationManager#init called");
        }
    }

    public static void startSdkInit() {
        AdMediationManager.pluginInstallCallback.onSuccess();
    }

    /**
     * Shorthand for init with debug off.
     */
    public static void init(Context context, String codeId) {
        init(context, codeId, false);
    }

    public static void init(Context context, String codeId, boolean isDebug) {
        AdConfig config = new AdConfig.Builder()
                .setCodeId(codeId)
                .setDebug(isDebug)
                .build();
        init(context, config);
    }

    /**
     * 初始化方法
     * 提供了{@link AdConfig}，支持一些拓展配置
     * @param mediationConfig 平台配置，不能为空
     */
    public static void init(Context context, AdConfig mediationConfig) {
        // Both arguments are stored in static fields that the install callback and the loaders
        // read, so null is refused up front.
        if (mediationConfig == null || context == null) {
            throw new IllegalArgumentException("args must be not null");
        }
        // These statics must be set before startSdkInit below, because the callback copies them
        // into locals when it runs.
        adConfig = mediationConfig;
        appContext = context;

        // 日志初始化
        AdLogger.setSink(new LogcatSink());

        // 广告sdk初始化
        AdManager.init(appContext, mediationConfig.getCodeId(), mediationConfig.isDebug(), mediationConfig.getAppId());
        AdManager.setDebug(mediationConfig.isDebug());

        // 拉三方sdk配置
        startSdkInit();

        Log.d("AdLog-Mediation", "package: " + context.getPackageName() + ", mediation version: 1.8.4, isDebug: false");
    }

    public static AdConfig mediationAdConfig() {
        return adConfig;
    }

    public static boolean isPersonalSwitch() {
        return AdManager.isPersonalSwitch();
    }

    public static void setPersonalSwitch(boolean personalSwitch) {
        AdManager.setPersonalSwitch(personalSwitch);
    }

    /**
     * Every factory calls checkInitialized before startSdkInit, so a missing init fails with a
     * clear IllegalStateException rather than inside the callback. Each call returns a new loader.
     */
    public static BannerAdLoader bannerAdLoader(Activity activity) {
        checkInitialized();
        AdMediationManager.startSdkInit();
        return new BannerAdLoader(activity);
    }

    public static IMediationSplashLoader splashAdLoader(Activity activity, ViewGroup adContainer) {
        checkInitialized();
        AdMediationManager.startSdkInit();
        return new SplashAdLoader(activity, adContainer);
    }

    public static IMediationRewardLoader rewardAdLoader(Activity activity) {
        checkInitialized();
        AdMediationManager.startSdkInit();
        return new RewardVideoLoader(activity);
    }

    public static InteractionAdLoader interactionAdLoader(Activity activity) {
        checkInitialized();
        AdMediationManager.startSdkInit();
        return new InteractionAdLoader(activity);
    }

    public static IMediationFeedLoader feedAdLoader(Activity activity) {
        checkInitialized();
        AdMediationManager.startSdkInit();
        return new FeedAdLoader(activity);
    }
}
