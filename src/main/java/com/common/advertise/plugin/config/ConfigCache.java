package com.common.advertise.plugin.config;

/**
 * The configuration in use, for the parts of the SDK that read it without loading it; null until
 * it is first loaded.
 */
public class ConfigCache {

    private static volatile Config config;

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config value) {
        config = value;
    }
}
