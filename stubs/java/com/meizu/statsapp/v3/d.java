// Stand-in for the stats SDK's client (not served). It records each event it is given in the
// log; nothing is sent anywhere. a() is null until the SDK is initialised.
package com.meizu.statsapp.v3;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class d {
    private static final String TAG = "StatsSdk";
    private static d instance;
    private final String appKey;

    private d(String appKey) {
        this.appKey = appKey;
    }

    /** Initialise. */
    public static void a(Application application, c kind, String appKey, b_2 config) {
        instance = new d(appKey);
        Log.i(TAG, "init " + kind + " " + appKey);
    }

    /** The client. */
    public static d a() {
        return instance;
    }

    /** An event of a page. */
    public void a(String eventName, String page, Map<String, String> properties) {
        Log.i(TAG, appKey + " event " + eventName + " page " + page + " " + properties);
    }

    /** An event of a page in another package. */
    public void a(String eventName, String page, Map<String, String> properties, String packageName) {
        Log.i(TAG, appKey + " event " + eventName + " page " + page + " " + properties + " from " + packageName);
    }
}
