/*
 * Bridges an ad landing page's JavaScript to the host's ad, download and app-launch services for a
 * single ad. Page calls either report an install click on the ad's own package or pass other
 * packages to DownloadManager2. The five-argument installApp retargets the ad at a page-supplied
 * package, rebuilds its statBuff and registers a status listener, whose updates reach the page
 * through statusChanged. The per-package helpers and that listener live until release() is called.
 */
package com.common.advertise.plugin.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.PackageUtils;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.TouchTracker;

import java.util.HashMap;
import java.util.Map;

public class EventJavascriptInterface {

    /**
     * One download helper per package name, created lazily by isAppInstalled and released together
     * in release().
     */
    private Map<String, WebViewDownloadHelper> mHelpers;
    private AdData3 mData;
    private WebView mWebView;
    protected Context mContext;
    private StatusListener mStatusChangedListener;
    public static final String NAME = "EventJavascriptInterface";
    public static final int STATUS_NOT_INSTALL = 0;
    public static final int STATUS_INSTALLED_NEW_VERSION = 1;
    public static final int STATUS_INSTALLED_OLD_VERSION = 2;
    /**
     * isAppInstalled only ever returns STATUS_NOT_INSTALL or STATUS_INSTALLED_NEW_VERSION.
     */
    private static final int STATUS_INSTALLING = 3;

    EventJavascriptInterface(Context context, AdData3 data, WebView webview) {
        mContext = context;
        mData = data;
        mWebView = webview;
        mHelpers = new HashMap<String, WebViewDownloadHelper>();
    }

    /**
     * Releases every cached helper, empties the map so later queries build fresh helpers, then
     * unregisters the download status listener if one was added.
     */
    public void release() {
        for (WebViewDownloadHelper helper : mHelpers.values()) {
            helper.release();
        }
        mHelpers.clear();
        removeListener();
    }
    
    /**
     * @param packageName
     * @param scene
     * @return 0: not installed, 1: installed
     */
    @JavascriptInterface
    public int isAppInstalled(String packageName, int scene) {
            // On the first query for a package, a helper is created with the ad's statBuff, or ""
            // when it is null or empty, and cached; later queries for that package reuse it.
            WebViewDownloadHelper helper = mHelpers.get(packageName);
            if (helper == null) {
                helper = new WebViewDownloadHelper(mWebView, packageName, TextUtils.isEmpty(mData.statBuff) ? "" : mData.statBuff, 0, scene);
                mHelpers.put(packageName, helper);
            }
        return PackageUtils.isInstalled(mContext, packageName) ? STATUS_INSTALLED_NEW_VERSION : STATUS_NOT_INSTALL;
    }

    @JavascriptInterface
    public void installApp(String packageName, int versionCode) {
        // Same as the three-argument overload with scene 0.
        installApp(0, packageName, versionCode);
    }

    @JavascriptInterface
    public void openDeepLink(String deeplink, String packageName) {
        String downloadPkgName = mData.material.downloadPackageName;
        // Deep links for any package other than the ad's download package are ignored, and the
        // launch result is not returned to the page.
        if (downloadPkgName != null && downloadPkgName.equals(packageName)) {
            AppLauncher.getInstance().launchByDeepLink(mContext, deeplink, packageName, false, mData);
        }
    }
    
    /**
     * @param scene
     * @param packageName
     * @param versionCode
     */
    @JavascriptInterface
    public void installApp(int scene, String packageName, int versionCode) {
        Logger.log("installApp: type=" + scene + ", packageName="
                + packageName + ", versionCode=" + versionCode );
        
        String downloadPkgName = mData.material.downloadPackageName;
        // A request for the ad's own package is reported as an install-button click with a fresh
        // TouchTracker; any other package goes straight to DownloadManager2 with the page's scene.
        if (downloadPkgName != null && downloadPkgName.equals(packageName)) {
            TouchTracker tracker = new TouchTracker();
            AdListenerHolder.getListener().clickInstallButton(mContext, mData, true, tracker);
        } else {
            DownloadManager2.getInstance().handleAction(mContext, packageName, versionCode, scene, 0L, null);
        }
    }
    
