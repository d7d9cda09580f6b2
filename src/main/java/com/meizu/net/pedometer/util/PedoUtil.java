/*
 * Static helpers for the pedometer app that read device identity and properties, format
 * step-derived distance and calories, open the wallet insurance page or a store dialog, post
 * notifications, enable components, refresh widgets and schedule the push-check alarm. Almost
 * every method first hands its arguments to PatchProxy and returns the proxy's result when it
 * reports isSupported, so a patch can replace the body. Shared static state is loaded when the
 * class is first used (bar heights) or filled lazily on first call (device ID, VIP flag). The
 * splash flag lives only in memory, while the guide flag is kept in preferences.
 */
package com.meizu.net.pedometer.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.meizu.common.util.ScreenUtil;
import com.meizu.flyme.openidsdk.OpenIdProvider;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.receiver.PushAlarmReceiver;
import com.meizu.net.pedometer.ui.PedometerMainActivitys;
import com.meizu.net.pedometer.widget.PedometerLargeWidget;
import com.meizu.net.pedometer.widget.PedometerSmallWidget;
import com.meizu.net.pedometer.widget.PedometerWidget_4_1;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.net.pedometerprovider.util.PedometerUtil;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;
import com.meizu.statsapp.v3.lib.util.ReflectHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

public class PedoUtil {
    private static final String TAG = "PedoUtil";
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class; when a proxy call
     * reports isSupported, that method returns the proxy result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel height of the action bar, fixed once by the static initializer using the full-screen
     * state seen at class load.
     */
    public static int actionBarHeight;
    /**
     * Holds the first non-empty device ID that getDeviceId finds; an empty result is stored too,
     * but the emptiness test makes the next call look it up again.
     */
    private static AtomicReference<String> deviceIdCache = new AtomicReference<>();
    private static Boolean cachedFlag = null;
    /**
     * Default list used by enableComponents when the caller passes a null array; it holds four
     * fully qualified class names.
     */
    private static final String[] componentClassNames = new String[]{"com.meizu.net.pedometer.receiver.AlarmReceiver", "com.meizu.net.pedometer.widget.PedometerWidgetProvider", "com.meizu.net.pedometer.receiver.SensorService", "com.meizu.net.pedometer.receiver.AppUpdatedReceiver"};
    /**
     * Status bar height in pixels, set by the static initializer from the platform dimension or
     * the app's own fallback.
     */
    public static int statusBarHeight;
    /**
     * Tri-state cache for isVipDevice: -1 means not yet computed, 0 means VIP model, 1 means any
     * other model.
     */
    private static int vipDeviceFlag = -1;
    /**
     * Kept in memory only, so it starts false again whenever the process restarts.
     */
    private static boolean splashShown;

