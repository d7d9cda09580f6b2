/*
 * Keeps hourly step rows in the "stepcount" table for the signed-in user and drives their exchange
 * with the server. Sensor readings come in through hasRecord, insertNewRecord and updateRecord,
 * which store each hour as a begin baseline, the latest sensor value temp, and the derived count;
 * status 0 marks rows not yet uploaded. doSync checks for a user id, fetches a token when needed,
 * then pushes or pulls user info and syncs steps through ServerSyncClient, while getLocalStepList,
 * updateLocalRecord and syncServerData move rows between unsent, sent and server-supplied states.
 * Reads go straight to the database from SqlHelper, while every write goes through the
 * StepProvider content URI, and all row filters depend on the static sUID.
 */
package com.meizu.net.pedometer.database;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import androidx.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.net.pedometer.account.AccountSession;
import com.meizu.net.pedometer.account.TokenFetcher;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.log.Logger;
import com.meizu.net.pedometer.provider.StepProvider;
import com.meizu.net.pedometer.sync.ServerSyncClient;
import com.meizu.net.pedometer.sync.SyncListener;
import com.meizu.net.pedometer.util.AppInfoUtil;
import com.meizu.net.pedometer.util.ErrorReporter;
import com.meizu.net.pedometer.util.SettingsManager;
import com.meizu.net.pedometer.util.UserPrefs;
import com.meizu.net.pedometerprovider.data.UserAccountHelper;
import com.meizu.net.pedometerprovider.data.UserProfileStore;
import com.meizu.net.pedometerprovider.data.model.StepRecord;
import com.meizu.net.pedometerprovider.data.model.UserInfo;
import com.meizu.net.pedometerprovider.data.model.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton; getInstance creates it lazily, so the constructor's thread and handlers
 * exist once.
 */
@Keep
public class PedoDataManager {
    private static final String TAG = "Pedo_DataManager";

    private static final AtomicInteger openCounter = new AtomicInteger();
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static PedoDataManager instance;
    /**
     * Bound to the main looper; onLoginSuccess uses it to run doSync on the main thread after the
     * worker finishes its database work.
     */
    private Handler mHandler;
    private Context mContext;

    /**
     * Worker thread for database updates posted by onLoginSuccess; it is started in the
     * constructor and this class never quits it.
     */
    private HandlerThread mHandlerthread;
    private Handler mWorkHandler;
    /**
     * Static user id shared by every query and write here; null or empty means no signed-in user,
     * and rows are then matched or written with a null uid.
     */
    public static String sUID = null;
    /**
     * Holds the wall-clock time in milliseconds of the last abnormal-value report, not a sensor
     * value; 0 means it has not yet been loaded from preferences.
     */
    public static long sLastReportSensorValue = 0;
    /**
     * Hour timestamp of the last insert that passed the range check, letting hasRecord answer
     * without a query; onLoginSuccess resets it to 0.
     */
    public long sLastInsertHour = 0;

