/*
 * Stores hourly step counts and wristband data through the app's content provider, and drives
 * synchronization with the server. Sensor callers create and extend hourly rows through
 * insertNewRecord, updateRecord, hasRecord and getLastHourEndValue. Rows carry status 0 until
 * uploaded, and status 1 once marked synced or pulled from the server. Sync, DeSai and bracelet
 * requests are wrapped in records and posted to a private HandlerThread as MSG_VERIFY_TOKEN;
 * verifyToken re-posts each one under its own code with the access token as its label. The static
 * sUID, set by onLoginSuccess, scopes most queries to the current user, or to rows whose uid is
 * null.
 */
package com.meizu.net.pedometer.dao;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.database.DeSaiBand;
import com.meizu.net.pedometer.database.StepCount;
import com.meizu.net.pedometer.network.NetWorkManager;
import com.meizu.net.pedometer.network.ResultListener;
import com.meizu.net.pedometer.provider.StepProvider;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.PreferenceHelper;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometer.util.TimeFormatter;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.ProfileManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.manager.model.PedoProfile;
import com.meizu.net.pedometerprovider.manager.model.StepRecord;
import com.meizu.net.pedometerprovider.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Manager for local step count statistics store.
 */
public class PedometerDataManager {
    /**
     * Lazily created singleton. It is volatile so that the double-checked locking in getInstance
     * hands other threads a fully constructed instance.
     */
    private static volatile PedometerDataManager sPedometerDataManager;
    
    private static final String TAG = "PedometerDataManager";

    /**
     * The message codes are distinct bit values. sMsgMap maps each code to its name, and is used
     * only for the log line in handleMessage.
     */
    private static final int MSG_VERIFY_TOKEN = 1;
    private static final int MSG_DO_SYNC = 1 << 1;
    private static final int MSG_GET_BRACELET_BRAND = 1 << 2;
    private static final int MSG_SYNC_DESAI = 1 << 3;

    private static final int TOKEN_VERIFY_MAX_COUNT = 1;

    private static SparseArray<String> sMsgMap = new SparseArray<>();

    static {
        sMsgMap.put(MSG_VERIFY_TOKEN, "MSG_VERIFY_TOKEN");
        sMsgMap.put(MSG_DO_SYNC, "MSG_DO_SYNC");
        sMsgMap.put(MSG_GET_BRACELET_BRAND, "MSG_GET_BRACELET_BRAND");
        sMsgMap.put(MSG_SYNC_DESAI, "MSG_SYNC_DESAI");
        sUID = null;
    }

    private Context mContext;
    /**
     * Uid of the logged-in account, shared by all callers. While it is null or empty, the
     * selections below match rows whose uid is null, and insertNewRecord writes no uid.
     */
    public static String sUID;
    /**
     * Hour of the most recent accepted insert, which lets hasRecord answer without a query.
     * onLoginSuccess resets it to 0 so that an hour stored under the previous uid is not taken as
     * present.
     */
    private long sLastInsertHour = 0;
    /**
     * Holds a wall-clock time in milliseconds: the last time reportErrorValue passed its 24-hour
     * throttle. It is loaded from preferences while still 0.
     */
    private long sLastReportSensorValue = 0;

    /**
     * Handler on mHandlerThread's looper. All queued operations and the login runnable run one at
     * a time on that thread, in posting order.
     */
    private WorkHandler mWorkHandler;
    private HandlerThread mHandlerThread;

    private PedometerDataManager() {
        mContext = PedoApplication.getAppContext();
        // The thread is started before getLooper is called, and getLooper waits until the looper
        // exists, so the handler can be built right away. Nothing in this class quits the thread.
        mHandlerThread = new HandlerThread("PedometerDataManager");
        mHandlerThread.start();
        mWorkHandler = new WorkHandler(mHandlerThread.getLooper());
    }
    
    /**
     * The unsynchronized null test skips the lock after the first call. The second test inside the
     * lock stops two racing threads from each building an instance.
     */
    public static PedometerDataManager getInstance() {
        if (sPedometerDataManager == null) {
            synchronized (PedometerDataManager.class) {
                if (sPedometerDataManager == null) {
                    sPedometerDataManager = new PedometerDataManager();
                }
            }
        }
        return sPedometerDataManager;
    }

