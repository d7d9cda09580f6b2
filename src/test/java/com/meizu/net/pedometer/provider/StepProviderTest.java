package com.meizu.net.pedometer.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StepProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private static Uri uri(String path) {
        return Uri.parse("content://com.meizu.net.pedometer/" + path);
    }

    private static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private String[] read(Uri uri, String[] projection, String selection, String... args) {
        try (Cursor cursor = resolver.query(uri, projection, selection, args, null)) {
            cursor.moveToFirst();
            String[] values = new String[cursor.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = cursor.getString(i);
            }
            return values;
        }
    }

    @Test
    public void everyPathAnswersFromTheDatabase() {
        String day = String.valueOf(DateUtil.getTodayStartStamp()), end = String.valueOf(DateUtil.getDayEndStampBefore(0));
        long hour0 = DateUtil.getTodayStartStamp(), hour1 = hour0 + 100;
        // the phone's rows and a band's rows of the same uid; an hour in both counts once, with its larger count
        resolver.insert(uri("stepcount"), row("time", hour0, "count", 300, "uid", "77"));
        resolver.insert(uri("DeSaiStep"), row("time", hour0, "count", 450, "uid", "77", "mac", "AA:BB"));
        resolver.insert(uri("DeSaiStep"), row("time", hour1, "count", 50, "uid", "77", "mac", "AA:BB"));
        assertEquals("500", read(uri("stepcount"), new String[]{"SUM(count)"}, null, day, end, "77")[0]);
        assertEquals(String.valueOf(hour1), read(uri("stepcount"), new String[]{"time"}, null, day, end, "77")[0]);
        try (Cursor list = resolver.query(uri("stepcount"), new String[]{"count", "time"}, "time >= ? AND time <= ?", new String[]{day, end, "77"}, null)) {
            assertEquals(2, list.getCount());
        }

        resolver.insert(uri("DeSaiBand"), row("mac", "AA:BB", "uid", "77", "state", 1, "type", 1));
        assertEquals("1", read(uri("DeSaiBand"), new String[]{"state"}, "mac = ?", "AA:BB")[0]);
        resolver.insert(uri("settinginfo"), row("addshutcat", 1, "uid", "77"));
        assertEquals("1", read(uri("settinginfo"), new String[]{"addshutcat"}, "uid = ?", "77")[0]);

        PedoAccount account = PedoManager.getInstance(app).getAccount();
        account.setTarget(8000);
        PedoManager.getInstance(app).saveAccount(account);
        assertEquals("8000", read(uri("userinfo"), new String[]{"motion_target"}, null)[0]);
        // pedometer_function_on, push_notification_on, motion_target
        String[] export = read(uri("exportsettinginfo"), null, null);
        assertEquals("1 1 8000", export[0] + " " + export[1] + " " + export[2]);

        // a bulk insert sends no change notifications until it is switched off again
        int notified = shadowOf(resolver).getNotifiedUris().size();
        StepProvider.setLargeDataInsert(true, app);
        resolver.insert(uri("stepcount"), row("time", hour1, "count", 10, "uid", "77"));
        assertEquals(notified, shadowOf(resolver).getNotifiedUris().size());
        StepProvider.setLargeDataInsert(false, app);
        resolver.insert(uri("stepcount"), row("time", hour1 + 100, "count", 10, "uid", "77"));
        assertTrue(shadowOf(resolver).getNotifiedUris().size() > notified);
    }
}
