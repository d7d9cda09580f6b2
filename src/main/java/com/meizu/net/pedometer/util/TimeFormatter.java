/*
 * Formats timestamps for display and answers simple time-of-day questions. formatRelativeTime
 * compares a time with now and picks a pattern for today, yesterday, earlier this year, an earlier
 * year or a later year, in 12- or 24-hour form. It keeps static state between calls: the current
 * time and the start of its day, the style and time of the previous call, and the last
 * year-month-day string. This state lets consecutive calls on the same day skip recomputation.
 * Each method first defers to PatchProxy with changeQuickRedirect.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.meizu.net.pedometer.R;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    /**
     * Style of the previous formatRelativeTime call. It starts at -1 so the first call never
     * counts as the same style.
     */
    private static int lastStyle = -1;
    private static Time lastTime;
    /**
     * Millisecond time of the start of the day on which cachedNowTime was taken, accurate to the
     * second.
     */
    private static long dayStartMillis;
    private static Time cachedNowTime;
    private static String cachedDateString;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatRelativeTime(Context context, long timeMillis) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{context, new Long(timeMillis)}, null, changeQuickRedirect, true, 782, new Class[]{Context.class, Long.TYPE}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            // Delegates with style 1, the only style the three-argument overload formats; any
            // other style there returns null.
            return formatRelativeTime(context, timeMillis, 1);
        }
    }

    public static String formatRelativeTime(Context context, long timeMillis, int styleServer) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{context, new Long(timeMillis), new Integer(styleServer)}, null, changeQuickRedirect, true, 783, new Class[]{Context.class, Long.TYPE, Integer.TYPE}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            Time time = new Time();
            time.set(timeMillis);
            Long nowTime = System.currentTimeMillis();
            boolean is24Hour = DateFormat.is24HourFormat(context);
            boolean isSameStyle;
            boolean isNowCached;
            boolean isToday;
            byte isYesterday = 0;
            if (styleServer == lastStyle) {
                isSameStyle = true;
            } else {
                isSameStyle = false;
            }

            lastStyle = styleServer;
            // The cached current time is reused until the day it was taken on has passed
            if (cachedNowTime != null && nowTime >= dayStartMillis && nowTime < dayStartMillis + 86400000L) {
                isNowCached = true;
            } else {
                isNowCached = false;
            }

            Time nowTimeObj;
            if (!isNowCached) {
                nowTimeObj = new Time();
                nowTimeObj.set(nowTime);
                cachedNowTime = nowTimeObj;
                // Subtracts the seconds elapsed since midnight. At 14:30:15 that is (50400 + 1800
                // + 15) * 1000 = 52,215,000 ms, which leaves the start of the day. Leftover
                // milliseconds within the current second are not removed.
                dayStartMillis = nowTime - (((long)(nowTimeObj.hour * 60 * 60) + (long)(nowTimeObj.minute * 60) + (long)(nowTimeObj.second)) * 1000L);
            } else {
                nowTimeObj = cachedNowTime;
            }

            boolean isSameDayAsLast = false;
            Time lastTimeObj = lastTime;
            // Compared against the previous call's time, before lastTime is overwritten on the
            // next line.
            if (lastTimeObj != null && lastTimeObj.year == time.year && lastTime.yearDay == time.yearDay) {
                isSameDayAsLast = true;
            }

            lastTime = time;
            // Compares years only, so a later day within the current year also counts as before
            // here.
            boolean isBefore = time.year <= nowTimeObj.year;
            boolean isSameYear;
            // yearDay is the zero-based day of the year. isSameYear also requires that the time is
            // not later in the year than now.
            if (nowTimeObj.year == time.year && time.yearDay <= nowTimeObj.yearDay) {
                isSameYear = true;
            } else {
                isSameYear = false;
            }

            if (isSameYear && time.yearDay == nowTimeObj.yearDay) {
                isToday = true;
            } else {
                isToday = false;
            }
            // The second clause covers the year boundary. Time.month is zero-based, so month 11
            // day 31 is the last day of December, and yearDay 0 is the first day of January of the
            // following year.
            if ((isSameYear && time.yearDay == nowTimeObj.yearDay - 1) || (time.year == nowTimeObj.year - 1 && nowTimeObj.yearDay == 0 && time.month == 11 && time.monthDay == 31)) {
                isYesterday = 1;
            }
            // The order of the checks decides overlaps: today wins over yesterday, and both win
            // over the same-year pattern.
            switch(styleServer) {
                case 1:
                    if (isToday) {
                        if (is24Hour) {
                            return time.format(AppResources.getString(R.string.mc_pattern_hour_minute));
                        } else {
                            return time.format(AppResources.getString(R.string.mc_pattern_hour_minute_12));
                        }
                    }

                    if (isYesterday != 0) {
                        if (is24Hour) {
                            return time.format(AppResources.getString(R.string.pattern_yesterday_hour_minute));
                        } else {
                            return time.format(AppResources.getString(R.string.pattern_yesterday_hour_minute_12));
                        }
                    }

                    if (isSameYear) {
                        if (is24Hour) {
                            return time.format(AppResources.getString(R.string.mc_pattern_month_day_hour_minute));
                        } else {
                            return time.format(AppResources.getString(R.string.mc_pattern_month_day_hour_minute_12));
                        }
                    }

                    // Reached for earlier years and for a later day of the current year; both are
                    // shown as year-month-day without a time.
                    if (isBefore) {
                        // Reuse the last date string when nothing that affects it has changed
                        if (isNowCached && isSameDayAsLast && isSameStyle && !TextUtils.isEmpty(cachedDateString)) {
                            // Requires that now still falls in the cached day, that the previous
                            // call was on the same day, and that the style is unchanged.
                            return cachedDateString;
                        } else {
                            cachedDateString = time.format(AppResources.getString(R.string.mc_pattern_year_month_day));
                            return cachedDateString;
                        }
                    } else {
                        // Only a time in a later year reaches this branch, and it is shown with
                        // the full date and time.
                        if (is24Hour) {
                            return time.format(AppResources.getString(R.string.mc_pattern_year_month_day_hour_minute));
                        } else {
                            return time.format(AppResources.getString(R.string.mc_pattern_year_month_day_hour_minute_12));
                        }
                    }
                default:
                    return null;
            }
        }
    }

    public static boolean isDaytime() {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 784, new Class[0], Boolean.TYPE)).isSupported) {
            return (Boolean)result.result;
        } else {
            // With only HH:mm:ss, parsing the formatted current time drops its date, so all three
            // Dates fall on the same day and compare by time of day.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            Date now = null;
            Date startTime = null;
            Date endTime = null;
            try {
                now = format.parse(format.format(new Date()));
                startTime = format.parse("00:00:00");
                endTime = format.parse("08:00:00");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Daytime means not strictly between 00:00:00 and 08:00:00, so a time of exactly
            // 08:00:00 counts as daytime.
            return !isBetween(now, startTime, endTime);
        }
    }

    private static boolean isBetween(Date current, Date start, Date end) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{current, start, end}, null, changeQuickRedirect, true, 785, new Class[]{Date.class, Date.class, Date.class}, Boolean.TYPE)).isSupported) {
            return (Boolean)result.result;
        } else {
            Calendar date = Calendar.getInstance();
            date.setTime(current);
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(start);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(end);
            // Both bounds are exclusive because after and before are strict comparisons.
            return date.after(startTime) && date.before(endTime);
        }
    }

    public static String formatFullDateTime(long timestamp) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{new Long(timestamp)}, null, changeQuickRedirect, true, 786, new Class[]{Long.TYPE}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            // A new formatter is created for each call because SimpleDateFormat is not
            // thread-safe. The output uses the default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return simpleDateFormat.format(new Date(timestamp));
        }
    }

}
