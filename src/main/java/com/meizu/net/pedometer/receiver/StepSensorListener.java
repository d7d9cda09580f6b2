/*
 * Turns cumulative step-counter sensor readings into per-hour step records. onSensorChanged
 * throttles events to one per 300 ms and hands the value to a background task. There, the
 * synchronized doStepChanged validates the value, skips repeats and writes it through recordSteps.
 * For an hour with no record yet, recordSteps takes the previous hour's end value as the start, or
 * a start from adjustSteps when the counter dropped or no earlier record exists. Static timestamps
 * shared by these methods tell adjustSteps and the hour-boundary logic when the previous event
 * arrived.
 */
package com.meizu.net.pedometer.receiver;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.TaskRunner;
import com.meizu.net.pedometerprovider.util.DateUtil;
import com.meizu.net.pedometerprovider.util.Logger;

import java.util.Calendar;

public class StepSensorListener implements SensorEventListener {
    private static final String TAG = "SensorListener";
    private static StepSensorListener instance;
    /**
     * Time of the most recently accepted event; previousEventTime holds the time of the accepted
     * event before it.
     */
    private static long lastEventTime;
    private static long previousEventTime;
    private static int lastSteps;
    /**
     * Amount adjustSteps subtracts from a reading to form a new hour's start value.
     */
    private static int stepOffsetBase = 9;

    /**
     * Lazily creates one shared listener, taking the class lock only when none exists yet.
     */
    public static StepSensorListener getInstance() {
        if (instance == null) {
            synchronized (StepSensorListener.class) {
                if (instance == null) {
                    instance = new StepSensorListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 时间被改变
        if (System.currentTimeMillis() < lastEventTime) {
            // After the clock moves back, this reset makes the next check see a difference of 0,
            // so this event is dropped and throttling restarts from the new time.
            lastEventTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - lastEventTime < 300) {
            return;
        }
        // 注意：event.values[] 中保存的是从开机到现在的步数并不是步数变化率
        final float value = event.values[0];
        Logger.info(TAG, "onSensorChanged: " + value);
        // Shifted before lastEventTime is updated so that previousEventTime keeps the prior
        // event's time for doStepChanged and adjustSteps.
        previousEventTime = lastEventTime;
        lastEventTime = System.currentTimeMillis();
        // Database work runs off the sensor callback, and because doStepChanged is synchronized,
        // queued tasks run it one at a time.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doStepChanged(value);
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private synchronized void doStepChanged(float sensorValue) {
        if (sensorValue > Integer.MAX_VALUE || sensorValue < 0) {
            Logger.warn(TAG, "doStepChanged  not a real value " + sensorValue);
            return;
        }
        int steps = (int) sensorValue;
        if (steps <= 0) {
            Logger.debug(TAG, "doStepChanged : " + sensorValue + " sensorValue invalid");
            return;
        }
        Logger.debug(TAG, "steps = " + steps + ", sLastSensorValue = " + lastSteps);
        // 与上次值相等则返回
        if (steps == lastSteps) {
            return;
        }
        // Nothing is recorded while the policy dialog still needs showing, and lastSteps stays
        // unchanged, so the same reading is processed again later.
        if (PolicyDialogs.shouldShowCtaDialog(PedoApplication.getAppContext())) {
            Log.i(TAG, "SensorListener: doStepChanged needShowCTADialog first");
            return;
        }
        long hourStamp = DateUtil.getCurrentHourStamp();
        recordSteps(hourStamp, steps);
        long currentTimeMillis = System.currentTimeMillis();
        // The boundary correction applies only when more than two minutes passed since the
        // previous event and an AlarmReceiver alarm fired within the last 5 seconds.
        if (currentTimeMillis - previousEventTime > 120000L
                && currentTimeMillis - AlarmReceiver.lastAlarmTime < 5000
        ) {
            Calendar current = Calendar.getInstance();
            current.setTimeInMillis(currentTimeMillis);
            int minute = current.get(Calendar.MINUTE);
            int second = current.get(Calendar.SECOND);
            // Near an hour boundary, also record the steps into the neighbouring hour
            Calendar newcurrent = Calendar.getInstance();
            // Example: at 10:59:57, adding two minutes gives 11:01:57, so the reading is also
            // recorded under the 11:00 hour; at 11:00:03, subtracting two minutes gives 10:58:03,
            // which falls in the 10:00 hour.
            if (minute == 59 && second >= 55) {
                newcurrent.setTimeInMillis(currentTimeMillis + 120000L);
                long hourStamp1 = DateUtil.getHourStamp(newcurrent.getTimeInMillis());
                recordSteps(hourStamp1, steps);
            }else if (minute == 0 && second <= 5){
                newcurrent.setTimeInMillis(currentTimeMillis - 120000L);
                long hourStamp2 = DateUtil.getHourStamp(newcurrent.getTimeInMillis());
                recordSteps(hourStamp2, steps);
            }
        }

        // Updated only after the records are written; every early return above leaves it
        // untouched.
        lastSteps = steps;
    }

    /**
     * Record steps
     * 记录 每小时的 步数。
     *
     * @param hourStamp 小时时间戳
     * @param steps     步数
     */
    private void recordSteps(long hourStamp, int steps) {
        PedometerDataManager dataDBManager = PedometerDataManager.getInstance();
        // An existing hour only receives its latest cumulative reading; its start value stays as
        // first inserted.
        if (dataDBManager.hasRecord(hourStamp)) {
            dataDBManager.updateRecord(hourStamp, steps);
        } else {
            long lastHourEndValue = dataDBManager.getLastHourEndValue(hourStamp);
            Logger.debug(TAG, "steps = " + steps + ", lastHourEndValue: " + lastHourEndValue);
            int hourStartValue;
            if (steps < lastHourEndValue) {
                //重启 和时间变化调整start
                hourStartValue = adjustSteps(steps);
            } else if (lastHourEndValue == -1) {
                //首次进入调整start
                hourStartValue = adjustSteps(steps);
            } else {
                // Example: previous end 1000 and reading 1030 gives start 1000 and hourAdd 30.
                hourStartValue = (int) lastHourEndValue;
            }
            int hourAdd = steps - hourStartValue;
            dataDBManager.insertNewRecord(hourStamp, hourStartValue, steps, hourAdd);
        }
    }

    private int adjustSteps(int steps) {
        // Within two seconds of the previous event or of app start, the start equals the reading,
        // so the new hour's hourAdd is 0.
        if (System.currentTimeMillis() - previousEventTime < 2000) {
            return steps;
        }
        if (System.currentTimeMillis() - PedoApplication.startTime < 2000) {
            return steps;
        }
        // For readings below 9, the loop stops at the first i not above steps, which is i equal to
        // steps, so readings 1 to 8 give start 0; for example 5 checks 8, 7 and 6, then stops at 5
        // with 0.
        if (steps - stepOffsetBase < 0) {
            int retValue = 0;
            for (int i = stepOffsetBase - 1; i > 0; i--) {
                retValue = steps - i;
                if (retValue >= 0) {
                    break;
                }
            }
            return (retValue < 0) ? steps : retValue;
        }
        // Example: reading 20 gives start 11, so the new hour starts with hourAdd 9.
        return steps - stepOffsetBase;
    }
}
