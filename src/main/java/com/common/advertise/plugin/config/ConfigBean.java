package com.common.advertise.plugin.config;

/**
 * The server's answer to a configuration query: {"value": {...}}.
 */
public class ConfigBean {
    public Config value;
}
