package com.meizu.flyme.appcenter.appcentersdk.data;

/**
 * An app that the app store recommends or is asked to install: the package and version it is
 * known by (JSON fields of the same names).
 */
public class SdkAppItem {

    public String packageName;
    public int versionCode;
}
