package com.common.advertise.plugin.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.common.advertise.plugin.utils.DeviceInfo;

public class MzJavascriptInterface {
    public static final String NAME = "MzJavascriptInterface";
    private Context mContext;
    private volatile boolean mOnLandingHost;

    public MzJavascriptInterface(Context context) {
        this.mContext = context;
    }

    /**
     * Whether the page shown is on the landing page's host; only such a page gets the IMEI.
     */
    void setOnLandingHost(boolean onLandingHost) {
        this.mOnLandingHost = onLandingHost;
    }

    @JavascriptInterface
    public String getIMEI() {
        return mOnLandingHost ? DeviceInfo.getImei(mContext) : "";
    }
}
