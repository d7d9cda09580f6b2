package com.meizu.net.pedometerprovider.manager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.manager.model.StepRecord;
import com.meizu.net.pedometerprovider.util.DateUtil;
import com.meizu.net.pedometerprovider.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The step and account store the app reads, over the step provider (authority
 * com.meizu.net.pedometer): today's, a day's and each hour's steps, day/week/month records, the
 * account with its step goal, and the step listeners. Step rows are read for the uid of the
 * ProfileManager profile, the uid they were stored under.
 */
public class PedoManager {
    private static final String TAG = "PedoManager";
    private static final Uri STEP_COUNT_URI = Uri.parse("content://com.meizu.net.pedometer/stepcount");
    private static final Uri USER_INFO_URI = Uri.parse("content://com.meizu.net.pedometer/userinfo");

    private static volatile PedoManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, StepListener> listeners = new LinkedHashMap<>();

    private PedoManager(Context context) {
        this.context = context.getApplicationContext();
        // The provider notifies the step table on each recorded hour (bulk imports notify through
        // notifyStepChanged instead).
        this.context.getContentResolver().registerContentObserver(STEP_COUNT_URI, true, new ContentObserver(mainHandler) {
            @Override
            public void onChange(boolean selfChange) {
                notifyStepChanged(0);
            }
        });
    }

