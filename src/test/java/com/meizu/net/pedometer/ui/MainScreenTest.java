package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.Screens;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.view.BarChartView;
import com.meizu.net.pedometer.view.DayStepView;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.util.DateUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PedometerMainActivitys main;

    /** The day's hour, daysBefore days ago, gets count more steps in the step store. */
    private void addSteps(int daysBefore, int hour, int count) {
        ContentValues values = new ContentValues();
        values.put("time", DateUtil.getDayStartStampBefore(daysBefore) + hour * 100);
        values.put("count", count);
        app.getContentResolver().insert(Uri.parse("content://com.meizu.net.pedometer/stepcount"), values);
    }

    /** Lets the main thread and the screen's loads run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(DayStepView page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int[] bars(DayStepView page) throws ReflectiveOperationException {
        Field values = BarChartView.class.getDeclaredField("values");
        values.setAccessible(true);
        return (int[]) values.get(page.findViewById(R.id.bar_chart));
    }

    /** A user who has given consent and been through the guide, coming from the splash screen. */
    @Before
    public void openMainScreen() throws Exception {
        Screens.newProcess(app);
        PolicyDialogs.savePolicyPrefs(app, false, true);
        PedoUtil.setGuideActivityShown(true);
        addSteps(0, 0, 300);
        addSteps(0, 1, 200);
        addSteps(1, 10, 1234);
        Intent fromSplash = new Intent(app, PedometerMainActivitys.class).putExtra("isFromOtherPage", true);
        main = (PedometerMainActivitys) Screens.launch(PedometerMainActivitys.class, fromSplash).get();
    }

    @Test
    public void showsTheDayFromTheStepStoreFollowsNewStepsAndPagesBack() throws Exception {
        PedoManager steps = PedoManager.getInstance(app);
        DayStepView today = main.pagerAdapter.getCurrentView();
        int total = steps.getTodayStep();
        waitFor(() -> text(today, R.id.cur_step).equals(String.valueOf(total)));
        assertEquals(PedoUtil.formatDistance(total, app), text(today, R.id.cur_distance));
        assertEquals(PedoUtil.formatCalories(total, app), text(today, R.id.cur_calorie));
        assertArrayEquals(steps.getHourSteps(0), bars(today));
        assertEquals(main.getString(R.string.steps_of_date, main.getString(R.string.today)), ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getTitle().toString());

        addSteps(0, 2, 50); // the step counter records a new hour
        waitFor(() -> text(today, R.id.cur_step).equals(String.valueOf(total + 50)));

        ((ViewPager) main.findViewById(R.id.step_counter_viewpager)).setCurrentItem(65534);
        DayStepView yesterday = main.pagerAdapter.getCurrentView();
        int yesterdayTotal = steps.getDaySteps(1)[0];
        waitFor(() -> text(yesterday, R.id.cur_step).equals(String.valueOf(yesterdayTotal)));
        assertArrayEquals(steps.getHourSteps(1), bars(yesterday));
        assertEquals(main.getString(R.string.steps_of_date, main.getString(R.string.yesterday)), ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getTitle().toString());
    }

    @Test
    public void itsMenuOpensTheShareCardTheHistoryAndThePersonalCentre() throws Exception {
        DayStepView today = main.pagerAdapter.getCurrentView();
        int total = PedoManager.getInstance(app).getTodayStep();
        waitFor(() -> text(today, R.id.cur_step).equals(String.valueOf(total)));

        shadowOf(main).clickMenuItem(R.id.share_step);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals("com.meizu.net.pedometer.action_share_steps", share.getAction());
        assertEquals(0, share.getIntExtra("pedometer_share_steps_date", -1));
        assertEquals(total, share.getIntExtra("pedometer_share_steps_real", -1));
        assertEquals(PedoManager.getInstance(app).getAccount().getStepGoal(), share.getIntExtra("pedometer_share_steps_target", -1));
        assertEquals(text(today, R.id.cur_distance), share.getStringExtra("pedometer_share_steps_distance"));
        assertEquals(text(today, R.id.cur_calorie), share.getStringExtra("pedometer_share_steps_calorie"));

        shadowOf(main).clickMenuItem(R.id.date_data);
        assertEquals("com.meizu.net.pedometer.ui.PedoCalendarActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.settings);
        assertEquals("com.meizu.net.pedometer.ui.PersonalCenterActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
