/*
 * Shows a web page in an activity with white system bars and dark system icons, and hands loading,
 * back navigation, refresh, URL copy and browser hand-off to a WebHandler built at the end of
 * onCreate. Each lifecycle callback is forwarded to that handler behind a null check, and the
 * activity serves it as download-dialog factory, offline-notice factory and title listener. A load
 * error replaces the web view with a network layout whose retry button either reloads or opens
 * system settings. When a WX app id is configured, the page also gets an "mzAd" JavaScript bridge
 * for sharing.
 */
package com.meizu.adplatform.api.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.advertise.R;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.DownloadDialogFactory;
import com.meizu.advertise.api.OfflineNoticeFactory;
import com.meizu.advertise.api.OfflineNoticeHelper;
import com.meizu.advertise.api.WebHandler;
import com.meizu.advertise.api.WebTitleChangedListener;
import com.meizu.advertise.log.AdLog;
import com.common.advertise.plugin.utils.NetworkUtils;
import com.meizu.hybrid.widget.ProgressWebView;
import com.meizu.common.widget.EmptyView;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.AppCompatActivity;

public class WebSurfingActivity extends AppCompatActivity implements DownloadDialogFactory, OfflineNoticeFactory, WebTitleChangedListener {

    private OfflineNoticeHelper noticeHelper;

    private String channel;
    private ProgressWebView webView;

    private WebHandler webHandler;

    RelativeLayout networkLayout;

    TextView retryButton;

    EmptyView emptyView;

