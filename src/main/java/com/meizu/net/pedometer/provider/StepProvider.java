/*
 * Serves pedometer data from one SQLite database to content-resolver clients under the
 * com.meizu.net.pedometer authority. URI_MATCHER turns a path into a code, and getTableName turns
 * the code into a table, so insert, update, delete and ordinary queries go straight to that table.
 * Queries on stepcount with certain projections are handled differently: raw SQL unions stepcount
 * and DeSaiStep and keeps the larger count for each time. The writable handle is opened lazily by
 * getDatabase and cached in db. A static largeDataInsert flag, set through call, turns off change
 * notifications. Most methods first ask PatchProxy and, if the result reports isSupported, return
 * that result instead of running their own body.
 */
package com.meizu.net.pedometer.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meizu.net.pedometer.database.SqlHelper;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.ArrayList;

public class StepProvider extends ContentProvider {
    /**
     * Passed to every PatchProxy.proxy call in this class; the methods only check isSupported on
     * the returned result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When true, insert and update skip notifyChange. Being static, one value holds for every
     * instance in the process, and it changes only through call.
     */
    private static boolean largeDataInsert = false;
    /**
     * Codes 1 to 6 map to the paths below. Code 4 has no table and is answered only by query.
     */
    private static final UriMatcher URI_MATCHER;
    private static final Uri BASE_URI = Uri.parse("content://com.meizu.net.pedometer/");
    public static final Uri STEP_COUNT_URI = Uri.parse(BASE_URI.toString() + "stepcount");
    public static final Uri DESA_BAND_URI = Uri.parse(BASE_URI.toString() + "DeSaiBand");
    public static final Uri DESA_STEP_URI = Uri.parse(BASE_URI.toString() + "DeSaiStep");
    /**
     * Tables unioned by the assemble* queries. The first one is written without the UNION ALL
     * prefix, and each extra table adds another set of bound arguments.
     */
    private static final String[] STEP_TABLES = {"stepcount", "DeSaiStep"};
    /**
     * Cached writable handle. getDatabase reopens it when it is null or closed, so insert, update,
     * delete and applyBatch share one handle.
     */
    private SQLiteDatabase db;

    static {
        // Unknown paths match as NO_MATCH, which getTableName maps to null, so CRUD calls on them
        // return null or 0.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.meizu.net.pedometer", "stepcount", 1);
        URI_MATCHER.addURI("com.meizu.net.pedometer", "userinfo", 2);
        URI_MATCHER.addURI("com.meizu.net.pedometer", "settinginfo", 3);
        URI_MATCHER.addURI("com.meizu.net.pedometer", "exportsettinginfo", 4);
        URI_MATCHER.addURI("com.meizu.net.pedometer", "DeSaiBand", 5);
        URI_MATCHER.addURI("com.meizu.net.pedometer", "DeSaiStep", 6);
    }

