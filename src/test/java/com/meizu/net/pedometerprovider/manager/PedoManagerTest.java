package com.meizu.net.pedometerprovider.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.meizu.net.pedometerprovider.manager.model.StepRecord;
import com.meizu.net.pedometerprovider.util.DateUtil;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PedoManagerTest {

    @Test
    public void recordsRunFromTheFirstStoredDayToTodayByDayWeekAndMonth() {
        Application app = RuntimeEnvironment.getApplication();
        long first = DateUtil.getDayStartStampBefore(40) + 1000, later = DateUtil.getDayStartStampBefore(8) + 1000;
        for (long[] row : new long[][]{{first, 70}, {later, 100}, {later + 100, 50}}) {
            ContentValues values = new ContentValues();
            values.put("time", row[0]);
            values.put("count", row[1]);
            app.getContentResolver().insert(Uri.parse("content://com.meizu.net.pedometer/stepcount"), values);
        }
        PedoManager manager = PedoManager.getInstance(app);
        int today = (int) DateUtil.formatTimestamp(System.currentTimeMillis(), true);

        List<StepRecord> days = manager.getDayRecords(today);
        assertEquals(first / 10000, days.get(0).getDate());
        assertEquals(70, days.get(0).getSteps());
        assertEquals(today, days.get(days.size() - 1).getDate());
        for (StepRecord day : days) {
            if (day.getDate() == later / 10000) {
                assertEquals(150, day.getSteps());
            }
        }
        List<StepRecord> weeks = manager.getWeekRecords(today);
        List<StepRecord> months = manager.getMonthRecords(today);
        Calendar weekStart = Calendar.getInstance();
        long lastWeek = weeks.get(weeks.size() - 1).getDate();
        weekStart.set((int) (lastWeek / 10000), (int) (lastWeek / 100 % 100), (int) (lastWeek % 100));
        assertEquals(weekStart.getFirstDayOfWeek(), weekStart.get(Calendar.DAY_OF_WEEK));
        assertEquals(today / 100 * 100 + 1, months.get(months.size() - 1).getDate());
        // weeks and months give steps per day: the first week and month hold only the 70 steps
        assertEquals(10, weeks.get(0).getSteps());
        Calendar firstMonth = Calendar.getInstance();
        firstMonth.set((int) (first / 100000000), (int) (first / 1000000 % 100), 1);
        assertEquals(Math.round(70f / firstMonth.getActualMaximum(Calendar.DAY_OF_MONTH)), months.get(0).getSteps());
    }

    @Test
    public void aDayBeforeAClockChangeStillStartsAtItsMidnight() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            for (int daysAgo = 0; daysAgo <= 366; daysAgo++) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -daysAgo);
                long date = day.get(Calendar.YEAR) * 10000L + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DAY_OF_MONTH);
                assertEquals(date * 10000, DateUtil.getDayStartStampBefore(daysAgo));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
