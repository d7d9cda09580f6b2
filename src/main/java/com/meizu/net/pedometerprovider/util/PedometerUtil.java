package com.meizu.net.pedometerprovider.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

/**
 * Step library entry points: its context, the step-counter check, and the starters of the app's
 * screens (by class name or action, with the extras those screens read).
 */
public class PedometerUtil {

    public static Context context;

    public static void init(Context appContext) {
        initialize(appContext);
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * True when the device has a step-counter sensor.
     */
    public static boolean isPedoSupport(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null;
    }

    /**
     * Version code of the wallet app, or -1 when it is not installed.
     */
    public static int getWalletVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.meizu.flyme.wallet", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static void startPersonalCenter(Activity activity) {
        start(activity, new Intent().setClassName(activity, "com.meizu.net.pedometer.ui.PersonalCenterActivity"));
    }

    public static void startDataChart(Activity activity) {
        start(activity, new Intent().setClassName(activity, "com.meizu.net.pedometer.ui.PedoCalendarActivity"));
    }

    /**
     * The profile guide, which turns step counting on for a new user.
     */
    public static void startEnablePage(Activity activity) {
        start(activity, new Intent().setClassName(activity, "com.meizu.net.pedometer.ui.PersonalGuideActivity"));
    }

    /**
     * Opens the share card for the day dayBefore days ago, with the figures shown on it.
     */
    public static void startShare(Activity activity, String owner, int requestCode, int dayBefore, int steps,
                                  int goal, String distance, String calorie) {
        Intent intent = new Intent("com.meizu.net.pedometer.action_share_steps");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("pedometer_share_steps_whose", owner);
        intent.putExtra("pedometer_share_steps_date", dayBefore);
        intent.putExtra("pedometer_share_steps_real", steps);
        intent.putExtra("pedometer_share_steps_target", goal);
        intent.putExtra("pedometer_share_steps_distance", distance);
        intent.putExtra("pedometer_share_steps_calorie", calorie);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.error("PedometerUtil", "startShare: " + e);
        }
    }

    /**
     * The system's account settings for the device account type (the vendor account app is not
     * here).
     */
    public static void openAccountCenter(Activity activity) {
        start(activity, new Intent(Settings.ACTION_SYNC_SETTINGS)
                .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[]{"com.meizu.account"}));
    }

    /**
     * The signed-in account's page: the same system account settings.
     */
    public static void openAccountDetail(Activity activity) {
        openAccountCenter(activity);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("PedometerUtil", "start " + intent + ": " + e);
        }
    }
}