    /**
     * insertNewRecord
     *  
     * @param time    the hour time of step count statistics
     * @param begin    the sensor value of statistics begin time
     * @param temp    the sensor value of statistics end time
     * @param count    count value in the time interval
     */
    public void insertNewRecord(long time, int begin, int temp, int count) {
        // Writes one new hourly row with status 0, marking it not yet uploaded so that
        // getLocalStepList will pick it up.
        Logger.debug(TAG, "insertNewRecord: " + time + "-" + begin + "-" + temp + "-" + count);
        // The hour is remembered only after the count passes validation, so hasRecord does not
        // report an hour whose count was rejected.
        ContentValues values = new ContentValues();
        // Counts outside 0..20000 write no row; they only pass through reportErrorValue.
        if (!isValidValue(count)) {
            Logger.debug(TAG, "invalid count:" + count);
            reportErrorValue(count);
            return;
        } else {
            sLastInsertHour = time;
            values.put("time", time);
            values.put("begin", begin);
            values.put("temp", temp);
            values.put("count", count);
            values.put("status", 0);
            // With no logged-in uid the uid column is not written here. onLoginSuccess later gives
            // this account's uid to rows whose uid is null.
            if (!TextUtils.isEmpty(sUID)) {
                values.put("uid", sUID);
            }
        }
        // Provider failures are logged and swallowed, so the caller gets no signal.
        try {
            mContext.getContentResolver().insert(StepProvider.STEP_COUNT_URI, values);
        } catch (Exception e) {
            Logger.logWithStackTrace(TAG, "insertNewRecord failed!! ", e);
        }
    }

