/*
 * Serves the ad SDK configuration as a process-wide singleton, built from a JSON copy kept in a
 * PrefsCache and a background network refresh. The first getConfig call queues a refresh on the
 * shared thread pool, then waits on a BackgroundTask that reads the saved copy. The refresh runs
 * only after the stored expiration time has passed. It fetches from the query URL of the current
 * config, saves the result, sets the next expiration and hands the refresh settings to
 * ConfigPreferences. Each failure raises a persisted error counter, and once that counter passes
 * maxErrorTimes the saved config's query URL is replaced with a fallback.
 */
package com.meizu.advertise.data.config;

import android.content.Context;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.cache.Cache;
import com.common.advertise.plugin.cache.impl.PrefsCache;
import com.common.advertise.plugin.config.Config;
import com.common.advertise.plugin.config.ConfigBean;
import com.common.advertise.plugin.config.ConfigCache;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.net.Network;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.utils.BackgroundTask;
import com.common.advertise.plugin.utils.JsonUtils;
import com.meizu.advertise.log.AdLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class ConfigRepository {

    /**
     * Created eagerly, so the constructor runs at class load and needs AdManager2 to already
     * provide a network and an app context.
     */
    private static final ConfigRepository INSTANCE = new ConfigRepository();

    /**
     * Keys inside the "com.meizu.advertise.config" PrefsCache. Every value is stored as the bytes
     * of a string: JSON for the config and decimal text for the two numbers.
     */
    private static final String KEY_CONFIG = "config";
    private static final String KEY_ERROR_TIMES = "error_times";
    private static final String KEY_EXPIRATION = "expiration";

    // 刷新配置的最大失败次数，超过该次数之后将使用缺省域名请求配置信息
    private int maxErrorTimes = 3;

    private Executor executor;
    private BackgroundTask<Config> configLoader;
    private Network network;
    private Cache storage;
    /**
     * Null until the saved copy loads. It is also replaced from the pool thread after a successful
     * fetch.
     */
    private Config cachedConfig;
    /**
     * Returned whenever no saved or fetched config is available.
     */
    private Config defaultConfig;
    // 标记refresh任务是否已经启动
    private boolean refreshing;
    private ConfigPreferences preferences;
    public static ConfigRepository getInstance() {
        return INSTANCE;
    }

    private ConfigRepository() {
        executor = ThreadPools.getInstance().getSharedPool();
        network = AdManager2.getNetwork();
        defaultConfig = new Config();
        Context context = AdManager2.getAppContext();
        storage = new PrefsCache(context, "com.meizu.advertise.config");
        preferences = new ConfigPreferences(context);
        initConfigLoader();
    }

    /**
     * The Callable only reads storage, so the loader's result is null when no config has ever been
     * saved.
     */
    private void initConfigLoader() {
        final Callable<Config> callable = new Callable<Config>() {
            @Override
            public Config call() throws Exception {
                return loadConfig();
            }
            public Config loadConfig() throws Exception {
                return loadSavedConfig();
            }
        };
        configLoader = new BackgroundTask<>(callable);
    }

    /**
     * The refresh is queued before the blocking read, so the fetch check runs alongside the load.
     * A failed load is only logged and leaves cachedConfig null, which makes the method return
     * defaultConfig. ConfigCache is seeded only while it is empty.
     */
    public Config getConfig() {
        if (cachedConfig == null) {
            refreshConfig();
            try {
                cachedConfig = configLoader.get();
                //读取本地保存的配置并保存到cachedConfig
            } catch (Exception e) {
                AdLog.e("load cache config failed.", e);
            }
        }

        //如果ConfigCache的config为null，如果config为空则使用缺省值，否则使用缓存
        if (ConfigCache.getConfig() == null) {
            ConfigCache.setConfig(cachedConfig == null ? defaultConfig : cachedConfig);
        }

        return cachedConfig == null ? defaultConfig : cachedConfig;
    }

    /**
     * The flag is checked once without the lock to avoid locking on every call, then again inside
     * the lock, so two racing callers queue only one task.
     */
    private void refreshConfig() {
        if (refreshing) {
            return;
        }
        synchronized (ConfigRepository.class) {
            if (refreshing) {
                return;
            }
            refreshing = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isExpired()) {
                        AdLog.d("refresh config: not expired");
                        return;
                    }
                    Config config = fetchConfig();
                    saveConfig(config);
                    cachedConfig = config;
                    AdLog.d("refresh config: config = " + config);
                    // Example: with an interval of 3600000 ms and the clock at T, the expiration
                    // becomes T + 3600000, and isExpired stays false until the clock passes it.
                    setExpiration(System.currentTimeMillis() + config._REFRESH_CONFIG_INTERVAL);
                    preferences.saveRefreshSettings(config._UPDATE_CHECK_INTERVAL, config._WEAK_NETWORK_UPDATE, config._STRONG_NETWORK_UPDATE);
                } catch (Exception e) {
                    AdLog.e("refresh config: ", e);
                    handleRefreshError();
                }
            }
        });
    }

    /**
     * The comparison is strict. A missing or unreadable expiration reads as 0, so the first run
     * always counts as expired.
     */
    private boolean isExpired() {
        long expiration = getExpiration();
        long time = System.currentTimeMillis();
        boolean result = time > expiration;
        if (result) {
            AdLog.d("config is expired: expiration = " + expiration + ", currentTime = " + time);
        } else {
            AdLog.d("config is not expired: expiration = " + expiration + ", currentTime = " + time);
        }
        return result;
    }

    private void setExpiration(long time) {
        storage.put(KEY_EXPIRATION, String.valueOf(time).getBytes());
        AdLog.d("setExpiration: expiration = " + time);
    }

    /**
     * A corrupt value is removed, so later reads return 0 at once instead of failing to parse
     * again.
     */
    private long getExpiration() {
        byte[] buffer = storage.get(KEY_EXPIRATION);
        if (buffer == null) {
            return 0;
        }
        try {
            return Long.parseLong(new String(buffer));
        } catch (NumberFormatException e) {
            AdLog.e("parse expiration exception", e);
            storage.remove2(KEY_EXPIRATION);
            return 0;
        }
    }

    private void saveConfig(Config config) {
        byte[] buffer = JsonUtils.toJson(config).getBytes();
        storage.put(KEY_CONFIG, buffer);
    }

    private Config loadSavedConfig() {
        byte[] buffer = storage.get(KEY_CONFIG);
        if (buffer == null) {
            return null;
        }
        return JsonUtils.fromJson(buffer, Config.class);
    }

    /**
     * The URL comes from getConfig(), which means the saved config or defaultConfig. A null bean
     * or a null value is turned into an exception so that it reaches handleRefreshError.
     */
    private Config fetchConfig() throws Exception {
        Request request = new Request();
        request.setUrl(getConfig()._CONFIG_QUERY_URL);
        request.setMethod(Request.METHOD_GET);
        ConfigBean configBean = JsonUtils.fromJson(network.performRequest(request).getData(), ConfigBean.class);
        if (configBean == null) {
            throw new Exception("config bean is null");
        }
        Config config = configBean.value;
        if (config == null) {
            throw new Exception("config value is null");
        }
        return config;
    }

    /**
     * Worked example with maxErrorTimes 3: the stored count goes 1, 2, 3. The fourth failure
     * computes 4 > 3, resets the count to 0 and switches the URL.
     */
    private void handleRefreshError() {
        int times = getErrorTimes() + 1;
        if (times > maxErrorTimes) {
            times = 0;
            useFallbackUrl();
        }
        setErrorTimes(times);
    }

    /**
     * 使用缺省域名请求配置信息，一般是在配置的域名无法访问时才这样做。
     */
    private void useFallbackUrl() {
        // Only an existing saved copy is rewritten; when nothing is saved the URL stays unchanged.
        // cachedConfig is not touched here, so the new URL takes effect the next time the saved
        // config is read.
        Config config = loadSavedConfig();
        if (config != null) {
            config._CONFIG_QUERY_URL = "https://api-flow.adhost.example/sdk/config";
            saveConfig(config);
        }
    }

    /**
     * Follows the same rule as getExpiration: missing or corrupt data reads as 0, and corrupt data
     * is removed.
     */
    private int getErrorTimes() {
        byte[] buffer = storage.get(KEY_ERROR_TIMES);
        if (buffer == null) {
            return 0;
        }
        try {
            return Integer.parseInt(new String(buffer));
        } catch (NumberFormatException e) {
            AdLog.e("parse error times exception", e);
            storage.remove2(KEY_ERROR_TIMES);
            return 0;
        }
    }

    private void setErrorTimes(int times) {
        byte[] buffer = String.valueOf(times).getBytes();
        storage.put(KEY_ERROR_TIMES, buffer);
    }
}
