/*
 * Assembles the request-side protobuf messages (app, device, network and common parameters)
 * describing the running app and handset, reading from Android system services, a private
 * preferences file and helper utilities. buildCommonInfo is the main entry: it combines the API
 * version, the client id, the cached App message, the current connection type and a freshly built
 * Device. Three static caches are filled on first use and then returned as they are: APP,
 * PACKAGE_NAME and sBrand. Because of this, arguments passed in later calls cannot change those
 * values. Hardware identifiers are persisted to preferences, so later calls read most of them back
 * instead of querying the system again.
 */
package com.meizu.advertise.proto.builder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.utils.Md5HexUtils;
import com.common.advertise.plugin.utils.NetworkUtils;
import com.common.advertise.plugin.utils.SystemProperties;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.App;
import com.meizu.advertise.proto.CommonPara;
import com.meizu.advertise.proto.Device;
import com.meizu.advertise.proto.Network;
import com.meizu.advertise.proto.Size;
import com.meizu.advertise.proto.UdId;
import com.meizu.advertise.proto.WiFiAp;

import java.util.ArrayList;
import java.util.List;

public class CommonBuilder {

    /**
     * Cached App message, set by whichever of buildAppInfo or buildSplashAppInfo runs first and
     * never cleared, so its sspId, version and package name stay fixed for the process.
     */
    private static App APP;

    /**
     * Filled from the Context passed to the first getPackageName call and reused afterwards.
     */
    private static String PACKAGE_NAME;

    /**
     * Name of the private SharedPreferences file that buildUdId reads and writes the identifier
     * keys in.
     */
    private static final String UUID_Preferences_NAME = "MZ_AD_UUID";

    /**
     * Returns the fixed API version string and logs the elapsed realtime in milliseconds the call
     * took.
     */
    public static String buildApiVersion() {
        long start = SystemClock.elapsedRealtime();
        String apiVer = "10.1.4";
        if (!TextUtils.isEmpty(apiVer)) {
            AdLog.d("buildApiVersion:" + (SystemClock.elapsedRealtime() - start));
            return apiVer;
        }

        return "";
    }

    /**
     * The App message is built only while APP is null; after that the cached instance is returned,
     * e.g. a first call with sspId "a" and a later call with "b" both yield app_id "a".
     */
    public static App buildAppInfo(Context context, String sspId) {
        long start = SystemClock.elapsedRealtime();

        if (APP == null) {
            App.Builder builder = new App.Builder();
            builder.app_version(buildAppVersion(context)).app_id(sspId).package_name(getPackageName(context));
            APP = builder.build();
        }

        AdLog.d("buildAppInfo:" + (SystemClock.elapsedRealtime() - start));
        return APP;
    }

    /**
     * Same as buildAppInfo but takes the package name from the caller; it shares the APP cache, so
     * if buildAppInfo ran first this packageName is ignored, and the reverse holds too.
     */
    public static App buildSplashAppInfo(Context context, String sspId, String packageName) {
        long start = SystemClock.elapsedRealtime();

        if (APP == null) {
            App.Builder builder = new App.Builder();
            builder.app_version(buildAppVersion(context)).app_id(sspId).package_name(packageName);
            APP = builder.build();
        }

        AdLog.d("buildAppInfo:" + (SystemClock.elapsedRealtime() - start));
        return APP;
    }


    /**
     * App info comes from the cache, while the connection type and Device are recomputed on each
     * call, so every call queries system services and the identifier preferences again.
     */
    public static CommonPara buildCommonInfo(Context context, String sspId, String clientId) {
        CommonPara.Builder builder = new CommonPara.Builder();
        builder.apiVer(buildApiVersion())
                .mzId(clientId)
                .app_info(buildAppInfo(context, sspId))
                .connection_type(buildConnectionType(context))
                .device_info(buildDeviceInfo(context));
        return builder.build();
    }


    private static String getPackageName(Context context) {
        if (PACKAGE_NAME == null) {
            PACKAGE_NAME = context.getPackageName();
        }
        return PACKAGE_NAME;
    }