    static {
        // Runs once at class load, so the application context must already be available. A
        // positive identifier means the platform defines status_bar_height; otherwise the app's
        // own dimension is used.
        Context context = PedoApplication.getAppContext();
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(identifier);
        } else {
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        }
        actionBarHeight = context.getResources().getDimensionPixelSize(ScreenUtil.isFullScreen() ? R.dimen.mz_action_bar_default_height_appcompat_full_screen : R.dimen.mz_action_bar_default_height_appcompat);
    }

    /**
     * Tries two reflective vendor telephony calls in turn, then the platform TelephonyManager,
     * stopping at the first non-empty ID. Each reflective failure is only logged, so the method
     * returns an empty string rather than throwing when nothing works.
     */
    public static String getDeviceId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 842, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // When the OpenID provider is available the device ID is never read or cached, and callers
        // get an empty string.
        if (OpenIdProvider.isSupported()) {
            return "";
        }
        // Only an empty or missing cached value triggers a lookup, so a device that yields no ID
        // repeats the whole lookup on every call.
        if (TextUtils.isEmpty(deviceIdCache.get())) {
            String deviceId = "";
            try {
                // First attempt takes no arguments; the second passes the context and slot 0.
                deviceId = (String) ReflectHelper.invokeStatic("android.telephony.MzTelephonyManager", "getDeviceId", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    deviceId = (String) ReflectHelper.invokeStatic("com.meizu.telephony.MzTelephonymanager", "getDeviceId", new Object[]{context, 0});
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                // Without either phone-state permission the ID stays empty rather than calling
                // getDeviceId.
                if (ActivityCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, "android.permission.READ_PRIVILEGED_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                    deviceId = telephonyManager.getDeviceId();
                }
            }
            // Stores whatever was found, even an empty string, so callers always read the value
            // back from the cache.
            deviceIdCache.set(deviceId);
        }
        return deviceIdCache.get();
    }

    /**
     * Returns the OpenID only when the provider reports support, else an empty string; pairs with
     * getDeviceId, which returns empty in exactly that supported case.
     */
    public static String getOpenId(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 843, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return OpenIdProvider.isSupported() ? OpenIdProvider.getOpenId(context) : "";
    }

    public static String getSignatureHash(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 844, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = null;
        try {
            // Returns the hex MD5 of the first signing certificate, or null on any failure.
            return HashUtils.toHexString(HashUtils.md5Bytes(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * On API 26 and later Build.getSerial() is used, which throws SecurityException without
     * phone-state permission; that case is logged and reported as "UNKNOWN".
     */
    public static String getSerialNumber() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 845, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (SecurityException e) {
            Log.i(TAG, "getSN failed due to SecurityException, use 'UNKNOWN'");
            return "UNKNOWN";
        }
    }

    /**
     * Fills a new DisplayMetrics from the default display of the application context's
     * WindowManager, so each call returns a fresh object.
     */
    public static DisplayMetrics getDisplayMetrics2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 846, new Class[0], DisplayMetrics.class);
        if (proxy.isSupported) {
            return (DisplayMetrics) proxy.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) PedoApplication.getAppContext().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Builds an integer of the form year, month, day by concatenating their decimal text and
     * parsing it; the argument does not affect the result.
     */
    public static int getTodayDate(int i) {
        String monthText;
        String dayText;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 847, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        StringBuilder sb = new StringBuilder();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Month and day below 10 get a leading zero so each takes two digits and the parsed
        // integer keeps a fixed eight-digit layout.
        if (month >= 10) {
            monthText = Integer.toString(month);
        } else {
            monthText = "0" + month;
        }
        if (day >= 10) {
            dayText = Integer.toString(day);
        } else {
            dayText = "0" + day;
        }
        return Integer.parseInt(sb.append(year).append(monthText).append(dayText).toString());
    }

    /**
     * Tests the language code of the current resource configuration, so a language code of "zh"
     * gives true whatever the country.
     */
    public static boolean isChineseLocale() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 848, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return AppResources.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    /**
     * Treats each step as 0.68 meters and truncates to whole meters before formatting; for example
     * 10000 steps become 6800 m and the text "6.8". The context argument is not used.
     */
    public static String formatDistance(int i, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), context}, null, changeQuickRedirect, true, 849, new Class[]{Integer.TYPE, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return formatMetersToKm((int) (((float) i) * 0.68f));
    }

    public static String formatCalories(int i, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), context}, null, changeQuickRedirect, true, 850, new Class[]{Integer.TYPE, Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return formatOneDecimal(estimateCalories(i, context));
    }

    /**
     * Divides meters by 1000 and formats with the default locale, no grouping separators and at
     * most two fraction digits; 1500 m gives "1.5" and 2000 m gives "2", since trailing zeros are
     * dropped.
     */
    public static String formatMetersToKm(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 851, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        float km = ((float) i) / 1000.0f;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        if (km < 1000.0f) {
            numberFormat.setMaximumFractionDigits(2);
        } else {
            numberFormat.setMaximumFractionDigits(2);
        }
        return numberFormat.format((double) km);
    }

    /**
     * Formats with the default locale, no grouping and at most one fraction digit, so 123.45f
     * prints about "123.4" or "123.5" depending on rounding of the float value.
     */
    public static String formatOneDecimal(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 852, new Class[]{Float.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        if (f < 1000.0f) {
            numberFormat.setMaximumFractionDigits(1);
        } else {
            numberFormat.setMaximumFractionDigits(1);
        }
        return numberFormat.format((double) f);
    }

    /**
     * Converts steps to kilometers (steps × 0.68 × 0.001) and multiplies by the user profile's
     * calorie factor; for 10000 steps that is 6.8 km times the factor. The profile comes from
     * PedoManager for the given context.
     */
    public static float estimateCalories(int i, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), context}, null, changeQuickRedirect, true, 853, new Class[]{Integer.TYPE, Context.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return ((((float) i) * 0.68f) * 0.001f) * PedoManager.getInstance(context).getUserProfile().getCalorieFactor();
    }

    /**
     * Reads the legacy per-type NetworkInfo for Wi-Fi and mobile only; any other transport is
     * ignored and gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 854, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Wi-Fi is checked first, and mobile decides only when Wi-Fi is missing or not connected.
        if (wifiInfo == null || wifiInfo.getState() != NetworkInfo.State.CONNECTED) {
            return mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return true;
    }

    /**
     * Step counting counts as supported if either of two system boolean properties is true; any
     * exception while reading them gives false.
     */
    public static boolean isStepCounterSupported() {
        boolean supported;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 855, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            // The vendor property is tried first; the persist property is consulted only when the
            // first is false or absent.
            supported = SystemProperties.getBoolean("ro.meizu.enable.stepcounter", false);
            if (!supported) {
                supported = SystemProperties.getBoolean("persist.sys.enable.stepcounter", false);
            }
        } catch (Exception e) {
            Logger.error(TAG, "isSystemRegisterSensorSupport exception : " + e);
            supported = false;
        }
        Logger.debug(TAG, "support: " + supported);
        return supported;
    }

    /**
     * Copies the file at the first path to the second path byte for byte. When the source does not
     * exist nothing happens and the destination is not created; failures are printed, not thrown.
     */
    public static void copyFile(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 856, new Class[]{String.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The destination stream is opened only after the source exists, so a missing source
            // leaves any existing destination untouched.
            if (new File(str).exists()) {
                inputStream = new FileInputStream(str);
                fileOutputStream = new FileOutputStream(str2);
                byte[] buffer = new byte[1444];
                int total = 0;
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    total += read;
                    System.out.println(total);
                    fileOutputStream.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            System.out.println("copy file Exception");
            e.printStackTrace();
        } finally {
            // Each stream is closed separately and close errors are ignored, so a failure closing
            // the input still lets the output close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
        }
    }

    /**
     * Chooses between the store dialog and opening the page: a wallet version below 300 shows the
     * download dialog and returns.
     */
    public static void openInsurancePage(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 858, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (PedometerUtil.getWalletVersion(context) < 300) {
            showDownloadWalletDialog(context, str);
            return;
        }
        try {
            // First tries the wallet deep link with source extras attached; if starting it throws,
            // the caller's URL is opened instead with the same extras.
            context.startActivity(attachSourceExtras(new Intent("android.intent.action.VIEW", Uri.parse("mzwallet://com.meizu.flyme.wallet/link/insurance_step?appSource=com.meizu.net.pedometer&appBusiness=insurance_step")), "\u8ba1\u6b65\u5668\u9996\u9875"));
        } catch (Exception e) {
            try {
                // Any failure of the fallback is only printed, so the method never throws to its
                // caller.
                context.startActivity(attachSourceExtras(new Intent("android.intent.action.VIEW", Uri.parse(str)), "\u8ba1\u6b65\u5668\u9996\u9875"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows a confirm/cancel dialog; confirm opens the wallet's store details page, cancel has an
     * empty handler and only dismisses the dialog.
     */
    public static void showDownloadWalletDialog(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 859, new Class[]{Context.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        new AlertDialog.Builder(context).setIconAttribute(android.R.attr.alertDialogIcon).setTitle(R.string.bububao_downlaod_wallet).setMessage(R.string.bububao_downlaod_wallet_des).setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 876, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // Market URI for the wallet package, pinned to one store package by setPackage and
                // tagged with source extras; a failed start is printed only.
                Uri uri = Uri.parse(String.format("market://details?id=%s", new Object[]{"com.meizu.flyme.wallet"}));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.setPackage("com.meizu.mstore");
                intent.putExtra("source_apkname", context.getPackageName());
                intent.putExtra("source_info", "/insurance/step");
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    /**
     * Posts a notification with the given title, text and ID; a later call with the same ID
     * replaces the earlier notification, and tapping it opens the main activity and clears it.
     */
    public static void showNotification(Context context, String str, String str2, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, str2, new Integer(i)}, null, changeQuickRedirect, true, 862, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.debug(TAG, "showNotification " + str + ", " + str2);
        // Request code 0 with FLAG_IMMUTABLE, so every notification opens the same main-activity
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, PedometerMainActivitys.class), PendingIntent.FLAG_IMMUTABLE);
        // The launcher drawable is cast to BitmapDrawable so its bitmap can serve as the large
        // icon.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) AppResources.getDrawable(R.drawable.ic_launcher);
        // On API 26 and later the channel ID given here must name an existing channel for the
        // system to show the notification. Priority 0 is the default priority.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(PedoApplication.getAppContext(), "com.meizu.net.pedometer").setSmallIcon(R.drawable.notification).setContentTitle(str).setContentText(str2).setLargeIcon(bitmapDrawable.getBitmap()).setContentIntent(pendingIntent).setAutoCancel(true).setPriority(0);
        NotificationManagerCompat.from(PedoApplication.getAppContext()).notify(i, builder.build());
    }

    /**
     * Enables each named component that is currently disabled. A null array selects the default
     * list; a null PackageManager makes the call do nothing.
     */
    public static void enableComponents(Context context, String[] strArr) {
        PackageManager packageManager;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, strArr}, null, changeQuickRedirect, true, 863, new Class[]{Context.class, String[].class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Logger.info(TAG, "enableComponent");
        // Only null selects the defaults; an empty array loops zero times and changes nothing.
        if (strArr == null) {
            strArr = componentClassNames;
        }
        if ((packageManager = context.getPackageManager()) != null) {
            for (String className : strArr) {
                if (!isComponentEnabled(context, packageManager, className)) {
                    // DONT_KILL_APP lets the running process survive the change. Components that
                    // already count as enabled are skipped.
                    packageManager.setComponentEnabledSetting(new ComponentName(context, className), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
            }
        }
    }

    /**
     * Reports whether a component's enabled setting is DEFAULT or ENABLED; a null name, context or
     * package manager yields false.
     */
    private static boolean isComponentEnabled(Context context, PackageManager packageManager, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageManager, str}, null, changeQuickRedirect, true, 864, new Class[]{Context.class, PackageManager.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returning false here would make enableComponents try to enable the component, but
        // enableComponents never passes a null manager.
        if (str == null || context == null || packageManager == null) {
            return false;
        }
        int componentEnabledSetting = packageManager.getComponentEnabledSetting(new ComponentName(context, str));
        // Only DEFAULT and ENABLED count as enabled. A component left in DEFAULT state is
        // therefore never touched by enableComponents, whatever its manifest says.
        return componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * Sends the user-present action to this package only when some widget is in use.
     */
    public static void sendWidgetUpdateBroadcast(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 865, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The static enabled flags are checked before the AppWidgetManager query, so the query
        // runs only when both flags are false.
        if (PedometerLargeWidget.enabled || PedometerSmallWidget.enabled || hasWidgetInstalled(context)) {
            Intent intent = new Intent(PedometerActions.userPresentAction);
            intent.setPackage("com.meizu.net.pedometer");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Asks AppWidgetManager for placed instances of the small, large and 4×1 widget providers in
     * that order and returns true at the first non-empty ID list.
     */
    public static boolean hasWidgetInstalled(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 866, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, PedometerSmallWidget.class));
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            return true;
        }
        int[] appWidgetIds2 = appWidgetManager.getAppWidgetIds(new ComponentName(context, PedometerLargeWidget.class));
        if (appWidgetIds2 != null && appWidgetIds2.length > 0) {
            return true;
        }
        int[] appWidgetIds3 = appWidgetManager.getAppWidgetIds(new ComponentName(context, PedometerWidget_4_1.class));
        return appWidgetIds3 != null && appWidgetIds3.length > 0;
    }

    /**
     * Adds the source app and source page strings as extras on the given intent and returns that
     * same intent, so calls can be nested in startActivity.
     */
    public static Intent attachSourceExtras(Intent intent, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, str}, null, changeQuickRedirect, true, 867, new Class[]{Intent.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Bundle bundle = new Bundle();
        bundle.putString("_src_app_sdk_", "com.meizu.net.pedometer");
        bundle.putString("_src_page_sdk_", str);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Reads the product model property through reflection on SystemProperties.get with a null
     * default; null comes back when the property is missing or the call fails.
     */
    public static String getFlymeModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 873, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The second element of the argument array is the default value, which is null here.
            Object value = ReflectHelper.invokeStaticTyped("android.os.SystemProperties", "get", new Class[]{String.class, String.class}, new String[]{"ro.product.flyme.model", null});
            if (value != null) {
                return value.toString();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The splash screen shows once per process: SplashActivity marks it shown.
     */
    public static boolean isSplashShown() {
        return splashShown;
    }

    public static void setSplashShown(boolean shown) {
        splashShown = shown;
    }

    /**
     * Reads the persisted guide flag from the default preference file; false until
     * setGuideActivityShown stores true.
     */
    public static boolean isGuideActivityShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 868, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getBoolean("guide_activity_shown", false);
    }

    /**
     * Stores the guide flag with apply(), which writes in the background, so a reading right after
     * the call still sees the new value through the same preferences.
     */
    public static void setGuideActivityShown(boolean z) {
        // The boolean is passed to the proxy boxed as a Byte 1 or 0.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 869, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        PreferenceHelper.getInstance().useDefaultName().getEditor().putBoolean("guide_activity_shown", z).apply();
    }

    /**
     * Replaces any pending push-check alarm with one that fires PushAlarmReceiver at the time it
     * computes from the argument 20.
     */
    public static void scheduleCheckAlarm(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 870, new Class[]{Context.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Intent intent = new Intent(context, PushAlarmReceiver.class);
        intent.setAction("com.meizu.net.pedometer.action_push_standard");
        intent.setPackage("com.meizu.net.pedometer");
        // The same request code and intent give the same PendingIntent, so cancel() below removes
        // any alarm set earlier and only one stays pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        alarmManager.cancel(pendingIntent);
        // On API 34 and later a ten-minute window (600000 ms) is used instead of an exact alarm.
        // With RTC_WAKEUP the trigger time is wall-clock milliseconds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            alarmManager.setWindow(AlarmManager.RTC_WAKEUP, PushAlarmReceiver.getNextTriggerTime(20), 600000, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, PushAlarmReceiver.getNextTriggerTime(20), pendingIntent);
        }
    }

    /**
     * Detects a display notch; the result is recomputed on every call. Any failure along either
     * path leaves the answer false.
     */
    public static boolean isFringeDevice() {
        boolean fringe = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 871, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String cutout = null;
        // API 27 and earlier read a vendor static field by reflection; later versions check the
        // platform cutout resource.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            // Older Flyme builds expose the notch flag as a static field
            try {
                fringe = (Boolean) Class.forName("flyme.config.FlymeFeature").getDeclaredField("IS_FRINGE_DEVICE").get(null);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return fringe;
        }
        // A resource ID above zero with a non-empty string value means the platform declares a
        // built-in cutout, which is treated as a notch.
        try {
            Resources resources = PedoApplication.getAppContext().getResources();
            int identifier = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            if (identifier > 0) {
                cutout = resources.getString(identifier);
            }
            if (cutout != null && !TextUtils.isEmpty(cutout)) {
                fringe = true;
            }
        } catch (Exception e) {
        }
        Log.i(TAG, "isFringeDevice(x) " + fringe);
        return fringe;
    }

    /**
     * Computes the VIP flag once per process from the Flyme model and caches it in vipDeviceFlag.
     */
    public static boolean isVipDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 872, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The cache is filled only while the flag is -1; after the first call the model is never
        // read again.
        if (vipDeviceFlag == -1) {
            String flymeModel = getFlymeModel();
            // Only models m2191 and m2181, compared case-insensitively, set the flag to 0 and
            // therefore make this method return true; a null model counts as non-VIP.
            if (flymeModel == null || (!flymeModel.equalsIgnoreCase("m2191") && !flymeModel.equalsIgnoreCase("m2181"))) {
                vipDeviceFlag = 1;
            } else {
                vipDeviceFlag = 0;
            }
            Log.i(TAG, "PedoUtil: flymeModel : " + flymeModel + "   IsVipDevices : " + vipDeviceFlag);
        }
        return vipDeviceFlag == 0;
    }

    /**
     * Converts sp to pixels with scaledDensity, but when the font scale (scaledDensity / density)
     * exceeds 1.5 the result is also multiplied by the second argument. For example density 3 and
     * scaledDensity 5.25 give a ratio of 1.75, so 10 sp with factor 0.8 becomes 42 px; with
     * scaledDensity 3.3 it stays 33 px.
     */
    public static float spToPx(float f, float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f), new Float(f2)}, null, changeQuickRedirect, true, 874, new Class[]{Float.TYPE, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        DisplayMetrics displayMetrics = PedoApplication.getAppContext().getResources().getDisplayMetrics();
        if (displayMetrics.scaledDensity / displayMetrics.density > 1.5) {
            return f * displayMetrics.scaledDensity * f2;
        }
        return f * displayMetrics.scaledDensity;
    }

    /**
     * Applies the 0.8 damping factor, which only takes effect when the user's font scale is above
     * 1.5.
     */
    public static float spToPxDefault(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 875, new Class[]{Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        return spToPx(f, 0.8f);
    }
}
