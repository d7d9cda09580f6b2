package com.meizu.flyme.appcenter.appcentersdk.util;

/**
 * The version of this app store SDK, sent with each download and install request.
 */
public class SdkVersion {

    private static final int VERSION_CODE = 1;

    public static int getVersionCode() {
        return VERSION_CODE;
    }
}
