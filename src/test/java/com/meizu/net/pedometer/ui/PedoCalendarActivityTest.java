package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.view.ActionBarUnfoldView;
import com.meizu.net.pedometerprovider.manager.ProfileManager;
import com.meizu.net.pedometerprovider.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PedoCalendarActivityTest {
    private static final Uri STEPS = Uri.parse("content://com.meizu.net.pedometer/stepcount");

    private static void store(Context context, int daysBefore, int hour, int steps) {
        ContentValues values = new ContentValues();
        values.put("time", DateUtil.getDayStartStampBefore(daysBefore) + hour * 100L);
        values.put("count", steps);
        values.put("uid", ProfileManager.getInstance(context).getProfile().getUid()); // whose steps the app shows
        context.getContentResolver().insert(STEPS, values);
    }

    /** Lets the screen's reading thread and then the main thread finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String listRow(ListView list, int row, int id) {
        View item = list.getAdapter().getView(row, null, list);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredDaysWeeksAndMonthsAndMovesBetweenThem() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        app.getContentResolver().delete(STEPS, null, null); // the step store outlives a test
        store(app, 0, 0, 300);
        store(app, 1, 10, 1200);
        store(app, 1, 11, 800);
        store(app, 8, 9, 700);
        PedoCalendarActivity activity = Robolectric.buildActivity(PedoCalendarActivity.class).setup().get();
        settle();
        TextView steps = activity.findViewById(R.id.pedo_calendar_message_main_steps);
        assertEquals("300", steps.getText().toString()); // today is selected first

        RecyclerView bars = activity.findViewById(R.id.pedo_calendar_hlist_view);
        int count = bars.getAdapter().getItemCount();
        assertEquals(9, count); // a bar per day from the first stored day to today
        bars.getLayoutManager().scrollToPosition(count - 2);
        settle();
        bars.findViewHolderForAdapterPosition(count - 2).itemView.performClick();
        assertEquals("2000", steps.getText().toString()); // yesterday

        ListView list = activity.findViewById(R.id.listView);
        assertEquals("2000", listRow(list, 1, R.id.view_lcalendar_list_item_steps)); // newest first
        Calendar eightDaysAgo = Calendar.getInstance();
        eightDaysAgo.add(Calendar.DAY_OF_MONTH, -8);
        assertEquals(new SimpleDateFormat("MM/dd").format(eightDaysAgo.getTime()), listRow(list, 8, R.id.view_lcalendar_list_item_date));

        // the title menu switches to months: this month's steps per day so far
        ActionBarUnfoldView periods = find(activity.getWindow().getDecorView(), ActionBarUnfoldView.class);
        periods.performClick();
        ((MenuBuilder) periods.getMenu()).performItemAction(periods.getMenu().getItem(2), 0);
        settle();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int month = 300 + (day > 1 ? 2000 : 0) + (day > 8 ? 700 : 0);
        assertEquals(String.valueOf(Math.round(month / (float) day)), steps.getText().toString());
        assertEquals(app.getString(R.string.pedo_calendar_this_month), listRow(list, 0, R.id.view_lcalendar_list_item_date));
    }
}
