package com.meizu.net.pedometer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.manager.ProfileManager;
import com.meizu.net.pedometerprovider.util.DateUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PedometerWidgetsTest.WidgetService.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chart is read from its pixels
public class PedometerWidgetsTest {

    /** The widget service's part that this host lacks: an update by provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetService extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private static final Uri STEPS = Uri.parse("content://com.meizu.net.pedometer/stepcount");

    /** The step store outlives a test: it is left empty. */
    @After
    public void emptyTheStore() {
        RuntimeEnvironment.getApplication().getContentResolver().delete(STEPS, null, null);
    }

    /** Runs the main thread (where the widgets' worker hands its views) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertTrue(condition.call());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void eachWidgetUpdatedShowsTodaysStepsAndTheLargeOneItsHourlyChart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PolicyDialogs.savePolicyPrefs(app, false, true); // what the consent dialog's accept does
        PolicyDialogs.notifyListener();
        app.getContentResolver().delete(STEPS, null, null);
        ContentValues values = new ContentValues();
        values.put("time", DateUtil.getDayStartStampBefore(0) + 900); // today, 9 o'clock
        values.put("count", 1234);
        values.put("uid", ProfileManager.getInstance(app).getProfile().getUid());
        app.getContentResolver().insert(STEPS, values);

        // the launcher places each widget; Android then updates it
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int small = widgets.createWidget(PedometerSmallWidget.class, R.layout.widget_layout_2_2);
        int wide = widgets.createWidget(PedometerWidget_4_1.class, R.layout.widget_layout_4_1);
        int large = widgets.createWidget(PedometerLargeWidget.class, R.layout.widget_layout_4_2);
        waitFor(() -> "1234".equals(text(widgets.getViewFor(small), R.id.tv_widget_step))
                && "1234".equals(text(widgets.getViewFor(wide), R.id.widget_step))
                && "1234".equals(text(widgets.getViewFor(large), R.id.tv_widget_4_2_step)));
        assertEquals(text(widgets.getViewFor(small), R.id.tv_widget_distance), text(widgets.getViewFor(large), R.id.tv_widget_4_2_distance));

        // the chart has a bar in the 9 o'clock column only (24 columns of 9 px after a 30 px margin)
        Bitmap chart = ((BitmapDrawable) ((ImageView) widgets.getViewFor(large).findViewById(R.id.widget_bar_chart_view)).getDrawable()).getBitmap();
        int bottom = chart.getHeight() * 72 / 90 - 3;
        assertTrue(Color.alpha(chart.getPixel(30 + 9 * 9 + 4, bottom)) > 0);
        assertEquals(0, Color.alpha(chart.getPixel(30 + 3 * 9 + 4, bottom)));
    }
}