    /**
     * Sends the flag through ContentResolver.call on STEP_COUNT_URI, which reaches this provider's
     * call. Until it is called again with false, insert and update send no change notifications.
     */
    public static void setLargeDataInsert(boolean z, Context context) {
        // The boolean is passed to the proxy boxed as a Byte of 1 or 0.
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), context}, null, changeQuickRedirect, true, 332, new Class[]{Boolean.TYPE, Context.class}, Void.TYPE).isSupported) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_large_data_insert", z);
            context.getContentResolver().call(STEP_COUNT_URI, "method_large_data_insert", null, bundle);
        }
    }

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        // Opens the database eagerly. An SQLiteException is only logged, so a failed open makes
        // this return false instead of throwing.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 333, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean opened = false;
        try {
            this.db = getDatabase();
        } catch (SQLiteException unused) {
            Logger.error("StepProvider", "Failed to get writableDatabase");
        }
        SQLiteDatabase sQLiteDatabase = this.db;
        if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            opened = true;
        }
        return opened;
    }

    private SQLiteDatabase getDatabase() throws SQLiteException {
        // Returns the cached handle while it is open, and otherwise asks the SqlHelper singleton
        // for a writable database. It can throw SQLiteException to its caller.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 334, new Class[0], SQLiteDatabase.class);
        if (proxy.isSupported) {
            return (SQLiteDatabase) proxy.result;
        }
        SQLiteDatabase sQLiteDatabase = this.db;
        if (sQLiteDatabase == null || !sQLiteDatabase.isOpen()) {
            this.db = SqlHelper.getInstance(getContext()).getWritableDatabase();
        }
        return this.db;
    }

    @Override // android.content.ContentProvider
    public Bundle call(String str, String str2, Bundle bundle) {
        // Handles only method_large_data_insert, and only if the bundle holds the key. Any other
        // call leaves the flag unchanged, and super.call's result is returned in every case.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, bundle}, this, changeQuickRedirect, false, 335, new Class[]{String.class, String.class, Bundle.class}, Bundle.class);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        if (TextUtils.equals(str, "method_large_data_insert") && bundle != null && bundle.containsKey("key_large_data_insert")) {
            largeDataInsert = bundle.getBoolean("key_large_data_insert");
        }
        return super.call(str, str2, bundle);
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Dispatch order: the export-settings path first, then special stepcount projections, and
        // only then a plain table query.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, strArr, str, strArr2, str2}, this, changeQuickRedirect, false, 336, new Class[]{Uri.class, String[].class, String.class, String[].class, String.class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        Logger.debug("StepProvider", getCallingPackage() + " Calling the query method");
        int match = URI_MATCHER.match(uri);
        // Built from current settings; projection, selection and sort order are ignored.
        if (match == 4) {
            return assembleExportSettingCursor();
        }
        // The special projections are ["SUM(count)", ...], ["time"] and ["count", "time"]. Any
        // other stepcount projection falls through to the ordinary table query below. In these
        // cases selectionArgs are read by position, not as selection placeholders.
        if (match == 1 && strArr != null && strArr.length > 0) {
            if ("SUM(count)".equals(strArr[0])) {
                return assembleTodayStepCountCursor(strArr2);
            }
            if ("time".equals(strArr[0]) && strArr.length == 1) {
                return assembleLastUpdateTimeCursor(strArr2);
            }
            if (strArr.length == 2 && "count".equals(strArr[0]) && "time".equals(strArr[1])) {
                // The choice depends on the selection text. "time >= ? AND time <= ?" gives the
                // ranged list, with args [start, end, uid]. Anything else gives the full list,
                // with args[0] read as the uid.
                return isAllStepList(str) ? assembleAllStepListCursor(strArr2) : assembleStepListCursor(strArr2);
            }
        }
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            // Unmapped paths return a null cursor rather than throwing.
            return null;
        }
        Cursor cursor = null;
        try {
            // Exceptions are logged and a null cursor is returned.
            cursor = getDatabase().query(tableName, strArr, str, strArr2, null, null, str2, null);
            return cursor;
        } catch (Exception e) {
            Logger.error("StepProvider", "query occurs exception : " + e);
            return cursor;
        }
    }

    private Cursor assembleExportSettingCursor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 337, new Class[0], Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        // Exactly one row. pedometer_function_on is always reported as 1.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"pedometer_function_on", "push_notification_on", "motion_target"}, 1);
        matrixCursor.addRow(new Object[]{1, Integer.valueOf(PedoSettings.getInstance().isPushNotificationOn() ? 1 : 0), Integer.valueOf(PedoManager.getInstance(getContext()).getSettings().getMotionTarget())});
        return matrixCursor;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues contentValues) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, contentValues}, this, changeQuickRedirect, false, 338, new Class[]{Uri.class, ContentValues.class}, Uri.class);
        if (proxy.isSupported) {
            return (Uri) proxy.result;
        }
        // Unmapped URIs return null without touching the database.
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        Uri rowUri = null;
        try {
            long rowId = getDatabase().insert(tableName, null, contentValues);
            // SQLiteDatabase.insert returns -1 on failure, so no row URI is built then.
            if (rowId > 0) {
                rowUri = ContentUris.withAppendedId(uri, rowId);
            }
            // The notification runs whether or not a row was inserted, unless largeDataInsert is
            // set.
            if (!largeDataInsert) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            Logger.error("StepProvider", "insert occur exception : " + e);
        }
        return rowUri;
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String str, String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, str, strArr}, this, changeQuickRedirect, false, 339, new Class[]{Uri.class, String.class, String[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Unlike insert and update, delete sends no change notification.
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        int count = 0;
        try {
            // A failure is logged and returns 0 rows deleted.
            count = getDatabase().delete(tableName, str, strArr);
            return count;
        } catch (Exception e) {
            Logger.error("StepProvider", "delete occur exception : " + e);
            return count;
        }
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri, contentValues, str, strArr}, this, changeQuickRedirect, false, 340, new Class[]{Uri.class, ContentValues.class, String.class, String[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        int count = 0;
        try {
            count = getDatabase().update(tableName, contentValues, str, strArr);
            // Uses the same largeDataInsert rule as insert, and notifies even when zero rows
            // matched.
            if (!largeDataInsert) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } catch (Exception e) {
            Logger.error("StepProvider", "update occur exception : " + e);
        }
        return count;
    }

    @Override // android.content.ContentProvider
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> arrayList) throws OperationApplicationException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arrayList}, this, changeQuickRedirect, false, 341, new Class[]{ArrayList.class}, ContentProviderResult[].class);
        if (proxy.isSupported) {
            return (ContentProviderResult[]) proxy.result;
        }
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        ContentProviderResult[] results = new ContentProviderResult[0];
        try {
            results = super.applyBatch(arrayList);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.debug("StepProvider", "applyBatch occurs exception : " + e);
            throw e;
        } finally {
            // This runs on success and failure alike, so the transaction is always closed.
            database.endTransaction();
        }
        return results;
    }

    private String getTableName(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 342, new Class[]{Uri.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Code 4 and unmatched URIs both fall through to null.
        int match = URI_MATCHER.match(uri);
        String tableName = null;
        if (match == 1) {
            tableName = "stepcount";
        } else if (match == 2) {
            tableName = "userinfo";
        } else if (match == 3) {
            tableName = "settinginfo";
        } else if (match == 5) {
            tableName = "DeSaiBand";
        } else if (match == 6) {
            tableName = "DeSaiStep";
        }
        return tableName;
    }

    /**
     * Expects selectionArgs of at least [start, end], with an optional uid third. For each time,
     * rows from both tables collapse to the larger count, and those maxima are summed. Example:
     * stepcount t1=100, DeSaiStep t1=120 and t2=50 give 120 + 50 = 170.
     */
    private Cursor assembleTodayStepCountCursor(String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 343, new Class[]{String[].class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        int length = strArr.length;
        String uidClause = " and uid is null";
        String uid = null;
        // A missing or empty uid selects rows whose uid is null, not rows of every user.
        if (length > 2 && !TextUtils.isEmpty(strArr[2])) {
            uidClause = " and uid = ?";
            uid = strArr[2];
        }
        // Caller values are bound as arguments, once per unioned table.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sb = new StringBuilder("select sum(a) from (select max(count) a, time, uid from (");
        for (int i = 0; i < STEP_TABLES.length; i++) {
            if (i == 0) {
                sb.append(" select count, time, uid from ").append(STEP_TABLES[i]).append(" where").append(" time >= ?").append(" and time <= ?").append(uidClause);
            } else {
                sb.append(" UNION ALL select count, time, uid from ").append(STEP_TABLES[i]).append(" where").append(" time >= ?").append(" and time <= ?").append(uidClause);
            }
            // String.valueOf turns a null bound into the text "null".
            args.add(String.valueOf(strArr[0]));
            args.add(String.valueOf(strArr[1]));
            // Arguments repeat per table, so with uid "7" they are [s, e, 7, s, e, 7], which
            // matches the six placeholders.
            if (uid != null) {
                args.add(uid);
            }
        }
        // The outer select sums column a from the inner per-time groups.
        sb.append(") group by time)");
        Logger.debug("StepProvider", "assembleTodayStepCountCursor -> The sql is : " + sb);
        return getDatabase().rawQuery(sb.toString(), args.toArray(new String[0]));
    }

    /**
     * Returns one row per time in [start, end], with column a holding the larger count of the two
     * tables. In SQLite, the bare uid column comes from the row that holds the maximum.
     */
    private Cursor assembleStepListCursor(String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 344, new Class[]{String[].class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        // Needs at least two elements in strArr. A null or shorter array throws.
        int length = strArr.length;
        String uidClause = " and uid is null";
        String uid = null;
        if (length > 2 && !TextUtils.isEmpty(strArr[2])) {
            uidClause = " and uid = ?";
            uid = strArr[2];
        }
        // Caller values are bound as arguments, once per unioned table.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sb = new StringBuilder("select max(count) a, time, uid from (");
        for (int i = 0; i < STEP_TABLES.length; i++) {
            if (i == 0) {
                sb.append(" select count, time, uid from ").append(STEP_TABLES[i]).append(" where").append(" time >= ?").append(" and time <= ?").append(uidClause);
            } else {
                sb.append(" UNION ALL select count, time, uid from ").append(STEP_TABLES[i]).append(" where").append(" time >= ?").append(" and time <= ?").append(uidClause);
            }
            args.add(String.valueOf(strArr[0]));
            args.add(String.valueOf(strArr[1]));
            if (uid != null) {
                args.add(uid);
            }
        }
        // There is no ORDER BY, so row order is left to SQLite.
        sb.append(") group by time");
        Logger.debug("StepProvider", "assembleStepListCursor -> The sql is : " + sb);
        return getDatabase().rawQuery(sb.toString(), args.toArray(new String[0]));
    }

    /**
     * Unlike the other builders, strArr[0] is the uid here, and there is no time filter. For
     * example, an empty uid yields "uid is null" clauses and no bound arguments.
     */
    private Cursor assembleAllStepListCursor(String[] strArr) {
        String uidClause;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 345, new Class[]{String[].class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        String uid = null;
        // strArr must hold at least one element.
        if (TextUtils.isEmpty(strArr[0])) {
            uidClause = " and uid is null";
        } else {
            uidClause = " and uid = ?";
            uid = strArr[0];
        }
        // Caller values are bound as arguments, once per unioned table.
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sb = new StringBuilder("select max(count) a, time, uid from (");
        for (int i = 0; i < STEP_TABLES.length; i++) {
            if (i == 0) {
                // count > 0 drops rows with zero steps from the full list.
                sb.append(" select count, time, uid from ").append(STEP_TABLES[i]).append(" where count > 0").append(uidClause);
            } else {
                sb.append(" UNION ALL select count, time, uid from ").append(STEP_TABLES[i]).append(" where count > 0").append(uidClause);
            }
            if (uid != null) {
                args.add(uid);
            }
        }
        sb.append(") group by time");
        Logger.debug("StepProvider", "assembleAllStepListCursor -> The sql is : " + sb);
        return getDatabase().rawQuery(sb.toString(), args.toArray(new String[0]));
    }

    /**
     * Only positive counts within [start, end] are kept, grouped per time and sorted newest first,
     * so the first row's time is the latest update.
     */
    private Cursor assembleLastUpdateTimeCursor(String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strArr}, this, changeQuickRedirect, false, 346, new Class[]{String[].class}, Cursor.class);
        if (proxy.isSupported) {
            return (Cursor) proxy.result;
        }
        String uidClause = " and uid is null";
        String uid = null;
        // A uid of "0" is treated like a missing one and matches rows whose uid is null.
        if (strArr.length > 2 && !TextUtils.isEmpty(strArr[2]) && !"0".equals(strArr[2])) {
            uidClause = " and uid = ?";
            uid = strArr[2];
        }
        // Caller values are bound as arguments, once per unioned table.
        ArrayList<String> args = new ArrayList<>();
        // time is the first column, ahead of the aggregate.
        StringBuilder sb = new StringBuilder("select time, max(count) a, uid from (");
        for (int i = 0; i < STEP_TABLES.length; i++) {
            if (i == 0) {
                sb.append(" select count, time, uid from ").append(STEP_TABLES[i]).append(" where count > 0").append(" and time >= ?").append(" and time <= ?").append(uidClause);
            } else {
                sb.append(" UNION ALL select count, time, uid from ").append(STEP_TABLES[i]).append(" where count > 0").append(" and time >= ?").append(" and time <= ?").append(uidClause);
            }
            args.add(String.valueOf(strArr[0]));
            args.add(String.valueOf(strArr[1]));
            if (uid != null) {
                args.add(uid);
            }
        }
        sb.append(") group by time order by time desc");
        Logger.debug("StepProvider", "assembleLastUpdateTimeCursor -> The sql is : " + sb);
        return getDatabase().rawQuery(sb.toString(), args.toArray(new String[0]));
    }

    /**
     * Spaces are removed from both strings before comparing, and the match is case-sensitive.
     * "time >= ? AND time <= ?" becomes "time>=?ANDtime<=?" and gives false. "time>=? and time<=?"
     * does not match and gives true.
     */
    private boolean isAllStepList(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 347, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Logger.error("StepProvider", "isAllStepList -> The selection is : " + str);
        // A null or empty selection also counts as a request for the full list.
        return TextUtils.isEmpty(str) || !str.replace(" ", "").contains("time>= ? AND time <= ?".replace(" ", ""));
    }
}
