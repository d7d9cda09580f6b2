/*
 * Converts between epoch milliseconds, java.util.Date and numeric local-time stamps. These are
 * twelve-digit yyyyMMddHH00 hour stamps, eight-digit yyyyMMdd day stamps from formatTimestamp, and
 * two-digit month and day strings. The stamp builders read a default Calendar, pad month, day and
 * hour to two digits, and parse the joined text as a long. The readers getDayOfWeek and
 * getDayStartMillis slice the first eight digits back into year, month and day and pass the month
 * straight to Calendar.MONTH, so they match what the builders write. Each method first passes its
 * arguments to PatchProxy.proxy with its own number and returns the proxy's result instead when
 * isSupported is set.
 */
package com.meizu.net.pedometerprovider.util;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Stamps have the form yyyyMMddHH00 with the month kept zero-based as Calendar returns it.
    public static long getCurrentHourStamp() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1352, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Month values run from 0 to 11, so only the first ten months get a leading zero, and
        // December is written as 11.
        String monthStr = month < 10 ? String.valueOf("0" + month) : String.valueOf(month);
        String dayStr = day < 10 ? String.valueOf("0" + day) : String.valueOf(day);
        String hourStr = hour < 10 ? String.valueOf("0" + hour) : String.valueOf(hour);
        sb.append(calendar.get(Calendar.YEAR)).append(monthStr).append(dayStr).append(hourStr);
        // For 5 March 2024 at 14:37 local time the parts are 2024, 02, 05 and 14, giving
        // 202402051400. Minutes are always written as 00, so every instant within one hour maps to
        // the same stamp.
        return Long.parseLong(sb.toString() + "00");
    }

    /**
     * Uses the same formatting as getCurrentHourStamp, but for the given epoch milliseconds in the
     * default time zone; formatTimestamp(ts, false) yields the same value.
     */
    public static long getHourStamp(long timeStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, 1353, new Class[]{Long.TYPE}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        StringBuilder sb = new StringBuilder();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String monthStr = month < 10 ? String.valueOf("0" + month) : String.valueOf(month);
        String dayStr = day < 10 ? String.valueOf("0" + day) : String.valueOf(day);
        String hourStr = hour < 10 ? String.valueOf("0" + hour) : String.valueOf(hour);
        sb.append(calendar.get(Calendar.YEAR)).append(monthStr).append(dayStr).append(hourStr);
        return Long.parseLong(sb.toString() + "00");
    }

    /**
     * Keeps today's date and replaces only the hour; minutes and seconds do not matter because the
     * stamp always ends in 00. Calendar resolves an hour outside 0-23 leniently, so 24 becomes 00
     * of the next day.
     */
    private static long getHourStampOfToday(int hour) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(hour)}, null, changeQuickRedirect, true, 1354, new Class[]{Integer.TYPE}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        StringBuilder sb = new StringBuilder();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        String monthStr = month < 10 ? String.valueOf("0" + month) : String.valueOf(month);
        String dayStr = day < 10 ? String.valueOf("0" + day) : String.valueOf(day);
        String hourStr = hourOfDay < 10 ? String.valueOf("0" + hourOfDay) : String.valueOf(hourOfDay);
        sb.append(calendar.get(Calendar.YEAR)).append(monthStr).append(dayStr).append(hourStr);
        return Long.parseLong(sb.toString() + "00");
    }

    public static long getTodayStartStamp() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1355, new Class[0], Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Hour 0 gives today's yyyyMMdd0000 stamp, the same value as getDayStartStampBefore(0).
        return getHourStampOfToday(0);
    }

    /**
     * daysAgo 0 means today, positive values go back and negative values go forward. Calendar.add
     * crosses month and year boundaries, so one day before 1 March 2024 yields 202401290000,
     * because February is month 1.
     */
    public static long getDayStartStampBefore(int daysAgo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(daysAgo)}, null, changeQuickRedirect, true, 1356, new Class[]{Integer.TYPE}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The time fields are cleared before subtracting so the hour digits come out as 00.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Days are subtracted through DAY_OF_MONTH, so a daylight-saving change in between keeps
        // the wall-clock time at midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        StringBuilder sb = new StringBuilder();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String monthStr = month < 10 ? String.valueOf("0" + month) : String.valueOf(month);
        String dayStr = day < 10 ? String.valueOf("0" + day) : String.valueOf(day);
        String hourStr = hour < 10 ? String.valueOf("0" + hour) : String.valueOf(hour);
        sb.append(calendar.get(Calendar.YEAR)).append(monthStr).append(dayStr).append(hourStr);
        return Long.parseLong(sb.toString() + "00");
    }

    public static long getDayEndStampBefore(int daysAgo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(daysAgo)}, null, changeQuickRedirect, true, 1357, new Class[]{Integer.TYPE}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // The start stamp always ends in 0000, so adding 2300 sets the hour digits to 23:
        // 202401290000 becomes 202401292300.
        return getDayStartStampBefore(daysAgo) + 2300;
    }

    /**
     * Returns Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, for the date in the first
     * eight digits of a day or hour stamp. The slices assume a four-digit year, and a stamp
     * shorter than eight digits throws StringIndexOutOfBoundsException.
     */
    public static int getDayOfWeek(long startStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(startStamp)}, null, changeQuickRedirect, true, 1358, new Class[]{Long.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        int year = Integer.valueOf(String.valueOf(startStamp).substring(0, 4)).intValue();
        int month = Integer.valueOf(String.valueOf(startStamp).substring(4, 6)).intValue();
        int day = Integer.valueOf(String.valueOf(startStamp).substring(6, 8)).intValue();
        // The instance starts at the current time, so the hour and minute carry over; they do not
        // affect the weekday.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Turns a day or hour stamp back into the epoch milliseconds of local midnight on that date
     * and ignores any hour digits. The sliced month goes to Calendar.MONTH unchanged, which
     * matches the zero-based month the builders write.
     */
    public static long getDayStartMillis(long startStamp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(startStamp)}, null, changeQuickRedirect, true, 1359, new Class[]{Long.TYPE}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        int year = Integer.valueOf(String.valueOf(startStamp).substring(0, 4)).intValue();
        int month = Integer.valueOf(String.valueOf(startStamp).substring(4, 6)).intValue();
        int day = Integer.valueOf(String.valueOf(startStamp).substring(6, 8)).intValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * monthOfYear is zero-based, as Calendar.MONTH expects. The day is set to 1 so that a current
     * day of 31 cannot push a shorter month into the next one. getDaysInMonth(2024, 1) returns 29.
     */
    public static int getDaysInMonth(int year, int monthOfYear) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(monthOfYear)}, null, changeQuickRedirect, true, 1360, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Moves back by calendar days and keeps the current time of day; a negative value moves
     * forward.
     */
    public static Date getDateDaysAgo(int days) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(days)}, null, changeQuickRedirect, true, 1361, new Class[]{Integer.TYPE}, Date.class);
        if (patchProxyResult.isSupported) {
            return (Date) patchProxyResult.result;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * Pads 0 to 9 to two characters, so 7 becomes "07"; 10 and above are returned unchanged.
     */
    private static String padTwoDigits(int date) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(date)}, null, changeQuickRedirect, true, 1362, new Class[]{Integer.TYPE}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : date < 10 ? "0" + date : String.valueOf(date);
    }

    /**
     * Reaches the same answer as getDaysInMonth by rolling day 1 back by one. roll wraps within
     * the month without changing the month field, so day 1 of month 3 (April) becomes 30.
     */
    public static int getLastDayOfMonth(int year, int month) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(year), new Integer(month)}, null, changeQuickRedirect, true, 1363, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * With dayOnly the result is the eight-digit yyyyMMdd form that getDayOfWeek and
     * getDayStartMillis read, such as 20240205 for 5 March 2024. Otherwise it is the twelve-digit
     * hour stamp that getHourStamp also produces.
     */
    public static long formatTimestamp(long ts, boolean dayOnly) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Long(ts), new Byte(dayOnly ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1364, new Class[]{Long.TYPE, Boolean.TYPE}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (dayOnly) {
            return Long.parseLong(year + padTwoDigits(month) + padTwoDigits(day));
        }
        return Long.parseLong(year + padTwoDigits(month) + padTwoDigits(day) + padTwoDigits(hour) + "00");
    }

    public static String getMonthString(Date date) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 1366, new Class[]{Date.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // SimpleDateFormat's MM is one-based, unlike the numeric stamps, so March gives "03"; the
        // second dash-separated field is the month.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date).split("-")[1];
    }

    public static String getDayString(Date date) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 1367, new Class[]{Date.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The third dash-separated field is "dd HH:mm:ss"; splitting it on the space leaves the
        // two-digit day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date).split("-")[2].split(" ")[0];
    }
}
