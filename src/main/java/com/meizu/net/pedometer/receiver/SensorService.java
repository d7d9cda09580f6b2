/*
 * Keeps a pedometer service running in the foreground and, when the device supports step counting,
 * listens for screen, unlock and clock broadcasts through an inner receiver. onCreate and the
 * start action register that receiver. The stop action and onDestroy unregister it. The shared
 * receiverRegistered flag keeps both registration and unregistration from happening twice. When
 * the app's task is removed, an alarm re-sends a step-start broadcast half a second later, and the
 * receiver forwards each system event to broadcaster and widget helpers.
 */
package com.meizu.net.pedometer.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometerprovider.util.PedometerBroadcaster;
import com.meizu.net.pedometerprovider.util.PedometerUtil;
import com.meizu.net.pedometerprovider.util.Logger;

public class SensorService extends Service {
    private static final String TAG = "SensorService";
    /**
     * Set in onCreate to the running service; nothing in this class clears it.
     */
    static SensorService instance;
    private PedoBroadCastReceiver stepReceiver;
    /**
     * True between registerStepReceiver and an unregister call; checked before unregistering,
     * since Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered.
     */
    private boolean receiverRegistered = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (PedometerUtil.isPedoSupport(this)) {
            registerStepReceiver();
        }
        // The foreground notification is requested whether or not step counting is supported.
        showForegroundNotification();
        Logger.debug(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            Logger.info(TAG, "The intent is null.Return.");
            // 允许重建且执行onStartCommand(),intent=null
            return START_STICKY;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            Logger.info(TAG, "The action is null.Return.");
            return START_STICKY;
        }

        // A repeated start action does nothing extra, because registerStepReceiver returns early
        // once the flag is set.
        if (action.equals("com.meizu.net.pedometer.start_service")) {
            if (PedometerUtil.isPedoSupport(this)) {
                registerStepReceiver();
            }
        } else if (action.equals("com.meizu.net.pedometer.stop_service")) {
            if (stepReceiver != null && receiverRegistered) {
                unregisterReceiver(stepReceiver);
                receiverRegistered = false;
            }
            // The receiver is unregistered before stopSelf, so onDestroy then finds the flag false
            // and skips its own unregister.
            stopSelf();
        }

        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Logger.debug(TAG, "onTaskRemoved");
        super.onTaskRemoved(rootIntent);
        if (!PedometerUtil.isPedoSupport(this)) {
            return;
        }
        Intent intent = new Intent("com.meizu.net.pedometer.start_step");
        // Setting the package limits delivery of the broadcast to this app's receivers.
        intent.setPackage("com.meizu.net.pedometer");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP with wall-clock now plus 500 ms fires the step-start broadcast about half a
        // second after the task is removed, waking the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 500L, pendingIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when the receiver exists, is registered and step counting is supported.
        if (stepReceiver != null && receiverRegistered && PedometerUtil.isPedoSupport(this)) {
            unregisterReceiver(stepReceiver);
            receiverRegistered = false;
        }
        Logger.debug(TAG, "onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug(TAG, "onLowMemory");
    }

    /**
     * 注册接收器
     */
    private void registerStepReceiver() {
        // The early return makes repeated calls from onCreate and onStartCommand harmless, and the
        // same receiver instance is reused across register and unregister cycles.
        if (receiverRegistered) return;

        if (stepReceiver == null) {
            stepReceiver = new PedoBroadCastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(stepReceiver, filter);
        receiverRegistered = true;
    }

    public void showForegroundNotification() {
        // Below Android O no notification is built and the service is not moved to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The second argument is the notification channel id; on Android O and later a
            // notification only shows if that channel already exists.
            Notification notification = new Notification.Builder(this, "com.meizu.net.pedometer")
                    .setSmallIcon(
                            Icon.createWithResource(getApplicationContext(), R.drawable.pedo_widget_step_icon))
                    .build();

            notification.flags |= 0x10000000;
            startForeground(1007, notification);
        }
    }
    
    /**
     * Inner receiver that handles the five actions in registerStepReceiver's filter and ignores a
     * null intent or an empty action.
     */
    class PedoBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            String action = intent.getAction();
            Logger.debug(TAG, "PedoBroadCastReceiver: " + action);
            if (TextUtils.isEmpty(action)) return;

            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    PedometerBroadcaster.sendStartStepBroadcast(context);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    PedometerBroadcaster.startPedometerService(context);
                    PedoUtil.sendWidgetUpdateBroadcast(context);
                    break;
                case Intent.ACTION_TIME_CHANGED:
                // The time, date and timezone changes share one step-change notification
                // broadcast.
                case Intent.ACTION_DATE_CHANGED:
                case Intent.ACTION_TIMEZONE_CHANGED:
                    PedometerBroadcaster.sendStepChangeNotifyBroadcast(context);
                    break;
            }
        }
    }
}
