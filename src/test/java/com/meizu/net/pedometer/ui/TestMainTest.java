package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.Screens;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import flyme.support.v7.app.AlertDialog;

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
        // a first start, not signed in: consent, then the profile guide's defaults
        Screens.newProcess(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity guide = Screens.follow(Screens.follow(Screens.follow(Screens.launch(Screens.target(null, launch), launch).get()).get()).get()).get();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        guide.findViewById(R.id.menu_single_next_step).performClick();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            guide.findViewById(R.id.menu_next_step).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(guide.isFinishing());

        // the debug screen, started by its component name
        TestMain debug = (TestMain) Screens.launch(TestMain.class, new Intent().setClassName(app, TestMain.class.getName())).get();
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