    /**
     * @param packageName
     * @param versionCode
     * @param downloadUrl
     * @param MD5
     * @param apkSize
     */
    @JavascriptInterface
    public void installApp(String packageName, int versionCode, String downloadUrl,
            String MD5, long apkSize) {
        Logger.log("installApp: type=0, packageName=" + packageName + ", versionCode="
                + versionCode + ", downloadUrl=" + downloadUrl + ", md5=" + MD5 + ", apksize=" + apkSize);
        // Must run before downloadPackageName and statBuff are overwritten, because the old
        // listener is unregistered under the key built from their current values.
        removeListener();
        mData.material.downloadPackageName = packageName;
        String downloadPkgName = mData.material.downloadPackageName;
        
        // For example, a clickUrl containing interationType=1 gets an installButtonClickUrl with
        // interationType=3|2|4; a clickUrl without that parameter leaves installButtonClickUrl
        // unchanged.
        String oldUrl = mData.material.clickUrl;
        if (!TextUtils.isEmpty(oldUrl)) {
            try {
                Uri uri = Uri.parse(oldUrl);
                String interactionType = uri.getQueryParameter("interationType");
                if (!TextUtils.isEmpty(interactionType)) {
                    // Install button reports with the interaction type replaced
                    mData.material.installButtonClickUrl = oldUrl.replace("interationType=" + interactionType,
                            "interationType=3|2|4");
                }
            } catch (Exception e) {
                // A URL that fails to parse ends the call here, after downloadPackageName has been
                // changed but before statBuff is rebuilt and before anything is registered or
                // started.
                return;
            }
        }
        // statBuff is rebuilt before the listener is added, because the listener is keyed and
        // queried by it.
        mData.statBuff = AdUtils.buildExternalDownloadJson(packageName, mContext.getPackageName(), versionCode,
                downloadUrl, MD5, apkSize);
        // downloadPkgName was just set to packageName, so this holds for every non-null
        // packageName; only a null one reaches handleAction.
        if (downloadPkgName != null && downloadPkgName.equals(packageName)) {
            addStatusChangedListener(mData);
            TouchTracker tracker = new TouchTracker();
            AdListenerHolder.getListener().clickInstallButton(mContext, mData, true, tracker);
        } else {
            DownloadManager2.getInstance().handleAction(mContext, packageName, versionCode, 0, 0L, null);
        }
    }
    
    /**
     * @param url
     */
    @JavascriptInterface
    public void surfing(final String url) {
       Logger.log("surfing: , url=" + url);
       // Posted to the WebView's thread because JavascriptInterface methods are not called on the
       // UI thread, and loadUrl must run there.
       mWebView.post(new Runnable() {
           @Override
           public void run() {
               mWebView.loadUrl(url);
           }
       });
    }
    
    /**
     * @param deepLink
     * @param packageName
     * @return result of launching the app by deep link
     */
    @JavascriptInterface
    public boolean startAppByDeepLink(String deepLink, String packageName) {
        Logger.log("startAppByDeepLink: packageName=" + packageName + ", url=" + deepLink);
        return AppLauncher.getInstance().launchByDeepLink(mContext, deepLink, packageName, false, mData);
    }
    
    @JavascriptInterface
    public void startAppByPackageName(String packageName) {
        Logger.log("startAppByPackageName: packageName=" + packageName);
        AppLauncher.getInstance().launchByPackageName(mContext, packageName, mData);
    }
    
    @JavascriptInterface
    public String getVersionName() {
        return "10.1.4";
    }
    
    /**
     * Package and source are fixed when the listener is registered, but statBuff is read from data
     * on each callback. Each change is pushed to the page as the current status name and progress.
     */
    private synchronized void addStatusChangedListener(AdData3 data) {
        final String packageName = data.material.downloadPackageName;
        final int source = data.material.downloadSource;
        mStatusChangedListener = new StatusListener() {
            @Override
            protected void onStatusChanged() {
                DownloadStatus status = DownloadManager2.getInstance().
                        getStatus(data.statBuff, packageName, 0, source);
                int progress = DownloadManager2.getInstance().getProgress(data.statBuff, packageName, 0, source);
                callJs(status.name(), progress);
            }
        };
        DownloadManager2.getInstance().addListener(data.statBuff, packageName, 0, source, mStatusChangedListener);
    }

    private void removeListener() {
        // Removes the listener using the ad's current key fields, so these must still match the
        // values used in addStatusChangedListener.
        if (mStatusChangedListener != null && mData != null) {
            DownloadManager2.getInstance().removeListener(mData.statBuff,
                    mData.material.downloadPackageName, 0, mData.material.downloadSource, mStatusChangedListener);
        }
    }

    private void callJs(final String status, final int progress) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // For example, status "S" and progress 42 give javascript:statusChanged('S',42).
                String javascript = "javascript:statusChanged('" + status + "'," + progress + ")";
                Logger.debug(javascript);
                mWebView.loadUrl(javascript);
            }
        });
    }
}
