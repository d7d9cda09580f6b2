/*
 * Drives an ad landing page shown in a WebView and is installed as both its WebViewClient and
 * DownloadListener. The static start methods serialize the ad to JSON and put it, the ad source
 * and the URL into an intent, then launch a full-screen, web or video activity; the constructor
 * reads that JSON back from the hosting activity's intent. The hosting activity must call onCreate
 * before any page callbacks run, because onCreate creates the JavaScript interfaces that
 * onPageStarted uses, configures settings, records the landing host and path, and loads the URL.
 * Page callbacks compare each URL with that host and path so the landing start, finish and error
 * events are each reported at most once. onDestroy reports load and stay times and tears the
 * WebView down; a page download asks for confirmation and then goes to the system DownloadManager
 * on a background pool.
 */
package com.common.advertise.plugin.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.common.advertise.R;
import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.config.ConfigCache;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.download.DownloadConfirmDialog;
import com.common.advertise.plugin.download.DownloadDialogFactory2;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;
import com.common.advertise.plugin.utils.AdUtils;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.utils.NetworkUtils;

import java.util.concurrent.ExecutorService;

public class WebHandlerBase extends WebViewClient implements DownloadListener {

    /**
     * Intent extra keys written by the start methods and read back by the constructor and loadUrl;
     * both sides must use the same keys.
     */
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_DATA = "data";
    private static final String KEY_URL = "url";
    private static final String KEY_POSITION = "position";
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";

    private Activity mActivity;
    private WebView mWebView;
    private AdData3 mData;
    private ProgressBar progressbar;
    private DownloadDialogFactory2 mIDownloadDialogFactory;
    private IWebTitleChangedListener mIWebTitleChangedListener;
    /**
     * One-way latches, so the landing start and finish events fire at most once per handler;
     * mLoadError stops the finish event after the landing URL has failed.
     */
    private boolean mLoadStarted;
    private boolean mLoadFinished;
    /**
     * Set by loadUrl from the landing URL and compared by isLandingPageUrl; mPath falls back to
     * "/" when the URL has no path.
     */
    private String mHost;
    private String mPath;
    private boolean mLoadError;
    private EventJavascriptInterface mEventJavascriptInterface;
    private MzJavascriptInterface mMzJavascriptInterface;
    private ExecutorService mExecutor;
    /**
     * Wall-clock milliseconds of the first landing start and the successful finish; zero means
     * that point was never reached, and onDestroy relies on that.
     */
    private long pageStart = 0l;
    private long pageFinished = 0l;

