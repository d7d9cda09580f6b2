package com.meizu.net.pedometer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.TaskRunner;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.util.DateUtil;
import com.meizu.net.pedometerprovider.util.PedometerBroadcaster;

import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);

    /** Sends a counter value as the sensor does, then waits until the listener has stored it. */
    private void count(float value) throws InterruptedException {
        Thread.sleep(301); // the listener drops events within 300 ms of the last one
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{value}).setTimestamp(1).build());
        CountDownLatch stored = new CountDownLatch(1);
        TaskRunner.getInstance().execute(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));
    }

    /**
     * One test for the whole sensor path: the listener's state and the database are the app's
     * singletons, kept from test to test.
     */
    @Test
    public void counterEventsAfterConsentBecomeHourlyStepsInTheStepStore() throws InterruptedException {
        shadowOf(sensorManager).addSensor(counter);
        PedometerBroadcaster.sendStartStepBroadcast(app); // registers the step listener
        shadowOf(Looper.getMainLooper()).idle();
        PedoManager manager = PedoManager.getInstance(app);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // the previous hour as the listener left it: the counter read 4000 at its start, 5000 at its end
        PedometerDataManager.getInstance().insertNewRecord(DateUtil.getHourStamp(System.currentTimeMillis() - 3600000), 4000, 5000, 1000);
        int before = manager.getTodayStep(); // 1000, or 0 in the day's first hour

        count(5100);
        assertEquals(before, manager.getTodayStep()); // no consent yet: nothing is stored

        PolicyDialogs.savePolicyPrefs(app, false, true); // what the consent dialog's accept does
        PolicyDialogs.notifyListener();
        count(5200); // the new hour starts where the last one ended
        assertEquals(200, manager.getHourSteps(0)[hour]);
        assertEquals(before + 200, manager.getTodayStep());

        count(30); // after a reboot the counter starts again from 0; the hour keeps its steps
        assertEquals(230, manager.getHourSteps(0)[hour]);
        count(30000); // more than 20000 steps in an hour is no real value and is not stored
        assertEquals(230, manager.getDaySteps(0)[hour + 1]);

        // nor is its hour taken for a stored one, so that hour's next count makes its row
        long earlier = DateUtil.getHourStamp(System.currentTimeMillis() - 2 * 86400000L);
        PedometerDataManager.getInstance().insertNewRecord(earlier, 0, 25000, 25000);
        assertFalse(PedometerDataManager.getInstance().hasRecord(earlier));
    }
}
