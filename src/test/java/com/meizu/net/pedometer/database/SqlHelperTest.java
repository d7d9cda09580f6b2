package com.meizu.net.pedometer.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqlHelperTest {

    @Test
    public void upgradeToVersion2KeepsTheStepRowsAndRebuildsTheBandTables() {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SqlHelper.getInstance(app).getWritableDatabase();
        ContentValues step = new ContentValues();
        step.put("time", 202601010900L);
        step.put("count", 50);
        step.put("uid", "upgrade");
        db.insert("stepcount", null, step);
        ContentValues band = new ContentValues();
        band.put("mac", "00:00:00:00:00:00");
        db.insert("DeSaiBand", null, band);

        SqlHelper.getInstance(app).onUpgrade(db, 1, 2);

        assertEquals(1, DatabaseUtils.queryNumEntries(db, "stepcount", "uid = ?", new String[]{"upgrade"}));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "DeSaiBand"));
        // the rebuilt table has its columns again, defaults included
        db.insert("DeSaiBand", null, band);
        assertEquals(0, DatabaseUtils.longForQuery(db, "select state from DeSaiBand", null));
    }
}
