/*
 * Keeps per-position request and exposure limits in the private "ad_frequency" SharedPreferences
 * file, each stored as one "first_second" string. Every position id has a key ending in "_client"
 * and a key ending in "_server". The save methods write with apply, so the write finishes in the
 * background. The load methods split the stored string on underscores and return zeros when the
 * key is missing, has no underscore, or does not parse.
 */
package com.meizu.advertise.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.meizu.advertise.log.AdLog;

public class AdFrequencyStore {

    public static void saveClientFrequency(Context context, String posId, long requestTime, int count) {
        // Values are joined with an underscore, so posId "p1", time 5000 and count 3 store
        // "p1_client" = "5000_3".
        context.getSharedPreferences("ad_frequency", Context.MODE_PRIVATE).edit().putString(posId + "_client", requestTime + "_" + count).apply();
        AdLog.d("save Client Frequency: " + posId + ", time: " + requestTime + ", gotTimes: " + count);
    }

    public static void saveServerFrequency(Context context, String posId, int duration, int expsoureTimes) {
        context.getSharedPreferences("ad_frequency", Context.MODE_PRIVATE).edit().putString(posId + "_server", duration + "_" + expsoureTimes).apply();
        AdLog.d("save Server Frequency: " + posId + ", duration: " + duration + ", maxTimes: " + expsoureTimes);
    }

    public static Pair<Long, Integer> loadClientFrequency(Context context, String posId) {
        String infos = context.getSharedPreferences("ad_frequency", Context.MODE_PRIVATE).getString(posId + "_client", "");
        if (!TextUtils.isEmpty(infos) && infos.contains("_")) {
            try {
                // Only the first two underscore-separated parts are read, so "5000_3" yields
                // (5000, 3). A value like "abc_3" throws NumberFormatException, which is caught so
                // the zero pair is returned.
                long time = Long.parseLong(infos.split("_")[0]);
                int gotTimes = Integer.parseInt(infos.split("_")[1]);
                return new Pair<Long, Integer>(time, gotTimes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The (0, 0) pair is what callers get when nothing usable was saved for this position.
        return new Pair<Long, Integer>(0l, 0);
    }

    public static int[] loadServerFrequency(Context context, String posId) {
        String infos = context.getSharedPreferences("ad_frequency", Context.MODE_PRIVATE).getString(posId + "_server", "");
        if (!TextUtils.isEmpty(infos) && infos.contains("_")) {
            try {
                int duration = Integer.parseInt(infos.split("_")[0]);
                int maxTimes = Integer.parseInt(infos.split("_")[1]);
                return new int[]{duration, maxTimes};
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same fallback as the client load: {0, 0} when the "_server" value is absent or
        // malformed.
        return new int[]{0, 0};
    }

}
