/*
 * Stateless string helpers: a random UUID without dashes, a readable file size with
 * caller-supplied unit suffixes, literal substring replacement driven by a map, and mm:ss or
 * h:mm:ss text built from milliseconds.
 */
package com.common.advertise.plugin.utils;

import android.text.TextUtils;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StringUtils {

    public static String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        // Drops the four dashes of the 36-character canonical form, found at indexes 8, 13, 18 and
        // 23, leaving 32 hex characters.
        return uuid.substring(0,8) + uuid.substring(9,13) + uuid.substring(14,18) + uuid.substring(19,23) + uuid.substring(24);
    }

    /**
     * units needs four suffixes, for bytes, kilobytes, megabytes and gigabytes in that order, or
     * an ArrayIndexOutOfBoundsException follows. For example, 1536000 bytes falls in the 1 MiB to
     * 100 MiB band and prints 1.5 with units[2]. Below 1 MiB values are truncated to whole units,
     * and negative sizes print as 0. Decimals follow the default locale.
     */
    public static String formatFileSize(double fileSize, String... units) {
        String fileSizeString;
        if (fileSize < 1024) {
            fileSizeString = String.format("%d" + units[0],
                    ((int) (fileSize > 0 ? fileSize : 0)));
        } else if (fileSize >= 1024 && fileSize < 10240) {
            fileSizeString = String.format("%d" + units[1],
                    (int) (fileSize / 1024));
        } else if (fileSize >= 10240 && fileSize < 1024 * 100) {
            fileSizeString = String.format("%d" + units[1],
                    (int) (fileSize / 1024));
        } else if (fileSize >= 1024 * 100 && fileSize < 1024 * 1024) {
            fileSizeString = String.format("%d" + units[1],
                    (int) (fileSize / 1024));
        } else if (fileSize >= 1024 * 1024 && fileSize < 1024 * 1024 * 100) {
            fileSizeString = String.format("%.1f" + units[2],
                    fileSize / (1024.0 * 1024.0));
        } else if (fileSize >= 1024 * 1024 * 100
                && fileSize < 1024 * 1024 * 1024) {
            fileSizeString = String.format("%.0f" + units[2],
                    fileSize / (1024.0 * 1024.0));
        } else if (fileSize >= 1024 * 1024 * 1024
                && fileSize < 1024L * 1024 * 1024 * 10) {
            fileSizeString = String.format("%.1f" + units[3],
                    fileSize / (1024.0 * 1024 * 1024.0));
        } else if (fileSize >= 1024L * 1024 * 1024 * 10
                && fileSize < 1024L * 1024 * 1024 * 100) {
            fileSizeString = String.format("%.0f" + units[3],
                    fileSize / (1024.0 * 1024 * 1024.0));
        } else {
            // From 100 GiB upward the size is shown in whole gigabytes, truncated.
            fileSizeString = String.format("%d" + units[3], ((int) (fileSize / (1024.0 * 1024 * 1024.0))));
        }

        return fileSizeString;
    }

    public static String replaceAll(String origin, HashMap<String, String> replacements) {
        if(TextUtils.isEmpty(origin)) {
            return origin;
        }

        Set<Map.Entry<String, String>> set = replacements.entrySet();
        Iterator<Map.Entry<String, String>> it = set.iterator();
        String result = origin;

        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            // Replacements run in HashMap iteration order on the growing result, so when one value
            // contains another key the output depends on that order.
            result = result.replace(entry.getKey(), entry.getValue());
        }

        return result;
    }


    public static String formatDuration(long duration) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Adding 500 ms before the integer division rounds to the nearest second. For example,
        // 59500 ms becomes 60 s and prints 01:00; the sentinel equals Long.MIN_VALUE + 1.
        long duration1 = (duration == -9223372036854775807L ? 0 : duration) + 500; // if user seeks to TIME_UNSET, reset to 0

        duration = duration1 / 1000;
        long durS = duration % 60;
        long temp = duration / 60;
        long durM = temp % 60;
        long durH = temp / 60;
        mFormatBuilder.setLength(0);
        // Hours appear only when nonzero and are never wrapped into days, so 90000000 ms prints
        // 25:00:00.
        if (durH > 0) {
            return mFormatter.format("%d:%02d:%02d", durH, durM, durS).toString();
        } else {
            return mFormatter.format("%02d:%02d", durM, durS).toString();
        }
    }

    /**
     * Uses the same arithmetic as formatDuration but pads with spaces instead of zeros, so 65000
     * ms prints " 1: 5".
     */
    public static String formatDurationSpaced(long duration) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        long duration1 = (duration == -9223372036854775807L ? 0 : duration) + 500; // if user seeks to TIME_UNSET, reset to 0

        duration = duration1 / 1000;
        long durS = duration % 60;
        long temp = duration / 60;
        long durM = temp % 60;
        long durH = temp / 60;
        mFormatBuilder.setLength(0);
        if (durH > 0) {
            return mFormatter.format("%d:%2d:%2d", durH, durM, durS).toString();
        } else {
            return mFormatter.format("%2d:%2d", durM, durS).toString();
        }
    }
}