    private WxShareBridge shareBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the translucent flags are cleared first because setStatusBarColor has
        // no effect while they are set. The bars are then painted white, and the light-status-bar
        // flag gives dark icons on them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.setNavigationBarColor(Color.WHITE);
        }

        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // When launched over a locked keyguard (API 18+), FLAG_SHOW_WHEN_LOCKED lets the page
        // appear above the lock screen; both SDK branches only log and then add the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && km.isKeyguardLocked()) {
            AdLog.d("onCreate isKeyguardLocked");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                AdLog.d("Build.VERSION.SDK_INT > Build.VERSION_CODES.O");
            } else {
                AdLog.d("Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // The channel extra is only logged here.
        channel = getIntent().getStringExtra("channel");
        AdLog.e("WebSurfingActivity onCreate:" + channel);

        flyme.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a("");
            actionBar.a(false);
            actionBar.b(true);
        }
        com.meizu.common.util.d.a(getWindow(), Color.WHITE);
        com.meizu.common.util.d.a(getWindow(), true);
        // Both helpers read the current decor flags and OR in their own, so the flags set earlier
        // in onCreate are kept.
        setFullscreenUi(getWindow(), true);
        setLightStatusBar(getWindow(), true);

        setContentView(R.layout.mz_ad_webview_activity_layout);
        String appId = getIntent().getStringExtra("appId");
        AdManager.init(getApplicationContext(), appId);
        AdLog.d("WebSurfingActivity init: appId = " + appId);

        networkLayout = findViewById(R.id.network_layout);
        retryButton = findViewById(R.id.ex_btn_network);
        emptyView = findViewById(R.id.no_network_empty_toast);
        // Network state is checked at click time. If online, the web view comes back, the error
        // layout is hidden and the page is reloaded; if offline, system Settings opens instead.
        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Perform action on click
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(WebSurfingActivity.this);
                if (isNetworkAvailable) {
                    webView.setVisibility(View.VISIBLE);
                    networkLayout.setVisibility(View.GONE);
                    webHandler.onRefresh();
                } else {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            }
        });

        webView = findViewById(R.id.webView);

        // Runs only when location is disabled, so the web view is marked as having no network with
        // that same false result.
        if (!AdManager.isLocationEnable()) {
            webView.setNetworkAvailable(AdManager.isLocationEnable());
        }
        // The bridge is created only when a WX app id is set, so the page can call
        // mzAd.openWxShare only in that case. It is registered before the WebHandler is created
        // and started.
        if (!TextUtils.isEmpty(AdManager.getWxAppID())) {
            shareBridge = new WxShareBridge(this);
            webView.addJavascriptInterface(shareBridge, "mzAd");
        }

        webHandler = new WebHandler(this, webView, this, this);
        webHandler.onCreate(savedInstanceState);
    }

    // 设置或清除浅色导航栏标志
    private static void setFullscreenUi(Window window, boolean isFullscreen) {
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (isFullscreen) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(ui);
    }

    /**
     * Same read-modify-write pattern as setFullscreenUi, applied to the light-status-bar bit.
     */
    private static void setLightStatusBar(Window window, boolean lightStatusBar) {
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (lightStatusBar) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(ui);
    }


    /**
     * Supplies the dialog that the ad SDK requests through DownloadDialogFactory; the same
     * listener is given to the content call and to the action-name call.
     */
    @Override
    public Dialog createDialog(String title, String content, String actionName,
                               DialogInterface.OnClickListener onClickListener) {
        return new AlertDialog.Builder(this)
                .b(android.R.attr.alertDialogIcon)
                .a(title)
                .a(content, onClickListener)
                .b(actionName, onClickListener)
                .b();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mz_ad_web_menus, menu);
        return true;
    }

    /**
     * Shows the page title on the action bar only when one exists.
     */
    @Override
    public void onTitleChanged(String title) {
        flyme.support.v7.app.ActionBar s = getSupportActionBar();
        if (s != null) s.a(title);
    }

    /**
     * Both cases hide the web view and show networkLayout, but they set a different image, title
     * and button text. The button label matches what the retry click will do: open settings when
     * offline, reload when online.
     */
    @Override
    public void onReceivedError() {
        //检测是否有网络连接，
        boolean networkConnected = NetworkUtils.isNetworkAvailable(this);
        if (!networkConnected) {
            // 展示网络异常界面
            //没有网络，展示没有网络界面
            webView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            emptyView.setImageResource(R.drawable.network_execption);
            retryButton.setText(getResources().getString(R.string.set_network));
            emptyView.setTitle(getResources().getString(R.string.network_fail));
        } else {
            // 无法连接服务器
            webView.setVisibility(View.GONE);
            emptyView.setImageResource(R.drawable.network_fail);
            emptyView.setTitle(getResources().getString(R.string.network_execption));
            retryButton.setText(getResources().getString(R.string.retry));
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Home calls super.onBackPressed, which skips WebHandler's back handling and closes the
     * activity directly. The three menu ids map to handler actions, and every item still falls
     * through to super's result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            super.onBackPressed();
        } else if (i == R.id.menuRefresh) {
            webHandler.onRefresh();
        } else if (i == R.id.menuCopyUrl) {
            webHandler.onCopyUrl();
        } else if (i == R.id.menuOpenWithBrowser) {
            webHandler.onOpenWithBrowser();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is left entirely to WebHandler, for example stepping back through page
        // history.
        webHandler.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webHandler.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each forward is guarded so a callback that runs without a handler does not fail.
        if (null != webHandler) webHandler.onResume();
        AdManager.setOfflineNoticeFactory(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != webHandler) webHandler.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != webHandler) webHandler.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webHandler) webHandler.onPause();
        AdManager.setOfflineNoticeFactory(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != webHandler) webHandler.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webHandler) webHandler.onDestroy();
        // The web view is destroyed after the handler's own onDestroy has run.
        webView.destroy();
    }

    @Override
    public void showNotice(String msg) {
        // The helper is created on the first notice and reused for later ones.
        if (noticeHelper == null) {
            noticeHelper = OfflineNoticeHelper.from(this);
        }
        noticeHelper.showNotice(msg);
    }

    @Override
    public void cancelNotice() {
        // Does nothing when no notice was ever shown, since the helper is still null.
        if (noticeHelper != null) {
            noticeHelper.cancelNotice();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
