package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meizu.net.pedometer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestMainTest {
    private static final Uri STEPS = Uri.parse("content://com.meizu.net.pedometer/stepcount");

    /** The step store outlives a test: it is left empty. */
    @After
    public void emptyTheStore() {
        RuntimeEnvironment.getApplication().getContentResolver().delete(STEPS, null, null);
    }

    @Test
    public void insertsItsTestMonthAndTheCalendarShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().delete(STEPS, null, null);
        TestMain debug = Robolectric.buildActivity(TestMain.class).setup().get();
        ArrayList<View> insert = new ArrayList<>();
        debug.getWindow().getDecorView().findViewsWithText(insert, app.getString(R.string.screens_test_insert), View.FIND_VIEWS_WITH_TEXT);
        insert.get(0).performClick();
        View state = debug.findViewById(R.id.tv4);
        for (int i = 0; i < 100 && ((ColorDrawable) state.getBackground()).getColor() != Color.YELLOW; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Color.YELLOW, ((ColorDrawable) state.getBackground()).getColor()); // the insert is done

        // every hour h of day d of this month holds 10 * h + d steps
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        PedoCalendarActivity calendar = Robolectric.buildActivity(PedoCalendarActivity.class).setup().get();
        TextView today = calendar.findViewById(R.id.pedo_calendar_message_main_steps);
        for (int i = 0; i < 10 && !String.valueOf(2760 + 24 * day).equals(today.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertEquals(String.valueOf(2760 + 24 * day), today.getText().toString());
    }
}
