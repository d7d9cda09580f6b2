package com.meizu.net.pedometer.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.StepListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {

    @Test
    public void runsInTheForegroundAndPassesItsBroadcastsOn() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        SensorService service = Robolectric.buildService(SensorService.class,
                new Intent("com.meizu.net.pedometer.start_service")).create().startCommand(0, 1).get();
        assertEquals(1007, shadowOf(service).getLastForegroundNotificationId());

        // screen on: start_step, which registers the step listener with the counter again
        sensorManager.unregisterListener(StepSensorListener.getInstance());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(sensorManager).hasListener(StepSensorListener.getInstance()));

        // a clock change: the step listeners hear today's steps again
        int[] heard = {-1};
        PedoManager.getInstance(app).registerStepListener(new StepListener() {
            public void onStepChanged(int steps) { heard[0] = steps; }
            public void onStepSynced(int steps) { }
            public int getPageId() { return 2; }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PedoManager.getInstance(app).getTodayStep(), heard[0]);

        // user present: the service is started again
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.meizu.net.pedometer.start_service", shadowOf(app).getNextStartedService().getAction());
    }
}
