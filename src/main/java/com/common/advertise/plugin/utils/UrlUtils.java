package com.common.advertise.plugin.utils;

import android.content.Context;

/**
 * Fills the macros of tracking URLs that need no ad data.
 */
public class UrlUtils {

    /**
     * Puts the current time in ms for __TIME__.
     */
    public static String fillUrl(String url, Context context) {
        return url.replace("__TIME__", String.valueOf(System.currentTimeMillis()));
    }
}
