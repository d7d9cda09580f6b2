package com.meizu.net.pedometer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.PedometerBroadcaster;

/**
 * Receives the app's step broadcasts: start_step (app start, screen on, widgets, and the alarm
 * that SensorService sets when its task is removed) registers StepSensorListener with the step
 * counter, starts SensorService and runs the daily sync when it is due;
 * notify_by_step_change_sensor (clock, date or time-zone change) tells PedoManager's listeners
 * today's steps; action_push_on (registered at run time by the
 * personal centre) schedules the daily step reminder.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";

    /**
     * When this receiver last got start_step; StepSensorListener reads it.
     */
    public static long lastAlarmTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        Logger.debug(TAG, "onReceive: " + action);
        if ("com.meizu.net.pedometer.start_step".equals(action)) {
            lastAlarmTime = System.currentTimeMillis();
            SensorManager sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor != null) {
                // The listener is a singleton, so a repeated start_step does not add a second one.
                sensorManager.registerListener(StepSensorListener.getInstance(), sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            PedometerBroadcaster.startPedometerService(context);
            // the daily sync (at most once a day, and only after consent and sign-in)
            PedometerDataManager.getInstance().pushStepDataIfNeed(context);
            if (PedoSettings.getInstance().isPushNotificationOn()) {
                PedoUtil.scheduleCheckAlarm(context);
            }
        } else if ("com.meizu.net.pedometer.notify_by_step_change_sensor".equals(action)) {
            PedoManager.getInstance(context).notifyStepChanged(0);
        } else if ("com.meizu.net.pedometer.action_push_on".equals(action)) {
            PedoUtil.scheduleCheckAlarm(context);
        }
        // action_push_off needs nothing here: PushAlarmReceiver checks the setting when it fires.
    }
}
