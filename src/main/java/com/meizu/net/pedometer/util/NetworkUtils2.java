/*
 * Reports whether the device has an active network that is connected, by asking the
 * ConnectivityManager obtained from the given Context. Both methods return false when the manager
 * or the active network info is missing. Only isNetworkConnected also returns false for a null
 * Context.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class NetworkUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 811, new Class[]{Context.class}, Boolean.TYPE)).isSupported) {
            return (Boolean)result.result;
        } else {
            if (context != null) {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    // An active network that exists but is not yet in the connected state has
                    // non-null info with isConnected() false, so it counts as offline.
                    if (info != null && info.isConnected()) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public static boolean hasActiveNetwork(Context context) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 814, new Class[]{Context.class}, Boolean.TYPE)).isSupported) {
            return (Boolean)result.result;
        } else {
            ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            }

            return false;
        }
    }

}