    /**
     * Only getInstance calls this, so the HandlerThread is started exactly once per instance.
     */
    private PedoDataManager() {
        mHandler = new Handler(Looper.getMainLooper());
        mContext = PedoApplication.getContext();

        mHandlerthread = new HandlerThread(TAG);
        mHandlerthread.start();
        mWorkHandler = new Handler(mHandlerthread.getLooper());
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance.
     */
    public static synchronized PedoDataManager getInstance() {
        if (instance == null) {
            instance = new PedoDataManager();
        }
        openCounter.incrementAndGet();
        return instance;
    }

    /**
     * Accepts counts 0 through 20000 inclusive; for example 20000 passes while 20001 and -1 are
     * rejected.
     */
    private boolean isValidValue(int count) {
        return count <= 20000 && count >= 0;
    }

    private void notifyStepChanged() {
        UserAccountHelper.getInstance(PedoApplication.getContext()).notifyDataChanged();
    }

    // Reports an abnormal sensor value at most once a day.
    private void reportErrorValue(int sensorValue) {
        // Loads the persisted time on the first call, so a process restart does not reset the
        // once-a-day limit.
        if (sLastReportSensorValue == 0) {
            sLastReportSensorValue = SettingsManager.getInstance().getDefaultStore().getPreferences().getLong("last_report_sensor_time", 0);
        }
        // 24 * 60 * 60 * 1000 is 86,400,000 ms; a value seen 23 hours after the last report is
        // dropped, one seen 25 hours after is reported.
        if ((System.currentTimeMillis() - sLastReportSensorValue) >= 24 * 60 * 60 * 1000) {
            HashMap<String, String> params = new HashMap<>();
            params.put("Abnormal_value", String.valueOf(sensorValue));
            params.put("Model", Build.MODEL);
            params.put("Firmware_ver", Build.DISPLAY);
            params.put("Client_ver", AppInfoUtil.getVersionName(mContext));
            ErrorReporter.getInstance().report(params);
            // Saved both in memory and in preferences, so the next check in this process and in
            // later ones sees the new time.
            sLastReportSensorValue = System.currentTimeMillis();
            SettingsManager.getInstance().getDefaultStore().getPreferences().edit().putLong("last_report_sensor_time", sLastReportSensorValue).apply();
        }
    }

    public void checkUserRegisted(String historyUid) {
        ServerSyncClient.getInstance().checkUserRegistered(historyUid);
    }

    /**
     * Reports 10001 when there is no user id and 10002 when the token fetch fails. tokenExpired is
     * true only on the retry after a successful fetch, which keeps an empty or expired token from
     * triggering endless fetches. A timed sync (isTimeTask) skips pulling user info.
     */
    public void doSync(final SyncListener listener, final Context context, final boolean isTimeTask, boolean tokenExpired) {
        Logger.d(TAG, "doSync,isTimeTask:" + isTimeTask);
        final UserInfo userInfo = UserAccountHelper.getInstance(context).getUserInfo();
        if (TextUtils.isEmpty(userInfo.getUserId())) {
            if (listener != null) {
                listener.onResult(userInfo, 10001);
            }
            Log.i(TAG, "userId is empty, return");
            return;
        }
        // The token is read from this preferences file on every call, so the retry after a fetch
        // reads whatever token is stored by then.
        SharedPreferences sp = mContext.getSharedPreferences("com_meizu_apps_pedometer_flyme", Context.MODE_PRIVATE);
        final String flymeToken = sp.getString("access_token", "");
        // Fetch a new token first unless this call already follows a token fetch.
        if ((TextUtils.isEmpty(flymeToken) || UserPrefs.isTokenExpired()) && !tokenExpired) {
            // Marks the session token invalid before the asynchronous fetch; this call returns at
            // once and the sync continues only in the callback.
            AccountSession.getInstance().setTokenValid(false);
            TokenFetcher tokenFetcher = new TokenFetcher(null, 0, true);
            tokenFetcher.fetchToken(true, new TokenFetcher.TokenCallback() {
                @Override
                public void onSuccess(AccountSession.TokenResult pTokenResult) {
                    // Retries with tokenExpired true, so the token check is skipped and the sync
                    // goes on with the stored token.
                    doSync(listener, context, isTimeTask, true);
                }

                @Override
                public void onFailure(String pMsg) {
                    Log.i(TAG, "doSync, getToken failed");
                    if (listener != null) {
                        listener.onResult(userInfo, 10002);
                    }
                }
            });
            Log.i(TAG, "doSync,token  expired, getToken ,return ");
            return;
        }
        // Local user info is pushed when flagged as needing it; otherwise server info is pulled,
        // but only for syncs that are not timed.
        if (UserPrefs.needPushUserInfo(context)) {
            ServerSyncClient.getInstance().pushUserInfo(userInfo, flymeToken);
            Logger.d(TAG, "doSync: pushUserInfo");
        } else {
            Logger.d(TAG, "doSync: pullUserInfo");
            if (!isTimeTask) {
                ServerSyncClient.getInstance().pullUserInfo(flymeToken, listener);
            }
        }
        if (UserPrefs.needUploadSettings()) {
            ServerSyncClient.getInstance().uploadSettings(flymeToken);
        }
        // Step data is synced on every path that gets this far, timed or not.
        ServerSyncClient.getInstance().syncStepData(flymeToken, isTimeTask, listener);
    }

    /**
     * Scans rows before timeStamp in time order, keeps those with a nonzero begin, and returns the
     * temp of the latest kept row if that temp is nonzero, else -1. Example: rows 9:00 (begin 100,
     * temp 500) and 10:00 (begin 0, temp 700) with timeStamp 11:00 keep only 9:00 and return 500.
     * Any exception also yields -1.
     */
    public long getLastHourEndValue(long timeStamp) {
        Cursor cursor = null;
        long result = -1;
        List<StepCount> stepList;
        SqlHelper helper = SqlHelper.getInstance(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            // With no user, only rows whose uid is null are considered, matching how
            // insertNewRecord writes them.
            if (TextUtils.isEmpty(sUID)) {
                cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count", "uid"}, "time < ? and uid is null",
                        new String[]{String.valueOf(timeStamp)}, null, null, "time ASC");
            } else {
                cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count"}, "time < ? AND uid = ?",
                        new String[]{String.valueOf(timeStamp), sUID}, null, null, "time ASC");
            }
            stepList = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    StepCount step = new StepCount();
                    step.setTemp(cursor.getInt(2));
                    if (cursor.getInt(1) != 0) {
                        stepList.add(step);
                    }
                }
            }
            // Only temp is copied from the cursor, so only temp is meaningful in the collected
            // objects.
            result = stepList.size() >= 1 && stepList.get(stepList.size() - 1).getTemp() != 0 ? stepList.get(stepList.size() - 1).getTemp() : -1;
        } catch (Exception pE) {
            pE.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null when there is no user; otherwise it returns this user's unsent rows (status 0),
     * oldest first and at most 4998 of them, dropping rows whose count is 0. An exception leaves
     * whatever was collected before it.
     */
    public List<StepCount> getLocalStepList() {
        long tt = System.currentTimeMillis();
        if (TextUtils.isEmpty(sUID)) {
            return null;
        }
        List<StepCount> stepList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SqlHelper helper = SqlHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count", "uid"}, "status = ? AND uid = ?",
                    new String[]{String.valueOf(0), sUID}, null, null, "time ASC", String.valueOf(4998));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    StepCount step = new StepCount();
                    step.setTime(cursor.getLong(0));
                    step.setBegin(cursor.getInt(1));
                    step.setTemp(cursor.getInt(2));
                    step.setCount(cursor.getInt(3));
                    step.setUid(cursor.getString(4));
                    // Zero-count rows are left out of the list but still lie inside the time range
                    // that updateLocalRecord later marks as sent.
                    if (step.getCount() != 0) {
                        stepList.add(step);
                    }
                }
                Logger.d(TAG, "getLocalStepList  spend time: " + (System.currentTimeMillis() - tt));
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stepList;
    }

    /**
     * Returns the time of the oldest unsent row for any uid, including null; Long.MAX_VALUE means
     * there is none or the query failed.
     */
    public long getMiniTimeRecord() {
        SQLiteDatabase db;
        Cursor cursor = null;
        try {
            SqlHelper helper = SqlHelper.getInstance(mContext);
            db = helper.getReadableDatabase();
            cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count", "uid"}, "status = ?",
                    new String[]{String.valueOf(0)}, null, null, "time ASC", String.valueOf(4998));
            long t;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                t = cursor.getLong(0);
                return t;
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Long.MAX_VALUE;
    }

    /**
     * True when a row for this hour exists for the current user, or for null-uid rows when there
     * is no user. It returns true without querying when the hour equals the last accepted insert,
     * and false on any exception.
     */
    public boolean hasRecord(long timeStamp) {
        if (sLastInsertHour == timeStamp) {
            return true;
        }
        boolean result = false;
        Cursor cursor = null;
        SqlHelper helper = SqlHelper.getInstance(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            if (TextUtils.isEmpty(sUID)) {
                cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count", "uid"}, "time = ? and uid is null",
                        new String[]{String.valueOf(timeStamp)}, null, null, null);
            } else {
                cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count"}, "time = ? AND uid = ?",
                        new String[]{String.valueOf(timeStamp), sUID}, null, null, null);
            }
            if (cursor != null) {
                result = cursor.getCount() > 0;
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void insertNewRecord(long timeStamp, int begin, int temp, int count) {
        Logger.d(TAG, "insertNewRecord: " + timeStamp + "-" + begin + "-" + temp + "-" + count);
        // The hour is remembered only after the count passes the range check, so hasRecord does
        // not report an hour whose count was rejected.
        ContentValues values = new ContentValues();
        if (!isValidValue(count)) {
            Log.d("Pedometer", "invalid count:" + count);
            reportErrorValue(count);
            return;
        }
        sLastInsertHour = timeStamp;
        values.put("time", timeStamp);
        values.put("begin", begin);
        values.put("temp", temp);
        values.put("count", count);
        // Status 0 marks the row as unsent, so getLocalStepList picks it up for upload.
        values.put("status", 0);
        // Without a user the uid column stays null; onLoginSuccess later assigns such rows to the
        // user who signs in.
        if (!TextUtils.isEmpty(sUID)) {
            values.put("uid", sUID);
        }
        try {
            // A failed insert is only logged, and sLastInsertHour has already been set to this
            // hour.
            mContext.getContentResolver().insert(StepProvider.CONTENT_URI, values);
        } catch (Exception e) {
            Log.i("Pedo", "PedoDataManager insertNewRecord failed!!", e);
        }
    }

    /**
     * Runs doSync as a non-timed sync, so user info may be pulled; with no user it reports 10001
     * to the listener.
     */
    public void manualSync(final SyncListener listener, final Context context) {
        Logger.d(TAG, "manualSync");
        UserInfo userInfo = UserAccountHelper.getInstance(mContext).getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
            doSync(listener, context, false, false);
        } else {
            listener.onResult(userInfo, 10001);
        }
    }

    /**
     * Reports 10001 when there is no user id. Otherwise sUID is set at once, so later inserts
     * carry the new uid. The worker thread then assigns every null-uid row to the user and saves
     * the profile, and only after that does the main thread call doSync. That order matters
     * because getLocalStepList matches uid = sUID, so rows not yet claimed would not be uploaded.
     */
    public void onLoginSuccess(final Context context, final SyncListener listener) {
        Logger.d(TAG, "onLoginStatusChanged: ");
        final UserInfo userInfo = UserAccountHelper.getInstance(context).getUserInfo();
        if (TextUtils.isEmpty(userInfo.getUserId())) {
            if (listener != null) {
                listener.onResult(userInfo, 10001);
            }
            return;
        }
        sUID = userInfo.getUserId();
        // Cleared because the cached hour may belong to a row without a uid, which hasRecord would
        // wrongly report as existing for the new user.
        sLastInsertHour = 0;
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("uid", userInfo.getUserId());
                try {
                    context.getContentResolver().update(StepProvider.CONTENT_URI, values, "uid is null", null);
                } catch (Exception e) {
                    Log.i("Pedo", "PedoDataManager onLoginSuccess update failed!!", e);
                }

                UserProfile userProfile = UserProfileStore.getInstance(context).getProfile();
                userProfile.setUid(userInfo.getUserId());
                UserProfileStore.getInstance(context).saveProfile(userProfile);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        UserPrefs.setJustLoggedIn(true);
                        doSync(listener, context, false, false);
                        // The last uid is saved after doSync returns; doSync may still be waiting
                        // for a token at that point.
                        UserPrefs.saveLastUid(userInfo.getUserId());
                    }
                });
            }
        });
    }

    /**
     * Starts a timed sync when there was never a sync, when the clock moved back (negative
     * difference), or when more than 24 hours have passed; for example a sync 25 hours ago
     * triggers one, while a sync 2 hours ago does not.
     */
    public void pushStepDataIfNeed(Context context) {
        Logger.d(TAG, "pushStepDataIfNeed");
        long lastSyncTime = UserPrefs.getLastSyncTime();
        long curTime = System.currentTimeMillis();
        if (lastSyncTime == 0 || (curTime - lastSyncTime) < 0 || (curTime - lastSyncTime) > (24 * 60 * 60 * 1000)) {
            getInstance().doSync(null, context, true, false);
        }
    }

    /**
     * Synchronized on the instance together with updateRecord, so the local snapshot and the batch
     * insert do not interleave with an hourly update. Each server record whose time has no local
     * row for uid, and whose count is in range, is inserted with status 1 so it is not uploaded
     * again. Example: local times {9:00, 10:00} and server times {10:00, 11:00} insert only 11:00.
     */
    public synchronized void syncServerData(List<StepRecord> stepList, String uid) {
        // The provider flag is raised for the duration of the batch and lowered after applyBatch.
        StepProvider.isBatchSyncing = true;
        long tt = System.currentTimeMillis();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        Cursor cursor = null;
        try {
            SqlHelper helper = SqlHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase();
            cursor = db.query("stepcount", new String[]{"time", "count"}, "uid = ?",
                    new String[]{uid}, null, null, null);
            // Keyed by hour time; only key presence is used, and the stored count is not compared.
            Map<Long, Integer> localRecords = new HashMap<>();
            if (cursor == null) {
                return;
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long time = cursor.getLong(0);
                    int count = cursor.getInt(1);
                    localRecords.put(time, count);
                }
            }
            // Only insert server records that are missing locally.
            for (StepRecord record : stepList) {
                if (!localRecords.containsKey(record.getTime()) && isValidValue(record.getCount())) {
                    ContentValues values = new ContentValues();
                    values.put("time", record.getTime());
                    values.put("count", record.getCount());
                    values.put("status", 1);
                    // Inserted rows carry only time, count, status and uid; begin and temp are not
                    // set.
                    values.put("uid", uid);
                    ops.add(
                            ContentProviderOperation.newInsert(StepProvider.CONTENT_URI)
                                    .withValues(values)
                                    .withYieldAllowed(true)
                                    .build()
                    );
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        try {
            // The batch goes to the provider authority named here; an empty list applies nothing,
            // but listeners are still notified below.
            mContext.getContentResolver().applyBatch("com.meizu.net.pedometer", ops);
        } catch (Exception pE) {
            Log.i("Pedo", "PedoDataManager syncServerData applyBatch failed!!", pE);
        }

        StepProvider.isBatchSyncing = false;
        this.notifyStepChanged();
        Logger.d(TAG, "snycServerData  spend time: " + (System.currentTimeMillis() - tt));
    }

    /**
     * Marks every row of sUID from the first to the last listed time, inclusive, as sent (status
     * 1). This relies on the list being in ascending time order, as getLocalStepList returns it,
     * and it also marks rows in that range that were left out for having a zero count. An empty or
     * null list does nothing.
     */
    public void updateLocalRecord(List<StepCount> stepCountList) {
        long tt = System.currentTimeMillis();
        if (stepCountList == null || stepCountList.size() == 0) {
            return;
        }
        long s_time = stepCountList.get(0).getTime();
        long e_time = stepCountList.get(stepCountList.size() - 1).getTime();
        Logger.d(TAG, "updateLocalRecord  begin time: " + s_time);
        Logger.d(TAG, "updateLocalRecord  end time: " + e_time);
        ContentValues values = new ContentValues();
        values.put("status", 1);
        try {
            mContext.getContentResolver().update(StepProvider.CONTENT_URI, values, "uid = ? AND time >= ? AND time <= ?",
                    new String[]{sUID, String.valueOf(s_time), String.valueOf(e_time)});
        } catch (Exception e) {
            Log.i("Pedo", "PedoDataManager updateLocalRecord failed!!", e);
        }
        Logger.d(TAG, "updateLocalRecord  spend time: " + (System.currentTimeMillis() - tt) + " listSize: " + stepCountList.size());
    }

    /**
     * Recomputes count as temp minus begin for an existing row and writes begin, temp and count
     * back with status 0, so the row is uploaded again. Example: begin 1000, stored count 300,
     * temp 1400 gives 400 with begin kept. If no row matches, nothing is written.
     */
    public synchronized void updateRecord(long timeStamp, int temp) {
        Cursor cursor = null;
        try {
            SqlHelper helper = SqlHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase();
            if (TextUtils.isEmpty(sUID)) {
                cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count"}, "time = ? AND uid is null",
                        new String[]{String.valueOf(timeStamp)}, null, null, null);
            } else {
                cursor = db.query("stepcount", new String[]{"time", "begin", "temp", "count"}, "time = ? AND uid = ?",
                        new String[]{String.valueOf(timeStamp), sUID}, null, null, null);
            }
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                int begin = cursor.getInt(1);
                int count = cursor.getInt(3);
                // Sensor counter went backwards: keep the already counted steps.
                if ((temp - begin) < count) {
                    Logger.d(TAG, "updateRecord: " + temp + " " + begin + " " + count);
                    // Example: begin 1000, count 300, and a new temp of 50 gives 50 - 1000 < 300,
                    // so begin becomes -300 and the sum is 50 + 300 = 350, which continues from
                    // the steps already counted.
                    begin = -count;
                }
                int sum = temp - begin;
                // A sum outside 0 to 20000 is reported at most once a day and the row stays
                // unchanged.
                if (!isValidValue(sum)) {
                    Log.d("Pedometer", "invalid sum:" + sum);
                    reportErrorValue(sum);
                    return;
                }

                ContentValues values = new ContentValues();
                values.put("time", timeStamp);
                values.put("begin", begin);
                values.put("temp", temp);
                values.put("count", sum);
                values.put("status", 0);
                if (TextUtils.isEmpty(sUID)) {
                    mContext.getContentResolver().update(StepProvider.CONTENT_URI, values, "time = " + timeStamp + " AND uid is null", null);
                } else {
                    values.put("uid", sUID);
                    mContext.getContentResolver().update(StepProvider.CONTENT_URI, values, "time = ? AND uid = ?",
                            new String[]{String.valueOf(timeStamp), sUID});
                }
            }
        } catch (Exception pE) {
            // Failures in the query or the update are only logged, and the row keeps its previous
            // values.
            Log.i("Pedo", "PedoDataManager updateRecord  failed!!", pE);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