    /**
     * updateRecord
     *  
     * @param time    the time of step count statistics record with value to be changed
     * @param temp    the new sensor value of statistics end time
     */
    public synchronized void updateRecord(long time, int temp) {
        // Recomputes an existing hour's count from the stored begin value and the new end reading
        // temp, then rewrites the row with status 0 so it is uploaded again. The method is
        // synchronized, like the two bulk writers, so these read-then-write steps on the singleton
        // do not interleave with each other.
        int begin, sum;
        String selects, selectUid;

        if (TextUtils.isEmpty(sUID)) {
            selectUid = " uid is null";
        } else {
            selectUid = " uid = " + sUID;
        }
        // Selects this hour's row for the current uid, or for a null uid when nobody is logged in.
        // The same selection is reused for the update below.
        selects = "time = ? AND" + selectUid;

        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(StepProvider.STEP_COUNT_URI,
                    new String[]{"time", "begin", "temp", "count"}, 
                            selects, new String[]{String.valueOf(time)}, null);
            if (cursor == null) {
                Logger.debug(TAG, "updateRecord cursor is null, return !");
                return;
            }
            // An empty result means the hour was never inserted, for example because its count was
            // rejected, so nothing is updated.
            cursor.moveToFirst();
            if(cursor.getCount() <= 0) {
                return;
            }
            begin = cursor.getInt(1);
            sum = temp - begin;
            int count = cursor.getInt(3);
            // A difference smaller than the stored count means the reading dropped below begin +
            // count. Setting begin to -count makes the new total the old count plus the new
            // reading. Example: begin 1000, count 300 and temp 50 give sum -950, so begin becomes
            // -300 and sum becomes 350.
            if (sum < count) {
                Logger.debug(TAG, "updateRecord: " + temp + " " + begin + " " + count);
                begin = -count;
                sum = temp - begin;
            }

            // An out-of-range total leaves the stored row unchanged.
            if (!isValidValue(sum)) {
                Logger.debug(TAG, "invalid sum:" + sum);
                reportErrorValue(sum);
                return;
            }
            ContentValues values = new ContentValues();
            values.put("time", time);
            values.put("begin", begin);
            values.put("temp", temp);
            values.put("count", sum);
            values.put("status", 0);

            mContext.getContentResolver().update(StepProvider.STEP_COUNT_URI,
                    values, selects, new String[]{String.valueOf(time)});
        } catch (Exception e) {
            Logger.info(TAG, "updateRecord failed!! " + Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * syncServerData
     *  
     * @param list    the step records fetched from server
     * @param uid    the uid of the records
     */
    public synchronized void syncServerData(List<StepRecord> list, String uid) {
        // The batch is bracketed by setLargeDataInsert(true) and setLargeDataInsert(false). Each
        // return path, including the null-cursor one, sets the flag back to false.
        StepProvider.setLargeDataInsert(true, mContext);
        long time = System.currentTimeMillis();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Loads the hours already stored for this uid, so that server records for hours that
            // exist locally are skipped and the local rows are kept.
            cursor = mContext.getContentResolver().query(StepProvider.STEP_COUNT_URI,
                    new String[]{"time", "count"},
                    "uid = ?",
                    new String[]{uid}, null);
            if (cursor != null) {
                LongSparseArray<Integer> dbList = new LongSparseArray<>();
                while (cursor.moveToNext()) {
                    dbList.put(cursor.getLong(0), cursor.getInt(1));
                }
                for (StepRecord record : list) {
                    // Server records are inserted with status 1, so they are not uploaded again,
                    // and with no begin or temp. Counts outside 0..20000 are skipped.
                    if (dbList.indexOfKey(record.getTime()) < 0 && isValidValue(record.getCount())) {
                        ContentValues values = new ContentValues();
                        values.put("time", record.getTime());
                        values.put("count", record.getCount());
                        values.put("status", 1);
                        values.put("uid", uid);
                        // withYieldAllowed lets the provider yield its transaction to other work
                        // between operations during a long batch.
                        ContentProviderOperation operation = ContentProviderOperation
                                .newInsert(StepProvider.STEP_COUNT_URI)
                                .withValues(values)
                                .withYieldAllowed(true)
                                .build();
                        operations.add(operation);
                    }
                }
            } else {
                Logger.debug(TAG, "syncServerData cursor is null, return !");
                StepProvider.setLargeDataInsert(false, mContext);
                return;
            }
        } catch (Exception e) {
            Logger.error(TAG, "syncServerData occurs exception : " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // This also runs when the query threw. The batch then holds only the operations built
        // before the exception, possibly none.
        try {
            mContext.getContentResolver().applyBatch("com.meizu.net.pedometer", operations);
        } catch (Exception e) {
            Logger.error(TAG, "syncServerData applyBatch occurs exception : " + e);
        }
        StepProvider.setLargeDataInsert(false, mContext);
        // Type 1 tells PedoManager that server step data changed; saveDeSaiData sends type 2.
        notifyStepChanged(1);
        Logger.debug(TAG, "syncServerData spend time: " + (System.currentTimeMillis() - time));
    }

    /**
     * saveDeSaiData
     *
     * @param list    the DeSai band step records
     * @param uid    the uid of the records
     * @param mac    the mac of the band
     */
    public synchronized void saveDeSaiData(List<StepRecord> list, String uid, String mac) {
        // Same merge as syncServerData, but against the DeSai step table and keyed by both uid and
        // band mac. Each band's hours are therefore deduplicated separately, and the rows get no
        // status value.
        StepProvider.setLargeDataInsert(true, mContext);
        long time = System.currentTimeMillis();
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(StepProvider.DESA_STEP_URI,
                    new String[]{"time", "count"},
                    "uid = ? and mac = ?",
                    new String[]{uid, mac}, null);
            if (cursor != null) {
                LongSparseArray<Integer> dbList = new LongSparseArray<>();
                while (cursor.moveToNext()) {
                    dbList.put(cursor.getLong(0), cursor.getInt(1));
                }
                for (StepRecord record : list) {
                    if (dbList.indexOfKey(record.getTime()) < 0 && isValidValue(record.getCount())) {
                        ContentValues values = new ContentValues();
                        values.put("time", record.getTime());
                        values.put("count", record.getCount());
                        values.put("uid", uid);
                        values.put("mac", mac);
                        ContentProviderOperation operation = ContentProviderOperation
                                .newInsert(StepProvider.DESA_STEP_URI)
                                .withValues(values)
                                .withYieldAllowed(true)
                                .build();
                        operations.add(operation);
                    }
                }
            } else {
                Logger.error(TAG, "syncDeSaiDataImpl the cursor is null, return.");
                StepProvider.setLargeDataInsert(false, mContext);
                return;
            }
        } catch (Exception e) {
            Logger.error(TAG, "syncServerData occurs exception : " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            mContext.getContentResolver().applyBatch("com.meizu.net.pedometer", operations);
        } catch (Exception e) {
            Logger.error(TAG, "syncServerData applyBatch occurs exception : " + e);
        }
        StepProvider.setLargeDataInsert(false, mContext);
        notifyStepChanged(2);
        Logger.debug(TAG, "syncServerData spend time: " + (System.currentTimeMillis() - time));
    }

    // notify to pedometer manager
    private void notifyStepChanged(int type){
        PedoManager manager = PedoManager.getInstance(PedoApplication.getAppContext());
        manager.notifyStepChanged(type);
    }

    /**
     * updateLocalRecord
     *  
     * @param list    the list fetch from local database, to be uploaded to server
     */
    public void updateLocalRecord(List<StepCount> list) {
        // Marks uploaded rows as synced by setting status 1 across the whole time span from the
        // first to the last element. The list must therefore be in ascending time order, as
        // getLocalStepList returns it. Every row of sUID inside that span is marked, including
        // count-0 rows that getLocalStepList left out.
        long time = System.currentTimeMillis();
        if (list == null || 0 == list.size()) {
            return;
        }
        long startTime = list.get(0).getTime();
        long endTime = list.get(list.size() - 1).getTime();
        Logger.debug(TAG, "updateLocalRecord begin time: " + startTime + ", end time: " + endTime);
        ContentValues values = new ContentValues();
        values.put("status", 1);
        try {
            mContext.getContentResolver().update(StepProvider.STEP_COUNT_URI, values,
                    "uid = ? AND time >= ? AND time <= ?",
                    new String[]{sUID, String.valueOf(startTime), String.valueOf(endTime)});
        } catch (Exception e) {
            Logger.logWithStackTrace(TAG, "updateLocalRecord failed!! ", e);
        }
        Logger.debug(TAG, "updateLocalRecord spend time: " + (System.currentTimeMillis() - time) + " listSize: " + list.size());
    }

    /**
     * hasRecord
     *  
     * @param time    the time of statistics record to be queried for existing in database
     * @return    true if the record is in database, otherwise return false
     */
    public boolean hasRecord(long time) {
        // Fast path: the hour last accepted by insertNewRecord is known to exist without asking
        // the provider.
        if (sLastInsertHour == time) {
            return true;
        }
        boolean result = false;
        Cursor cursor = null;
        try {
            String selects, selectUid;
            if (TextUtils.isEmpty(sUID)) {
                selectUid = " uid is null";
            } else {
                selectUid = " uid = " + sUID;
            }
            selects = "time = ? AND" + selectUid;

            cursor = mContext.getContentResolver().query(StepProvider.STEP_COUNT_URI, 
                    new String[]{"time", "begin", "temp", "count", "uid"},
                    selects, new String[]{String.valueOf(time)}, null);
            // A null cursor and a query exception both give false, which callers see as "not
            // recorded".
            if (cursor != null) {
                result = cursor.getCount() > 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, "hasRecord occurs exception : " + Log.getStackTraceString(e));
            result = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * getLocalStepList
     *  
     * @return    return the list which is to be uploaded to server
     */
    public List<StepCount> getLocalStepList() {
        // Returns null when no user is logged in, and an empty list when the query fails or finds
        // nothing.
        if (TextUtils.isEmpty(sUID)) {
            return null;
        }
        long time = System.currentTimeMillis();
        List<StepCount> stepCountList = new ArrayList<StepCount>();
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(StepProvider.STEP_COUNT_URI, 
                    new String[]{"time", "begin", "temp", "count", "uid"},
                    "status = ? AND uid = ?",
                    new String[]{String.valueOf(0), sUID},
                    "time ASC LIMIT 4998");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    StepCount stepCount = new StepCount();
                    stepCount.setTime(cursor.getLong(0));
                    stepCount.setBegin(cursor.getInt(1));
                    stepCount.setTemp(cursor.getInt(2));
                    stepCount.setCount(cursor.getInt(3));
                    stepCount.setUid(cursor.getString(4));
                    // Zero-count hours are not uploaded. They keep status 0 unless a later
                    // updateLocalRecord span covers them.
                    if (stepCount.getCount() != 0) {
                        stepCountList.add(stepCount);
                    }
                }
                Logger.debug(TAG, "getLocalStepList spend time: " 
                        + (System.currentTimeMillis() - time));
            }
        } catch (Exception e) {
            Logger.error(TAG, "getLocalStepList occurs exception : " + Log.getStackTraceString(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stepCountList;
    }

    /**
     * onLoginSuccess
     *  
     * @param context    the context of android env
     * @param listener    the listener for user info request
     */
    public void onLoginSuccess(final Context context, final ResultListener listener) {
        // An account without a uid is reported to the listener as 10001, the same code manualSync
        // and doSyncImpl use when the uid is empty.
        Logger.debug(TAG, "onLoginStatusChanged: ");
        PedoManager manager = PedoManager.getInstance(context);
        final PedoAccount account = manager.getAccount();
        if (TextUtils.isEmpty(account.getUid())) {
            if (listener != null) {
                listener.onResult(account, 10001);
            }
            return;
        }
        // Set on the caller's thread before the posted work runs, so inserts made from now on
        // already carry the uid.
        sUID = account.getUid();
        sLastInsertHour = 0;
        // save uid to provider
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("uid", account.getUid());
                try {
                    context.getContentResolver().update(StepProvider.STEP_COUNT_URI, values, "uid is null" , null);
                } catch (Exception e) {
                    Logger.logWithStackTrace(TAG, "onLoginSuccess update failed!! ", e);
                }
                Logger.info(TAG, "Save uid to ContentProvider");
                // save uid to profile
                PedoProfile pedoProfile = ProfileManager.getInstance(context).getProfile();
                pedoProfile.setUid(account.getUid());
                ProfileManager.getInstance(context).saveProfile(pedoProfile);

                // Makes the next doSyncImpl pull the server's step history. The sync queued below
                // is a manual one (autoSync false), so it also pulls user info.
                SyncPrefs.setStepDataPull(true);
                SyncPrefs.setLastUidKeyPre(account.getUid());
                doSyncOperation(listener, context, false);
            }
        });
    }

    /**
     * manualSync
     *  
     * @param listener    the listener for user info request
     * @param context    the context of android env
     */
    public void manualSync(ResultListener listener, Context context) {
        // Checks the account before queuing so that a missing uid is reported at once. Passing
        // autoSync false means user info is pulled and the DeSai band sync may run.
        Logger.debug(TAG, "manualSync");
        PedoManager manager = PedoManager.getInstance(mContext);
        PedoAccount account = manager.getAccount();
        if (account == null || TextUtils.isEmpty(account.getUid())) {
            listener.onResult(account, 10001);
            return;
        }
        doSyncOperation(listener, context, false);
    }

    /**
     * Packs the arguments into a ContextStateRecord and queues it behind token verification.
     * doSyncImpl then runs on the worker thread with the token as its label.
     */
    private void doSyncOperation(ResultListener listener, Context context, boolean autoSync) {
        ContextStateRecord record = new ContextStateRecord();
        record.setCode(MSG_DO_SYNC);
        record.setListener(listener);
        record.setContext(context);
        record.setAutoSync(autoSync);
        handleOperation(record);
    }

    private void doSyncImpl(ResultListener listener, Context context, boolean isAutoSync, String label) {
        // Nothing is sent while the policy dialog still has to be shown, and the listener is not
        // called in that case.
        if (PolicyDialogs.shouldShowCtaDialog(context)) {
            Logger.debug(TAG, "doSyncImpl ignored by CTA.");
            return;
        }

        Logger.debug(TAG, "doSync: isTimeTask = " + isAutoSync);
        PedoManager manager = PedoManager.getInstance(context);
        PedoAccount account = manager.getAccount();
        if (TextUtils.isEmpty(account.getUid())) {
            if (listener != null) {
                listener.onResult(account, 10001);
            }
            Logger.debug(TAG, "doSync: return");
            return;
        }

        // Local profile changes take priority: they are pushed, and only when there are none is
        // the server profile pulled.
        if (SyncPrefs.isUserInfoChanged(context)) {
            NetWorkManager.getInstance().pushUserInfo(account, label);
            Logger.debug(TAG, "doSync: pushUserInfo");
        } else {
            Logger.debug(TAG, "doSync: pullUserInfo");
            if (!isAutoSync) {// pull user info only on manual sync
                NetWorkManager.getInstance().pullUserInfo(label, listener);
            }
        }

        // When the flag set at login is on, the server's step data is pulled before the push
        // below.
        if (SyncPrefs.isStepDataPull()) {
            NetWorkManager.getInstance().pullStepData(label);
        }

        // Do this no matter push userInfo success or not
        NetWorkManager.getInstance().pushStepData(label, isAutoSync, listener);

        // sync DeSai band steps on manual sync, at most once every 3 min
        if (!isAutoSync && (System.currentTimeMillis() - SyncPrefs.getLastSyncDesaiTime(sUID)) > SYNC_DESAI_PERIOD) {
            syncDeSaiDataImpl(context, label);
        }
    }

    /**
     * getLastHourEndValue
     *  
     * @param time    the hour time whose previous recorded hour is queried from database
     * @return        the sensor value at the end of the last recorded hour before it, return -1 if there is none
     */
    public long getLastHourEndValue(long time) {
        // Scans every earlier row of the current uid in ascending time and keeps only rows whose
        // begin is nonzero. It returns the temp of the last kept row, the end reading of the
        // latest such hour. It returns -1 when no row is kept, when that temp is 0, when the
        // cursor is null, or when the query throws.
        long result = -1;
        Cursor cursor = null;
        try {
            String selects, selectUid;
            if (TextUtils.isEmpty(sUID)) {
                selectUid = " uid is null";
            } else {
                selectUid = " uid = " + sUID;
            }
            selects = "time < ? AND" + selectUid;

            cursor = mContext.getContentResolver().query(StepProvider.STEP_COUNT_URI, 
                    new String[]{"time", "begin", "temp", "count", "uid"},
                    selects, new String[]{String.valueOf(time)}, "time ASC");
            if (cursor == null) {
                return -1;
            }
            List<StepCount> stepCountList = new ArrayList<>();
            while (cursor.moveToNext()) {
                StepCount stepCount = new StepCount();
                stepCount.setTemp(cursor.getInt(2));
                if (cursor.getInt(1) != 0) {
                    stepCountList.add(stepCount);
                }
            }
            if (stepCountList.size() >= 1 && stepCountList.get(stepCountList.size() - 1).getTemp() != 0) {
                result = stepCountList.get(stepCountList.size() - 1).getTemp();
            }
        } catch (Exception e) {
            Logger.error(TAG, "getLastHourEndValue occurs exception : " + e);
            result = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * checkUserRegistered
     * @param label    the label passed to the request
     */
    public void checkUserRegistered(String label) {
        NetWorkManager.getInstance().checkUserRegistered(label);
    }

    /**
     * Throttles to one pass per 24 hours. The in-memory time is loaded from preferences while it
     * is 0, and a time within 24*3600*1000 ms of now returns early. Otherwise the method only
     * stores the current time, both in memory and in preferences.
     */
    private void reportErrorValue(int value) {
        if (sLastReportSensorValue == 0) {
            sLastReportSensorValue = PreferenceHelper.getInstance().useDefaultName().getPreferences().getLong("last_report_sensor_time", 0);
        }
        if (System.currentTimeMillis() - sLastReportSensorValue < 24 * 3600 * 1000) {
            return;
        }
        sLastReportSensorValue = System.currentTimeMillis();
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putLong("last_report_sensor_time", sLastReportSensorValue).apply();
    }

    /**
     * pushStepDataIfNeed
     *  
     * @param context    the context of android env
     */
    public void pushStepDataIfNeed(Context context) {
        // Entry point for automatic sync, checked against the same policy dialog gate as
        // doSyncImpl.
        if (PolicyDialogs.shouldShowCtaDialog(context)) {
            Logger.info(TAG, "pushStepDataIfNeed ignored by CTA");
            return;
        }

        long lastTime = SyncPrefs.getLastSyncTime();
        // A sync is queued when none has happened yet (lastTime 0), when the clock is now earlier
        // than the last sync, or when more than SYNC_PERIOD has passed. Example: a sync 25 hours
        // ago gives 90,000,000 ms, which is above 86,400,000, so an auto sync is queued.
        long curTime = System.currentTimeMillis();
        // sync step data
        if (lastTime == 0 || (curTime - lastTime) < 0 || (curTime - lastTime) > SYNC_PERIOD) {
            doSyncOperation(null, context, true);
        }
        // sync DeSai band steps
        if (TimeFormatter.isDaytime() && (System.currentTimeMillis() - SyncPrefs.getLastSyncDesaiTime(sUID)) >= SYNC_DESAI_AUTO_PERIOD) {
            // This check is separate from the step-data one: during daytime, band data is pulled
            // at most once per SYNC_DESAI_AUTO_PERIOD of one hour, tracked per uid.
            syncDeSaiDataOperation(context);
        }
    }

    /**
     * Queues a band pull as a ContextRecord. After token verification the worker runs
     * syncDeSaiDataImpl.
     */
    private void syncDeSaiDataOperation(Context context) {
        Logger.info(TAG, "syncDeSaiDataOperation");
        ContextRecord record = new ContextRecord();
        record.setCode(MSG_SYNC_DESAI);
        record.setContext(context);
        handleOperation(record);
    }

    private void syncDeSaiDataImpl(Context context, String label) {
        Logger.info(TAG, "syncDeSaiDataImpl");
        // Checks the account's uid on the worker thread rather than sUID. The list from
        // getBoundList, possibly null or empty, is passed unchanged to pullDeSaiData.
        String uid = PedoManager.getInstance(context).getAccount().getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        List<DeSaiBand> bandList = getBoundList();
        NetWorkManager.getInstance().pullDeSaiData(bandList, label);
    }

    /**
     * These periods in milliseconds are 86,400,000, 180,000 and 3,600,000.
     */
    private static final long SYNC_PERIOD = 24 * 60 * 60 * 1000;//24hours, daily sync min period
    private static final long SYNC_DESAI_PERIOD = 3 * 60 * 1000;//3min, manual sync min period
    private static final long SYNC_DESAI_AUTO_PERIOD = 60 * 60 * 1000;//1hours, auto sync min period

    /**
     * With no logged-in uid this returns without calling either listener. Otherwise the query is
     * queued behind token verification and answered through the Volley listeners.
     */
    public void getBraceletBrand(Context context, String deviceModel, Response.Listener<List<DeSaiBand>> responseListener, Response.ErrorListener errorListener) {
        Logger.info(TAG, "getBraceletBrand");
        String uid = PedoManager.getInstance(context).getAccount().getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        getBraceletBrandOperation(deviceModel, responseListener, errorListener);
    }

    private void getBraceletBrandOperation(String deviceModel, Response.Listener<List<DeSaiBand>> responseListener, Response.ErrorListener errorListener) {
        BandQueryRecord record = new BandQueryRecord();
        record.setCode(MSG_GET_BRACELET_BRAND);
        record.setQueryKey(deviceModel);
        record.setSuccessCallback(responseListener);
        record.setErrorCallback(errorListener);
        handleOperation(record);
    }

    private void getBraceletBrandImpl(String label, final String deviceModel, Response.Listener<List<DeSaiBand>> responseListener, Response.ErrorListener errorListener) {
        NetWorkManager.getInstance().getBraceletBrand(label, deviceModel, responseListener, errorListener);
    }

    /**
     * Every queued operation first goes through MSG_VERIFY_TOKEN. verifyToken re-sends the same
     * record under record.getCode(), so the real work runs one or more handler turns later.
     */
    private void handleOperation(BaseRecord record) {
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(MSG_VERIFY_TOKEN, record));
    }

    /**
     * Each code is always paired with the record type built in its *Operation method, and the
     * casts in handleMessage rely on that pairing.
     */
    private class WorkHandler extends Handler {
        WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.info(TAG, "handleMessage : " + sMsgMap.get(msg.what));

            switch (msg.what) {
                case MSG_VERIFY_TOKEN:
                    verifyToken((BaseRecord) msg.obj);
                    break;
                case MSG_DO_SYNC: {
                    ContextStateRecord record = (ContextStateRecord) msg.obj;
                    doSyncImpl(record.getListener(), record.getContext(), record.isAutoSync(), record.getLabel());
                    break;
                }
                case MSG_GET_BRACELET_BRAND: {
                    BandQueryRecord record = (BandQueryRecord) msg.obj;
                    getBraceletBrandImpl(record.getLabel(), record.getQueryKey(), record.getSuccessCallback(), record.getErrorCallback());
                    break;
                }
                case MSG_SYNC_DESAI: {
                    ContextRecord record = (ContextRecord) msg.obj;
                    syncDeSaiDataImpl(record.getContext(), record.getLabel());
                    break;
                }
            }
        }
    }

    /**
     * Uses the stored access token when GET_ACCOUNTS is not granted, or when the token is
     * non-empty and not expired; the label may then be empty. Otherwise it disables account sync
     * and requests a new token. Failure reports 10002 to a sync listener or a VolleyError to a
     * bracelet query's error callback, and gives a DeSai record no callback.
     */
    private void verifyToken(final BaseRecord record) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("com_meizu_apps_pedometer_flyme", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("access_token", "");
        // && binds tighter than ||, so the condition reads: no permission, or (token present and
        // not expired).
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED || !TextUtils.isEmpty(token) && !SyncPrefs.isTokenExpired()) {
            record.setLabel(token);
            mWorkHandler.sendMessage(mWorkHandler.obtainMessage(record.getCode(), record));
        } else {
            FlymeAccountManager.getInstance().setSyncEnabled(false);

            AccountAuthHelper loginHelper = new AccountAuthHelper(null, 0, true);
            loginHelper.requestAuthToken(true, new AccountAuthHelper.AuthLoginListener() {
                @Override
                public void onAuthSuccess(FlymeAccountManager.FlymeAccessToken accessToken) {
                    Logger.error(TAG, "verifyToken onLogin");
                    // On success the record is re-posted to the work handler with the fresh token
                    // instead of running the operation inside the callback.
                    record.setLabel(accessToken.getAccessToken());
                    mWorkHandler.sendMessage(mWorkHandler.obtainMessage(record.getCode(), record));
                }

                @Override
                public void onAuthFailure(String message) {
                    Logger.error(TAG, "verifyToken error : " + message);
                    if (record instanceof ContextStateRecord && ((ContextStateRecord) record).getListener() != null) {
                        ((ContextStateRecord) record).getListener().onResult(PedoManager.getInstance(mContext).getAccount(), 10002);
                    } else if (record instanceof BandQueryRecord && ((BandQueryRecord) record).getErrorCallback() != null) {
                        ((BandQueryRecord) record).getErrorCallback().onErrorResponse(new VolleyError(message));
                    }
                }
            });
        }
    }

    /**
     * Merges the bands stored as bound (state 1) into the given list, which is changed in place
     * and returned. A band already present by equals is removed and the stored instance appended,
     * so bound bands end up after the others with the stored fields. A null query result leaves
     * the list unchanged.
     */
    public List<DeSaiBand> verifyDeviceBinding(List<DeSaiBand> list) {
        List<DeSaiBand> deviceList = queryBoundDevice();
        if (deviceList != null) {
            for (DeSaiBand deSaiBand : deviceList) {
                if (list.contains(deSaiBand)) {
                    list.remove(deSaiBand);
                    list.add(deSaiBand);
                } else {
                    list.add(deSaiBand);
                }
            }
        }
        return list;
    }

    /**
     * Returns the current uid's bands with state 1. A null cursor gives an empty list, and a
     * throwing query call gives null.
     */
    public List<DeSaiBand> queryBoundDevice() {
        Cursor cursor = null;
        List<DeSaiBand> list = null;
        try {
            String selection;
            if (TextUtils.isEmpty(sUID)) {
                selection = "uid is null AND ";
            } else {
                selection = "uid = " + sUID + " AND ";
            }
            selection = selection + "state = 1";
            Logger.debug(TAG, "The selection is : " + selection);
            cursor = mContext.getContentResolver().query(StepProvider.DESA_BAND_URI, null, selection, null, null);
            list = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                DeSaiBand band = new DeSaiBand();
                band.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                band.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                band.setState(cursor.getInt(cursor.getColumnIndex("state")));
                band.setType(cursor.getInt(cursor.getColumnIndex("type")));
                list.add(band);
            }
        } catch (Exception e) {
            Logger.error(TAG, "verifyDeviceBinding occurs exception : " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Upsert keyed by mac and the current uid. With no matching row or a null cursor it inserts
     * mac, type, uid and state; otherwise it updates only state. It returns false only when the
     * provider throws.
     */
    public boolean updateDeviceBindState(DeSaiBand band, int state) {
        Cursor cursor = null;
        try {
            String selections;
            if (TextUtils.isEmpty(sUID)) {
                selections = "mac = ? AND uid is null";
            } else {
                selections = "mac = ? AND uid = " + sUID;
            }
            cursor = mContext.getContentResolver().query(StepProvider.DESA_BAND_URI, null, selections, new String[]{band.getMac()}, null);
            ContentValues values = new ContentValues();
            values.put("state", state);
            if (cursor == null || cursor.getCount() == 0) {
                values.put("mac", band.getMac());
                values.put("type", band.getType());
                values.put("uid", sUID);
                mContext.getContentResolver().insert(StepProvider.DESA_BAND_URI, values);
            } else {
                mContext.getContentResolver().update(StepProvider.DESA_BAND_URI, values, selections, new String[]{band.getMac()});
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "updateDeviceBindState occurs exception : " + e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the band row and all its DeSai step rows using the same mac-and-uid selection. It
     * returns true even when nothing matched, and false only on an exception.
     */
    public boolean removeBand(DeSaiBand band) {
        try {
            String selections;
            if (TextUtils.isEmpty(sUID)) {
                selections = "mac = ? AND uid is null";
            } else {
                selections = "mac = ? AND uid = " + sUID;
            }
            int delete = mContext.getContentResolver().delete(StepProvider.DESA_BAND_URI, selections, new String[]{band.getMac()});
            int delete1 = mContext.getContentResolver().delete(StepProvider.DESA_STEP_URI, selections, new String[]{band.getMac()});
            Logger.debug(TAG, "delete1 = " + delete + ", delete2 = " + delete1);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "removeBand occurs exception : " + e);
            return false;
        }
    }

    // bands of the current user whose state is 1
    private List<DeSaiBand> getBoundList() {
        // Returns null on a null cursor or an exception, and syncDeSaiDataImpl forwards that null
        // as it is.
        Cursor cursor = null;
        try {
            String selection;
            if (TextUtils.isEmpty(sUID)) {
                selection = "state = ? AND uid is null";
            } else {
                selection = "state = ? AND uid = " + sUID;
            }
            cursor = mContext.getContentResolver().query(StepProvider.DESA_BAND_URI, null, selection, new String[]{String.valueOf(1)}, null);
            if (cursor == null) {
                return null;
            }
            List<DeSaiBand> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                DeSaiBand band = new DeSaiBand();
                band.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                band.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                band.setState(cursor.getInt(cursor.getColumnIndex("state")));
                band.setType(cursor.getInt(cursor.getColumnIndex("type")));
                list.add(band);
            }
            return list;
        } catch (Exception e) {
            Logger.error(TAG, "getBoundList occurs exception : " + e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * isValidValue
     *  
     * @param count    the check value
     * @return        true if the check is in valid range, otherwise return false
     */
    private boolean isValidValue(int count) {
        // Both bounds are inclusive: 0 and 20000 pass, while -1 and 20001 fail. The same check
        // guards hourly counts, updated sums and records from the server or a band.
        return count <= 20000 && count >= 0;
    }
}
