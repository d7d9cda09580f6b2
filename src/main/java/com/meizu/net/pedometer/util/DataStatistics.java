/*
 * Reports named analytics events with string parameters through a lazily created singleton. init
 * configures the library with the application, a b_2 config and a key string, then builds the
 * instance. The instance's constructor stores the application statically and takes statsClient
 * from d.a(). Each reporting method maps a StatisticsEvent to its event name and hands it, with a
 * parameter map, to statsClient.a. report and reportValue re-run init first when isInitialized is
 * false. The static application stays null until the first instance is built, so the first
 * getInstance call passes null to init, which falls back to PedoApplication.getApplication().
 */
package com.meizu.net.pedometer.util;

import android.app.Application;

import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.HashMap;

/**
 * @Description:自定义事件集中管理类
 */
public class DataStatistics {
    private static DataStatistics instance;
    private static Application application;
    /**
     * Filled once in the constructor. While it is null, report and reportValue drop the event
     * without error.
     */
    private com.meizu.statsapp.v3.d statsClient;

    public static void init(Application app) {
        if (PatchProxy.proxy(new Object[]{app}, null, changeQuickRedirect, true, 818, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        if (app == null) {
            Logger.debug("PedoDataStatistics", "DataStatistics init ... app null ");
            app = PedoApplication.getApplication();
        }
        com.meizu.statsapp.v3.b_2 config = new com.meizu.statsapp.v3.b_2();
        config.a(true);
        com.meizu.statsapp.v3.d.a(app, com.meizu.statsapp.v3.c.APP, "YOUR_STATS_APP_KEY", config);
        // Each init call builds a new instance and overwrites the previous one. Callers still
        // holding an older instance keep that instance's statsClient.
        instance = new DataStatistics(app);
    }

    private DataStatistics(Application app) {
        application = app;
        statsClient = com.meizu.statsapp.v3.d.a();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public static DataStatistics getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 819, new Class[0], DataStatistics.class);
        if (proxy.isSupported) {
            return (DataStatistics) proxy.result;
        }
        if (instance == null) {
            init(application);
        }
        return instance;
    }


    /**
     * Only the string given to each constant is sent, not the constant name. For example,
     * SENSOR_EXCEPTION reports as "Data_exception". Renaming a constant leaves reports unchanged,
     * but editing a string changes the reported event.
     */
    public enum StatisticsEvent {
        COMMON_ADDRESS_HOME_SHORTCUT("common_address_home_shortcut"),
        COMMON_ADDRESS_COMPANY_SHORTCUT("common_address_company_shortcut"),
        PEDOMETER_ENTER_MAIN_PAGE("pedometer_enter_main_page"),
        SENSOR_EXCEPTION("Data_exception"),
        PEDOMETER_SETTINGS_SHORTCUT("pedometer_settings_shortcut"),
        PEDOMETER_SETTING_SPLASH_AD("open_screen_advertising"),

        PEDOMETER_ENTER_HEARTMAIN_PAGE("pedometer_enter_heartmain_page"),
        HEART_RATE_START("heart_rate_start"),
        PEDOMETER_HEART_RATE_FAIL("heart_rate_fail"),
        PEDOMETER_HEART_RATE_OK("heart_rate_ok"),
        PEDOMETER_HEART_RATE_RETRY("heart_rate_retry"),

        PEDOMETER_ENTER_SUB_MAIN_PAGE("pedometer_enter_sub_main_page"),

        PEDOMETER_AD_STARTUP_PAGE_SHOW_START("startup_page_show_start"),
        PEDOMETER_AD_STARTUP_PAGE_SHOW("startup_page_show"),
        PEDOMETER_AD_STARTUP_PAGE_CLICK("startup_page_click"),
        PEDOMETER_AD_STARTUP_PAGE_ERROR("startup_page_error"),
        PEDOMETER_AD_STARTUP_PAGE_CLICK_SKIP("startup_page_click_skip");

        public static ChangeQuickRedirect changeQuickRedirect;
        private String eventName;
        private double value = -1;

        StatisticsEvent(String s) {
            this.eventName = s;
        }

        public String getEventName() {
            return this.eventName;
        }
    }

    /**
     * 设置新开机广告开关项上报
     *
     * @param isOn false 关, true 开
     */
    public void reportSplashAdSetting(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 820, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends a single-entry map. reportSplashAdSetting(true) reports "open_screen_advertising"
        // with {"value": "on"}, and false sends "off".
        reportValue(StatisticsEvent.PEDOMETER_SETTING_SPLASH_AD, "value", isOn ? "on" : "off");
    }

    /**
     * 开屏广告开始请求上报
     */
    public void reportStartupPageShowStart(HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 823, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's map is passed through as is. The five startup page reporters differ only in
        // the event they pick.
        report(StatisticsEvent.PEDOMETER_AD_STARTUP_PAGE_SHOW_START, params);
    }

    /**
     * 开屏广告显示上报
     */
    public void reportStartupPageShow(HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 824, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        report(StatisticsEvent.PEDOMETER_AD_STARTUP_PAGE_SHOW, params);
    }

    /**
     * 开屏广告点击上报
     */
    public void reportStartupPageClick(HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 825, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        report(StatisticsEvent.PEDOMETER_AD_STARTUP_PAGE_CLICK, params);
    }

    /**
     * 开屏广告失败上报
     */
    public void reportStartupPageError(HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 826, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        report(StatisticsEvent.PEDOMETER_AD_STARTUP_PAGE_ERROR, params);
    }

    /**
     * 开屏广告跳过点击
     */
    public void reportStartupPageClickSkip(HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 827, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        report(StatisticsEvent.PEDOMETER_AD_STARTUP_PAGE_CLICK_SKIP, params);
    }

    /**
     * @param switchID：事件ID
     * @param params：参数，string 类型
     * @Return: void
     */
    public void report(StatisticsEvent switchID, HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{switchID, params}, this, changeQuickRedirect, false, 829, new Class[]{StatisticsEvent.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // init replaces the static instance but does not reassign this object's statsClient, so
        // the null check below still sees its original value.
        if (!isInitialized()) {
            init(application);
        }
        if (statsClient == null) {
            return;
        }
        // The middle argument is null on both report paths.
        statsClient.a(switchID.getEventName(), null, params);

    }

    /**
     * @param switchID：事件ID，以 key_value 的方式上报
     * @param key
     * @param value1
     * @Return: void
     */
    public void reportValue(StatisticsEvent switchID, String key, String value1) {
        if (PatchProxy.proxy(new Object[]{switchID, key, value1}, this, changeQuickRedirect, false, 831, new Class[]{StatisticsEvent.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isInitialized()) {
            init(application);
        }
        if (statsClient == null) {
            return;
        }
        // Wraps the one key/value pair in a new map so both report paths end in the same
        // statsClient.a call.
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value1);
        statsClient.a(switchID.getEventName(), null, params);
    }

    public boolean isInitialized() {
        // True only when the static application and this instance's statsClient are both non-null.
        return (application == null || statsClient == null) ? false : true;
    }
}
