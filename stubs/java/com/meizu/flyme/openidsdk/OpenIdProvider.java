// Stand-in for the vendor's open id SDK (not served). Its service is part of the vendor's
// system, which this host does not have, so it is never supported and gives no id.
package com.meizu.flyme.openidsdk;

import android.content.Context;

public class OpenIdProvider {

    public static boolean isSupported() {
        return false;
    }

    public static String getOpenId(Context context) {
        return null;
    }
}
