package com.meizu.net.pedometer.util;

import static org.junit.Assert.assertEquals;

import android.text.format.DateFormat;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    @Test
    public void relativeTimeUsesTheAppsPatternsForTodayYesterdayAndEarlierYears() {
        AppResources.setContext(RuntimeEnvironment.getApplication());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 5);
        long todayEarly = c.getTimeInMillis();
        boolean h24 = DateFormat.is24HourFormat(RuntimeEnvironment.getApplication());
        assertEquals(h24 ? "00:05" : "12:05 AM",
                TimeFormatter.formatRelativeTime(RuntimeEnvironment.getApplication(), todayEarly));

        c.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals(h24 ? "Yesterday 00:05" : "Yesterday 12:05 AM",
                TimeFormatter.formatRelativeTime(RuntimeEnvironment.getApplication(), c.getTimeInMillis()));

        c.set(2019, Calendar.MARCH, 7);
        assertEquals("2019-03-07",
                TimeFormatter.formatRelativeTime(RuntimeEnvironment.getApplication(), c.getTimeInMillis()));
        assertEquals(null, TimeFormatter.formatRelativeTime(RuntimeEnvironment.getApplication(), todayEarly, 2));
    }
}