    /**
     * Looks up versionName for this app's own package; any lookup failure leaves the empty string,
     * while a package with no versionName set yields null.
     */
    public static String buildAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = getPackageName(context);
        String version = "";
        try {
            version = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            //Ignore
        }
        return version;
    }

    /**
     * Device and OS type are fixed constants; the remaining parts are queried on each call, and
     * the last field is filled from Build.DISPLAY.
     */
    public static Device buildDeviceInfo(Context context) {
        long start = SystemClock.elapsedRealtime();
        Device.Builder deviceBuilder = new Device.Builder();
        deviceBuilder
                .device_type(Device.DeviceType.PHONE)
                .os_type(Device.OsType.ANDROID)
                .os_version(buildOsVersion())
                .vendor(buildVendor(context))
                .model(buildModel())
                .udid(buildUdId(context))
                .user_agent(AdManager2.getUserAgent())
                .screen_size(buildScreenSize(context))
                .flyme_version(android.os.Build.DISPLAY);

        AdLog.d("buildDeviceInfo:" + (SystemClock.elapsedRealtime() - start));
        return deviceBuilder.build();
    }

    private static Size buildScreenSize(Context context) {
        long start = SystemClock.elapsedRealtime();
        // Width and height are the default display's pixel size in its current rotation, so a call
        // made in landscape returns them swapped relative to portrait.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenWidth  = display.getWidth();
        int screenHeight = display.getHeight();
        Size.Builder builder = new Size.Builder();
        builder.width(screenWidth).height(screenHeight);
        AdLog.d("buildScreenSize:" + (SystemClock.elapsedRealtime() - start));
        return builder.build();
    }

    /**
     * When both sn and deviceId are stored, the other persisted values are read back. If either is
     * empty, every identifier is fetched anew and written. An empty sn or deviceId from the device
     * therefore makes each later call fetch and write again.
     */
    private static UdId buildUdId(Context context) {
        long start = SystemClock.elapsedRealtime();

        SharedPreferences preferences = context.getSharedPreferences(UUID_Preferences_NAME, Context.MODE_PRIVATE);
        String sn = preferences.getString("sn", "");
        String deviceId = preferences.getString("deviceId", "");
        String mac = null;
        String androidId = null;
        String zone = null;
        String language = null;
        String imeiMd5 = null;
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(deviceId)) {
            deviceId = com.common.advertise.plugin.utils.DeviceInfo.getDeviceId(context);
            sn = com.common.advertise.plugin.utils.DeviceInfo.getSn();
            if(!TextUtils.isEmpty(deviceId)){
                // imeiMd5 stays null when deviceId is empty; putString with null removes the key,
                // so the cached branch later reads "" for it.
                imeiMd5 = Md5HexUtils.md5(deviceId.getBytes());
            }
            mac = com.common.advertise.plugin.utils.DeviceInfo.getMac(context);
            androidId = com.common.advertise.plugin.utils.DeviceInfo.getAndroidId(context);
            zone = com.common.advertise.plugin.utils.DeviceInfo.getZone();
            language = com.common.advertise.plugin.utils.DeviceInfo.getLanguage();
            // Each put is its own synchronous commit, so this branch does seven separate commits
            // in order.
            preferences.edit().putString("sn", sn).commit();
            preferences.edit().putString("deviceId", deviceId).commit();
            preferences.edit().putString("androidid", androidId).commit();
            preferences.edit().putString("zone", zone).commit();
            preferences.edit().putString("mac", mac).commit();
            preferences.edit().putString("lang", language).commit();
            preferences.edit().putString("imeiMd5", imeiMd5).commit();
        } else {

            imeiMd5 = preferences.getString("imeiMd5", "");
            mac = preferences.getString("mac", "");
            androidId = preferences.getString("androidid", "");
            zone = preferences.getString("zone", "");
            language = preferences.getString("lang", "");
        }
        // Holds zero or one entry: the deviceId, only when it is non-empty.
        List<String> imei = new ArrayList<>();
        if (!TextUtils.isEmpty(deviceId)) {
            imei.add(deviceId);
        }
        UdId.Builder builder = new UdId.Builder();
        // meid, imsi and oaid are fetched on every call, and zone and language are fetched again
        // here in both branches, so the stored zone and lang values do not reach this message.
        builder.sn(sn)
                .meid(com.common.advertise.plugin.utils.DeviceInfo.getMeid())
                .imei(imei)
                .imei_md5(imeiMd5)
                .imsi(com.common.advertise.plugin.utils.DeviceInfo.getImsi(context))
                .oaid(com.common.advertise.plugin.utils.DeviceInfo.getOaid(context))
                .mac(mac)
                .android_id(androidId)
                .zone(com.common.advertise.plugin.utils.DeviceInfo.getZone())
                .language(com.common.advertise.plugin.utils.DeviceInfo.getLanguage())
                ;
        return builder.build();
    }

    private static String buildModel() {
        long start = SystemClock.elapsedRealtime();
        String model = com.common.advertise.plugin.utils.DeviceInfo.getModel();
        // Logs how long the model lookup took.
        AdLog.d("buildModel:" + (SystemClock.elapsedRealtime() - start));
        return model;
    }

    private static String buildVendor(Context context) {
        return getBrand(context);
    }

    private static String sBrand;
    /**
     * The lock covers the check-then-assign on sBrand, so concurrent first callers resolve it
     * once; the Context argument is not read.
     */
    public synchronized static String getBrand(Context context) {
        // Resolved once and cached; falls back to Build.BRAND when the property is missing
        if (sBrand == null) {
            sBrand = SystemProperties.getProperty("ro.product.other.brand", "unknown");
            if ("unknown".equals(sBrand)) {
                sBrand = Build.BRAND;
            }
        }
        return sBrand;
    }

    private static String buildOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Separate from buildCommonInfo; each part is read fresh per call, and the logged time covers
     * all the helper queries.
     */
    public static Network buildNetwork(Context context) {
        long start = SystemClock.elapsedRealtime();
        Network.Builder builder = new Network.Builder();

        builder.ipv4(com.common.advertise.plugin.utils.DeviceInfo.getIpv4())
                .connection_type(buildConnectionType(context))
                .wifi_aps(buildWifiAps(context))
                .operator_type(buildOperatorType(context))
                .cellular_id(com.common.advertise.plugin.utils.DeviceInfo.getCellularId(context));

        AdLog.d("buildNetwork:" + (SystemClock.elapsedRealtime() - start));

        return builder.build();
    }

    private static List<WiFiAp> buildWifiAps(Context context) {
        List<WiFiAp> list = new ArrayList<>();
        try {
            // Without fine-location permission the list stays empty; with it, one entry is added
            // for the current Wi-Fi connection.
            boolean permission = (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION"));
            if (permission) {
                WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();


                WiFiAp wiFiAp = new WiFiAp(wifiInfo.getMacAddress(), Integer.valueOf(wifiInfo.getRssi()), wifiInfo.getSSID(), true);
                list.add(wiFiAp);
            }
        } catch (Exception e) {
            // Any failure, such as a missing Wi-Fi service, is logged and the list is returned as
            // it stands.
            AdLog.e("buildWifiAps: ", e);
        }
        return list;
    }

    private static Network.OperatorType buildOperatorType(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperator gives the SIM operator code; when it is null or empty, the subscriber
            // id is tried and its leading digits are matched against the same prefixes.
            String code = telephonyManager.getSimOperator();
            if (code == null || code.equals("")) {
                code = telephonyManager.getSubscriberId();
            }
            if (code != null) {
                //  中国移动  中国联通   中国电信
                if (code.startsWith("46000") || code.startsWith("46002")) {
                    return Network.OperatorType.CHINA_MOBILE;
                } else if (code.startsWith("46001")) {
                    return Network.OperatorType.CHINA_UNICOM;
                } else if (code.startsWith("46003")) {
                    return Network.OperatorType.CHINA_TELECOM;
                }
            }
        } catch (Exception e) {
            // Exceptions, e.g. lacking permission to read the subscriber id, are logged and end in
            // UNKNOWN_OPERATOR.
            AdLog.e("buildOperatorType: ", e);
        }
        return Network.OperatorType.UNKNOWN_OPERATOR;
    }

    private static Network.ConnectionType buildConnectionType(Context context) {
        // Maps the NetworkUtils codes: -1 gives CONNECTION_UNKNOWN, while any code outside -1 to
        // 5, such as 0, gives CELL_UNKNOWN instead.
        switch (NetworkUtils.getNetworkType(context)) {
            case -1:
                return Network.ConnectionType.CONNECTION_UNKNOWN;
            case 1:
                return Network.ConnectionType.CELL_2G;
            case 2:
                return Network.ConnectionType.CELL_3G;
            case 3:
                return Network.ConnectionType.CELL_4G;
            case 4:
                return Network.ConnectionType.WIFI;
            case 5:
                return Network.ConnectionType.CELL_5G;
            default:
                return Network.ConnectionType.CELL_UNKNOWN;

        }
    }
}