    public static PedoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PedoManager.class) {
                if (instance == null) {
                    instance = new PedoManager(context);
                }
            }
        }
        return instance;
    }

    private ContentResolver resolver() {
        return context.getContentResolver();
    }

    private String getUid() {
        return ProfileManager.getInstance(context).getProfile().getUid();
    }

    //<editor-fold desc="Account">

    /**
     * The stored account, or the default profile (no user id, goal 5000) before one is saved.
     */
    public PedoAccount getAccount() {
        PedoAccount account = new PedoAccount();
        Cursor cursor = null;
        try {
            cursor = resolver().query(USER_INFO_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                account.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("uid")));
                account.setAccessToken(cursor.getString(cursor.getColumnIndexOrThrow("access_token")));
                account.setGender(cursor.getInt(cursor.getColumnIndexOrThrow("gender")));
                account.setHeight(cursor.getFloat(cursor.getColumnIndexOrThrow("height")));
                account.setWeight(cursor.getFloat(cursor.getColumnIndexOrThrow("weight")));
                account.setAge(cursor.getInt(cursor.getColumnIndexOrThrow("age")));
                account.setStepTarget(cursor.getInt(cursor.getColumnIndexOrThrow("motion_target")));
            }
        } catch (Exception e) {
            Logger.error(TAG, "getAccount: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return account;
    }

    public PedoAccount getPedoAccount() {
        return getAccount();
    }

    /**
     * The settings hold the step goal, which is the account's.
     */
    public PedoAccount getSettings() {
        return getAccount();
    }

    /**
     * The body profile (weight for the calorie factor) is the account's.
     */
    public PedoAccount getUserProfile() {
        return getAccount();
    }

    public void saveAccount(PedoAccount account) {
        ContentValues values = new ContentValues();
        values.put("uid", account.getUserId());
        values.put("access_token", account.getAccessToken());
        values.put("gender", account.getGender());
        values.put("height", account.getHeight());
        values.put("weight", account.getWeight());
        values.put("age", account.getAge());
        values.put("motion_target", account.getStepTarget());
        try {
            // One account row: update it, or insert it the first time.
            if (resolver().update(USER_INFO_URI, values, null, null) <= 0) {
                resolver().insert(USER_INFO_URI, values);
            }
        } catch (Exception e) {
            Logger.error(TAG, "saveAccount: " + e);
        }
    }

    public void setAccount(PedoAccount account) {
        saveAccount(account);
    }
    //</editor-fold>

    //<editor-fold desc="Steps">

    /**
     * Today's steps, or -1 when the provider cannot be read.
     */
    public int getTodayStep() {
        Cursor cursor = null;
        try {
            cursor = resolver().query(STEP_COUNT_URI, new String[]{"SUM(count)"}, null,
                    new String[]{String.valueOf(DateUtil.getTodayStartStamp()), String.valueOf(DateUtil.getDayEndStampBefore(0)), getUid()}, null);
            if (cursor == null) {
                return -1;
            }
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            Logger.error(TAG, "getTodayStep: " + e);
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Steps of each hour (index 0..23) of the day daysBefore days ago.
     */
    public int[] getHourSteps(int daysBefore) {
        int[] steps = new int[24];
        Cursor cursor = null;
        try {
            cursor = resolver().query(STEP_COUNT_URI, new String[]{"count", "time"}, "time >= ? AND time <= ?",
                    new String[]{String.valueOf(DateUtil.getDayStartStampBefore(daysBefore)), String.valueOf(DateUtil.getDayEndStampBefore(daysBefore)), getUid()}, null);
            while (cursor != null && cursor.moveToNext()) {
                int hour = (int) (cursor.getLong(1) / 100 % 100);
                if (hour >= 0 && hour < 24) {
                    steps[hour] += cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "getHourSteps: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return steps;
    }

    public int[] getHourlySteps(int daysBefore) {
        return getHourSteps(daysBefore);
    }

    /**
     * The day daysBefore days ago: element 0 is the day's total, elements 1..24 its hours 0..23.
     */
    public int[] getDaySteps(int daysBefore) {
        int[] hours = getHourSteps(daysBefore);
        int[] steps = new int[25];
        for (int i = 0; i < 24; i++) {
            steps[0] += hours[i];
            steps[i + 1] = hours[i];
        }
        return steps;
    }

    /**
     * One record per day from the first stored day to the day of the given key (yyyyMMdd, month
     * zero-based as DateUtil makes it), each with that day's steps.
     */
    public List<StepRecord> getDayRecords(int date) {
        return getRecords(date, Calendar.DAY_OF_MONTH);
    }

    /**
     * As getDayRecords, one record per week (dated on the week's first day), with the week's steps
     * per day: its total over its days, the days up to the given one for the last week. The
     * calendar shows them on the daily goal's scale and multiplies them back for the distance.
     */
    public List<StepRecord> getWeekRecords(int date) {
        return getRecords(date, Calendar.WEEK_OF_YEAR);
    }

    /**
     * As getWeekRecords, one record per month (dated on the month's first day).
     */
    public List<StepRecord> getMonthRecords(int date) {
        return getRecords(date, Calendar.MONTH);
    }

    /**
     * Number of days with recorded steps.
     */
    public int getKeepDays() {
        return loadDaySteps().size();
    }

    public String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private List<StepRecord> getRecords(int date, int field) {
        TreeMap<Long, Integer> days = loadDaySteps();
        Calendar end = periodStart(toCalendar(date), field);
        Calendar cal = days.isEmpty() ? (Calendar) end.clone() : periodStart(toCalendar(days.firstKey()), field);
        Calendar last = toCalendar(date);
        last.add(Calendar.DAY_OF_MONTH, 1);
        List<StepRecord> records = new ArrayList<>();
        while (!cal.after(end)) {
            long from = dayKey(cal);
            long fromMillis = cal.getTimeInMillis();
            cal.add(field, 1);
            int steps = 0;
            for (int daySteps : days.subMap(from, dayKey(cal)).values()) {
                steps += daySteps;
            }
            long periodDays = Math.round((Math.min(cal.getTimeInMillis(), last.getTimeInMillis()) - fromMillis) / 86400000.0);
            records.add(new StepRecord(from * 10000, Math.round(steps / (float) Math.max(1, periodDays))));
        }
        return records;
    }

    /**
     * Steps per day key of every stored hour with steps.
     */
    private TreeMap<Long, Integer> loadDaySteps() {
        TreeMap<Long, Integer> days = new TreeMap<>();
        Cursor cursor = null;
        try {
            // No selection: the provider's list of every hour with steps, for the uid given.
            cursor = resolver().query(STEP_COUNT_URI, new String[]{"count", "time"}, null, new String[]{getUid()}, null);
            while (cursor != null && cursor.moveToNext()) {
                long day = cursor.getLong(1) / 10000;
                Integer steps = days.get(day);
                days.put(day, (steps == null ? 0 : steps) + cursor.getInt(0));
            }
        } catch (Exception e) {
            Logger.error(TAG, "loadDaySteps: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return days;
    }

    private static Calendar toCalendar(long dayKey) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set((int) (dayKey / 10000), (int) (dayKey / 100 % 100), (int) (dayKey % 100));
        return calendar;
    }

    private static long dayKey(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 10000L + calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar periodStart(Calendar calendar, int field) {
        if (field == Calendar.MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else if (field == Calendar.WEEK_OF_YEAR) {
            while (calendar.get(Calendar.DAY_OF_WEEK) != calendar.getFirstDayOfWeek()) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }
        }
        return calendar;
    }
    //</editor-fold>

    //<editor-fold desc="Listeners">

    public void registerStepListener(StepListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.put(listener.getPageId(), listener);
        }
    }

    public void addStepListener(StepListener listener) {
        registerStepListener(listener);
    }

    public void unregisterStepListener(StepListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (listeners.get(listener.getPageId()) == listener) {
                listeners.remove(listener.getPageId());
            }
        }
    }

    public void removeStepListener(StepListener listener) {
        unregisterStepListener(listener);
    }

    /**
     * Tells the listeners today's steps on the main thread: type 0 after the step counter (or the
     * clock) changed them, through onStepChanged; 1 after server rows and 2 after band rows were
     * stored, through onStepSynced.
     */
    public void notifyStepChanged(final int type) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int steps = getTodayStep();
                if (steps < 0) {
                    return;
                }
                List<StepListener> targets;
                synchronized (listeners) {
                    targets = new ArrayList<>(listeners.values());
                }
                for (StepListener listener : targets) {
                    if (type == 0) {
                        listener.onStepChanged(steps);
                    } else {
                        listener.onStepSynced(steps);
                    }
                }
            }
        });
    }
    //</editor-fold>
}
