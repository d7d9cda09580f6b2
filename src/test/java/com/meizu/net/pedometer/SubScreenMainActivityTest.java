package com.meizu.net.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.ProfileManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.DateUtil;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the ring is read from its pixels
public class SubScreenMainActivityTest {
    private static final Uri STEPS = Uri.parse("content://com.meizu.net.pedometer/stepcount");
    private int goal;

    /** The step store outlives a test: it is left as it was found. */
    @After
    public void restoreTheStore() {
        Application app = RuntimeEnvironment.getApplication();
        app.getContentResolver().delete(STEPS, null, null);
        PedoAccount account = PedoManager.getInstance(app).getAccount();
        account.setStepTarget(goal);
        PedoManager.getInstance(app).saveAccount(account);
    }

    @Test
    public void cardShowsTodaysStepsAgainstTheGoal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        PedoAccount account = PedoManager.getInstance(app).getAccount();
        goal = account.getStepGoal();
        account.setStepTarget(2000);
        PedoManager.getInstance(app).saveAccount(account);
        app.getContentResolver().delete(STEPS, null, null);
        ContentValues values = new ContentValues();
        values.put("time", DateUtil.getDayStartStampBefore(0) + 800);
        values.put("count", 1000);
        values.put("uid", ProfileManager.getInstance(app).getProfile().getUid());
        app.getContentResolver().insert(STEPS, values);

        SubScreenMainActivity activity = Robolectric.buildActivity(SubScreenMainActivity.class).setup().get();
        TextView shown = activity.findViewById(R.id.cur_step);
        for (int i = 0; i < 50 && !"1000".equals(shown.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertEquals("1000", shown.getText().toString());

        // half the goal: the ring is lit on its right half (clockwise from the top) only
        View ring = activity.findViewById(R.id.sub_circle);
        Bitmap drawn = Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(drawn));
        int lit = drawn.getPixel(ring.getWidth() - 5, ring.getHeight() / 2);
        int unlit = drawn.getPixel(4, ring.getHeight() / 2);
        assertTrue(Integer.toHexString(lit) + " " + Integer.toHexString(unlit), lit != unlit);
    }
}
