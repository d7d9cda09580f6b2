package com.common.advertise.plugin.utils;

import com.common.advertise.plugin.log.Logger;
import com.google.gson.Gson;

import java.nio.charset.Charset;

/**
 * JSON reading and writing of the SDK's beans, field names as they are. Text that does not parse
 * gives null.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Logger.error("fromJson: " + type.getSimpleName(), e);
            return null;
        }
    }

    public static <T> T fromJson(byte[] json, Class<T> type) {
        if (json == null) {
            return null;
        }
        return fromJson(new String(json, Charset.forName("UTF-8")), type);
    }
}
