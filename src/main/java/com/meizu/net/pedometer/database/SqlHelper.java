/*
 * Opens and versions the SQLite file pedo.db through one process-wide SQLiteOpenHelper. A fresh
 * database gets every table in sInitTables rebuilt. An upgrade walks the versions one at a time
 * through upgradeDatabaseTo: version 1 rebuilds all tables and version 2 rebuilds only the two
 * version-2 tables. A downgrade rebuilds all tables through onCreate. Each method except the
 * constructor first asks PatchProxy.proxy and skips its own body when the result is marked
 * isSupported.
 */
package com.meizu.net.pedometer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class SqlHelper extends SQLiteOpenHelper {

    private static final String           TAG                      = "SqlHelper";

    private static final String           DATABASE_NAME            = "pedo.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on older files, which needs a
     * matching case in upgradeDatabaseTo.
     */
    private static final int              DB_CURRENT_VERSION       = 2;
    private static final int              DB_BASIC_VERSION         = 1;

    /**
     * These are the positions of DeSaiBand.SCHEMA and DeSaiStep.SCHEMA in sInitTables; reordering
     * the array without changing them makes upgradeToVersion2 rebuild the wrong tables.
     */
    private static final int INDEX_SCHEMA_DESAIBAND = 3;
    private static final int INDEX_SCHEMA_DESAISTEP = INDEX_SCHEMA_DESAIBAND + 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built helper to other
     * threads.
     */
    private static volatile SqlHelper sInstance;

    /**
     * Tables are rebuilt in this order; keep the version-2 entries at the indexes above.
     */
    private static final EntrySchema[] sInitTables = {
            StepCount.SCHEMA,
            UserInfo.SCHEMA,
            SettingInfo.SCHEMA,

            /** for version 2 start **/
            DeSaiBand.SCHEMA,
            DeSaiStep.SCHEMA,
            /** for version 2 end **/
    };

    private SqlHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_CURRENT_VERSION);
        Logger.debug(TAG, "DatabaseHelper(): DatabaseName=" + DATABASE_NAME);
    }

    /**
     * The context is used only by the first call, which builds the instance; later calls ignore
     * it.
     */
    public static SqlHelper getInstance(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 186, new Class[]{Context.class}, SqlHelper.class);
        if (result.isSupported) {
            return (SqlHelper) result.result;
        } else {
            if(sInstance == null){
                synchronized (SqlHelper.class){
                    if(sInstance == null){
                        sInstance = new SqlHelper(context);
                    }
                }
            }
            return sInstance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 187, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Logger.debug(TAG, "onCreate");
            createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int byversion, int toversion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(byversion), new Integer(toversion)}, this, changeQuickRedirect, false, 188, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Logger.debug(TAG, "onUpgrade");
            // Starts one below the first version to apply. Upgrading from 1 to 2: version is 1,
            // the loop raises it to 2, and only the version-2 step runs. If byversion is below 1
            // or not below toversion, version starts at 0. Then step 1 rebuilds every table, and
            // each later step up to toversion also runs.
            int version = byversion >= DB_BASIC_VERSION && byversion < toversion ? byversion : 0;
            while(++version <= toversion) {
                upgradeDatabaseTo(db, version);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int byversion, int toversion) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(byversion), new Integer(toversion)}, this, changeQuickRedirect, false, 189, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Logger.debug(TAG, "onDowngrade from version " + byversion + " to " + toversion);
            // Rebuild all tables on a downgrade.
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 190, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        } else {
            Logger.debug(TAG, "createTables");
            // Runs in array order and calls dropTables before createTables for each schema. This
            // is also the full-rebuild path used by onDowngrade and by upgrade step 1.
            for (EntrySchema schema : sInitTables) {
                schema.dropTables(db);
                schema.createTables(db);
            }
        }
    }

    private void upgradeDatabaseTo(SQLiteDatabase db, int version) {
        if (PatchProxy.proxy(new Object[]{db, new Integer(version)}, this, changeQuickRedirect, false, 191, new Class[]{SQLiteDatabase.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            Logger.debug(TAG, "upgradeDatabaseTo from version " + (version - 1) + " to " + version);
            switch (version) {
                case 1:
                    createTables(db);
                    break;

                case 2:
                    upgradeToVersion2(db);
                    break;

                default:
                    // Any target above 2 reaches here, so raising DB_CURRENT_VERSION without
                    // adding a case makes the upgrade throw.
                    throw new IllegalStateException("Don't know how to upgrade to " + version);
            }
        }
    }

    private void upgradeToVersion2(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 192, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            return;
        } else {
            sInitTables[INDEX_SCHEMA_DESAIBAND].dropTables(db);
            sInitTables[INDEX_SCHEMA_DESAIBAND].createTables(db);

            sInitTables[INDEX_SCHEMA_DESAISTEP].dropTables(db);
            sInitTables[INDEX_SCHEMA_DESAISTEP].createTables(db);
        }
    }
}