    /**
     * The gate picks between two package names for the same activity. The lock state is only
     * logged and the activity is launched either way; NEW_TASK lets a non-activity context start
     * it.
     */
    public static void start(Context conetxt, AdData3 appData) {
        Intent intent = new Intent();
        if (TrackGateRegistry.getGate().isEnabled()) {
            intent.setClassName(conetxt, "com.meizu.adplatform.api.activity.AdFullScreenActivity");
        } else {
            intent.setClassName(conetxt, "com.uworter.adplatform.api.activity.AdFullScreenActivity");
        }
        intent.putExtra(KEY_POSITION, appData.reportStatus);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_APP_ID, AdManager2.getAdSource());
        intent.putExtra(KEY_DATA, JsonUtils.toJson(appData));
        KeyguardManager mKeyguardManager = (KeyguardManager) conetxt
                .getSystemService(Context.KEYGUARD_SERVICE);
        //判断是否锁屏
        boolean lockScreen = mKeyguardManager.isKeyguardLocked();
        if (lockScreen) {
            Logger.log("isKeyguardLocked");
        } else {
            Logger.log("unlock " + "startActivity");
        }
        conetxt.startActivity(intent);
    }

    /**
     * A caller-supplied intent is reused, and a URL it already carries wins over the url argument.
     * Any exception is logged and swallowed, so a failed launch is silent to the caller.
     */
    public static void start(Intent intent, Context conetxt, String url, AdData3 appData) {
        try {
            if (intent == null) {
                intent = new Intent();
            }
            // 视频广告（非功能按钮点击）打开视频落地页，其余打开普通网页
            if (appData.style.type != 65 && appData.style.type != 66 || appData.clickFromVideoFunctionBtn) {
                appData.clickFromVideoFunctionBtn = false;
                if (TrackGateRegistry.getGate().isEnabled()) {
                    intent.setClassName(conetxt, "com.meizu.adplatform.api.activity.WebSurfingActivity");
                } else {
                    intent.setClassName(conetxt, "com.uworter.adplatform.api.activity.WebSurfingActivity");
                }
            } else {
                if (TrackGateRegistry.getGate().isEnabled()) {
                    intent.setClassName(conetxt, "com.meizu.adplatform.api.activity.VideoWebActivity");
                } else {
                    intent.setClassName(conetxt, "com.uworter.adplatform.api.activity.VideoWebActivity");
                }
                intent.putExtra(KEY_POSITION, appData.reportStatus);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(KEY_APP_ID, AdManager2.getAdSource());
            if (TextUtils.isEmpty(intent.getStringExtra(KEY_URL))) {
                intent.putExtra(KEY_URL, url);
            }
            intent.putExtra(KEY_DATA, JsonUtils.toJson(appData));
            Logger.log("WebInterceptor:startActivity");
            KeyguardManager mKeyguardManager = (KeyguardManager) conetxt
                    .getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard check and startActivity are both inside this version check, so the
            // launch only happens on API 16 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //判断是否锁屏
                boolean lockScreen = mKeyguardManager.isKeyguardLocked();
                if (lockScreen) {
                    Logger.log("isKeyguardLocked");
                } else {
                    Logger.log("unlock " + "startActivity");
                }
                conetxt.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.log("WebHandler start", e);
        }
    }


    /**
     * mData comes from the JSON extra; loadUrl later finishes the activity when it is null.
     */
    public WebHandlerBase(Activity activity, WebView webView,
                          DownloadDialogFactory2 iDownloadDialogFactory,
                          IWebTitleChangedListener iWebTitleChangedListener) {
        this.mActivity = activity;
        String json = activity.getIntent().getStringExtra(KEY_DATA);
        Logger.log("WebHandler DATA JSON:" + json);
        this.mData = JsonUtils.fromJson(json, AdData3.class);
        this.mWebView = webView;
        this.mIDownloadDialogFactory = iDownloadDialogFactory;
        this.mIWebTitleChangedListener = iWebTitleChangedListener;

    }

    @SuppressWarnings("ResourceType")
    public void onCreate(Bundle bundle) {
        // Both interfaces are registered before the download-ad early return, so they exist in
        // either case; for download ads no settings, client, listener or load are set up here.
        mEventJavascriptInterface = new EventJavascriptInterface(mActivity,
                mData, mWebView);
        mWebView.addJavascriptInterface(mEventJavascriptInterface,
                "EventJavascriptInterface");
        mMzJavascriptInterface = new MzJavascriptInterface(
                mActivity);
        mWebView.addJavascriptInterface(mMzJavascriptInterface,
                "MzJavascriptInterface");
        if (AdUtils.isDownloadAd(mData)) {
            return;
        }
        // Scale 1 together with the wide viewport and overview mode starts the page zoomed out to
        // fit the screen width.
        mWebView.setInitialScale(1);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        // Database storage is turned off only when the process runs as the system uid.
        int uid = Process.myUid();
        if (uid == Process.SYSTEM_UID) {
            Logger.log("SYSTEM_UID");
            settings.setDatabaseEnabled(false);
        } else {
            settings.setDatabaseEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // _MEDIA_AUTO_PLAY true means playback needs no user gesture; without a config the WebView
        // default is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ConfigCache.getConfig() != null) {
            settings.setMediaPlaybackRequiresUserGesture(!ConfigCache.getConfig()._MEDIA_AUTO_PLAY);
        }
        mWebView.setWebViewClient(this);
        mWebView.setDownloadListener(this);

        // The progress bar and chrome client are added unless the bundle marks the caller as
        // "video_activity". The bar is 10 px high at the top-left, and it uses AbsoluteLayout
        // params because WebView lays out its children that way.
        if (bundle == null || !bundle.containsKey("source") || !bundle.getString("source").equals("video_activity")) {
            Drawable d = ProgressDrawable.create(mActivity);
            progressbar = new ProgressBar(mActivity, null,
                    android.R.attr.progressBarStyleHorizontal);
            progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));
            progressbar.setProgressDrawable(d);
            mWebView.addView(progressbar);
            mWebView.setWebChromeClient(new AdWebChromeClient(progressbar));
        }
        loadUrl();
    }

    private void loadUrl() {
        String url = mActivity.getIntent().getStringExtra(KEY_URL);
        if (!TextUtils.isEmpty(url) && mData != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                url = "http://" + url;
            }
            uri = Uri.parse(url);
            mHost = uri.getHost();
            mPath = uri.getPath();
            if (TextUtils.isEmpty(mPath)) {
                mPath = "/";
            }
            Logger.log("landing page url: " + url);
            mWebView.loadUrl(url);
        } else {
            mActivity.finish();
        }
    }

    /**
     * Empty lifecycle hooks the hosting activity can forward to.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("onPageStarted: " + url);
        // Recomputed on every navigation start, including redirects, so the JavaScript interface
        // knows whether the current page is on the landing host.
        mMzJavascriptInterface.setOnLandingHost(mHost != null && mHost.equals(Uri.parse(url).getHost()));
        if (!mLoadStarted && isLandingPageUrl(url)) {
            mLoadStarted = true;
            pageStart = System.currentTimeMillis();
            AdEventTracker.getInstance().onLandingPageStarted(mData);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.log("onPageFinished: " + url);
        mIWebTitleChangedListener.onTitleChanged(view.getTitle());
        // pageFinished is only set when no landing error was recorded, so a failed landing page
        // reports zero load time in onDestroy.
        if (!mLoadFinished && isLandingPageUrl(url)) {
            mLoadFinished = true;
            if (!mLoadError) {
                pageFinished = System.currentTimeMillis();
                AdEventTracker.getInstance().onLandingPageFinished(mData);
            }
        }
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        if (view.getContext() != null && view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setMessage("SSL认证失败，无法继续访问");
        builder.setPositiveButton("确定", (dialog, which) -> {
            // SSL错误时取消加载
            handler.cancel();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            handler.cancel();
        });
        builder.create().show();
        Logger.log("onReceivedSslError : " + error.toString());
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log("onReceivedError: errorCode = " + errorCode + ", description = " + description
                + ", failingUrl = " + failingUrl);
        mIWebTitleChangedListener.onReceivedError();
        if (!mLoadFinished && isLandingPageUrl(failingUrl)) {
            mLoadError = true;
            AdEventTracker.getInstance().onLandingPageError(mData, errorCode);
        }
    }

    private boolean isLandingPageUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        Logger.log("mHost: " + mHost + ", mPath: " + mPath + ", host: " + host + ", path: "
                + path);
        return TextUtils.equals(host, mHost) && TextUtils.equals(path, mPath);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            try {
                String phoneNumber = url.substring(url.lastIndexOf("/") + 1);
                Uri telephoneno = Uri.parse(phoneNumber);
                Intent intent = new Intent(Intent.ACTION_DIAL, telephoneno);
                view.getContext().startActivity(intent);
            } catch (Exception ex) {

            }
            return true;
        }

        Logger.log("shouldOverrideUrlLoading: url=" + url);
        // Non-http(s) schemes go to AppLauncher and are consumed; http(s) URLs fall through to the
        // default behavior.
        boolean result = shouldStartAppByUrl(view.getContext(), url)
                || super.shouldOverrideUrlLoading(view, url);
        return result;
    }

    private boolean shouldStartAppByUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (SCHEME_HTTP.equals(scheme) || SCHEME_HTTPS.equals(scheme)) {
            return false;
        }
        AppLauncher.getInstance().launch(context, url, null, true, mData);
        return true;
    }

    public void onRefresh() {
        mWebView.reload();
    }

    /**
     * The page title becomes the clip label and the current URL becomes the content.
     */
    public void onCopyUrl() {
        ClipboardManager clipboardManager = (ClipboardManager) mActivity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String title = mWebView.getTitle();
        String url = mWebView.getUrl();
        clipboardManager.setPrimaryClip(ClipData.newPlainText(title, url));
    }

    public void onOpenWithBrowser() {
        String url = mWebView.getUrl();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Logger.log("open with browser exception: " + url, e);
        }
    }

    /**
     * Back walks the WebView history first and closes the activity only when there is nothing to
     * go back to.
     */
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    /**
     * Clients, listeners and interfaces are detached before stopping and removing the view, so no
     * more callbacks reach this handler. The actual destroy is delayed by the zoom-controls
     * timeout plus 1000 ms, and any exception during teardown is swallowed.
     */
    public void onDestroy() {
        try {

            if (mData != null) {
                AdEventTracker.getInstance().onWebHandlerDestroyed(mData);
            }
            long deltaTime = 0l;
            long stayTime = 0;
            boolean isFinished = false;
            // Example: pageStart 1000, pageFinished 1800, now 5800 gives deltaTime 800, stayTime
            // 4000 and isFinished true; if the page never finished, all three stay 0/false.
            if (pageFinished > 0) {
                deltaTime = pageFinished - pageStart;
                isFinished = pageFinished > 0;
                stayTime = System.currentTimeMillis() - pageFinished;
            }
            if (mData != null) {
                AdEventTracker.getInstance().onPageLeave(mData, deltaTime, isFinished, stayTime);
            }

            if (progressbar != null && progressbar.getVisibility() != View.GONE) {
                progressbar.setVisibility(View.GONE);
            }

            mWebView.removeJavascriptInterface("EventJavascriptInterface");
            mWebView.removeJavascriptInterface("MzJavascriptInterface");
            mWebView.setDownloadListener(null);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            ViewParent parent = mWebView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            if (mWebView != null) {
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.setVisibility(View.GONE);
                long delayTime = ViewConfiguration.getZoomControlsTimeout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.destroy();
                            mWebView = null;
                        }
                    }
                }, delayTime + 1000);
            }
            // mData is cleared last because the tracker calls above still need it.
            if (mEventJavascriptInterface != null) {
                mEventJavascriptInterface.release();
            }
            mData = null;
            Logger.log("WebHandler onDestroy");
        } catch (Exception e) {

        }
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        // An empty title skips confirmation and downloads at once. If the injected factory returns
        // null, the built-in dialog is used instead.
        String title = getDialogTitle();
        if (!TextUtils.isEmpty(title)) {
            String positiveButtonText = getPositiveButtonText();
            String negativeButtonText = getNegativeButtonText();
            Dialog dialog = mIDownloadDialogFactory.createDialog(title, positiveButtonText,
                    negativeButtonText, new DownloadDialogOnClickListener(url));
            if (dialog == null) {
                Logger.log("download dialog is null");
                dialog = getDefaultDialog(mActivity, title, positiveButtonText, negativeButtonText,
                        new DownloadDialogOnClickListener(url));
            }
            dialog.show();
        } else {
            download(url);
        }
    }

    /**
     * Falls back to a plain AlertDialog if the custom dialog cannot be built. Both buttons get the
     * same listener, which is why that listener checks which button was pressed.
     */
    public static Dialog getDefaultDialog(Context context, String title, String positiveButtonText,
                                          String negativeButtonText, DialogInterface.OnClickListener onClickListener) {
        Dialog dialog;
        try {
            dialog = new DownloadConfirmDialog(context, title, positiveButtonText, negativeButtonText,
                    onClickListener);
        } catch (Exception e) {
            Logger.log("instance default download dialog exception", e);
            dialog = new AlertDialog.Builder(context)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setTitle(title).setPositiveButton(positiveButtonText, onClickListener)
                    .setNegativeButton(negativeButtonText, onClickListener).create();
        }
        return dialog;
    }

    /**
     * Keeps the URL of one download so the dialog's positive button can start it later.
     */
    private class DownloadDialogOnClickListener implements DialogInterface.OnClickListener {

        private String mUrl;

        DownloadDialogOnClickListener(String url) {
            this.mUrl = url;
        }

        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button downloads; the negative button and dismissal do nothing.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    download(mUrl);
                    break;
                default:
                    break;
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void download(final String url) {
        Runnable download = new Runnable() {

            public void run() {
                try {
                    DownloadManager downloadManager = (DownloadManager) mActivity
                            .getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    String destFileName = uri.getLastPathSegment();
                    request.setDestinationInExternalFilesDir(mActivity, null,
                            destFileName);
                    request.setNotificationVisibility(
                            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    downloadManager.enqueue(request);
                } catch (Exception e) {
                    Logger.log("download: ", e);
                }
            }
        };
        if (mExecutor == null) {
            mExecutor = ThreadPools.newCachedPool();
        }
        mExecutor.execute(download);
    }

    /**
     * On mobile data the config's strong-network tip is used, otherwise the weak-network tip;
     * built-in fallback text is used only when there is no config. An empty configured tip
     * disables confirmation in onDownloadStart.
     */
    private String getDialogTitle() {
        String title;
        if (NetworkUtils.isMobileNetwork(mActivity)) {
            title = ConfigCache.getConfig() != null ? ConfigCache.getConfig()._STRONG_NETWORK_DOWNLOAD_TIPS : "当前处于移动网络,是否确定下载该应用?";
        } else {
            title = ConfigCache.getConfig() != null ? ConfigCache.getConfig()._WEAK_NETWORK_DOWNLOAD_TIPS : "是否确定下载该应用?";
        }
        return title;
    }

    private String getPositiveButtonText() {
        return mActivity.getResources().getString(
                R.string.download_dialog_positive_button_text);
    }

    private String getNegativeButtonText() {
        return mActivity.getResources().getString(
                R.string.download_dialog_negative_button_text);
    }

}
