/*
 * Runs a screen that lists wristband data sources, shows a web page, or offers to open a companion
 * app, depending on which callback the presenter invokes. onCreate creates a DataSourcePresenter,
 * which hands itself back through onResult, then binds the views and calls showLoadingView, which
 * asks the presenter to start with onFinished. The presenter can then call showBands,
 * onLoginChanged or showEmpty to choose what is shown. Binding runs showBand, which opens a
 * blocking progress dialog, and ends in setLoading, which closes it and reports the outcome.
 * removeBand asks how a band should be removed and passes the answer back to the presenter.
 */
package com.meizu.net.pedometer.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meizu.common.widget.LoadingView;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.adapter.DataSourceAdapter;
import com.meizu.net.pedometer.band.BandContract;
import com.meizu.net.pedometer.database.DeSaiBand;
import com.meizu.net.pedometer.presenter.DataSourcePresenter;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.o;

import java.util.List;

public class DataSourceActivity extends CommonActivity implements View.OnClickListener, BandContract.BandView {
    /**
     * Log tag shared by the activity and its anonymous listeners.
     */
    private static final String TAG = "DataSourceActivity";
    /**
     * Set in initWebView and nulled by releaseWebView. showLoadingView, onLoginChanged and
     * showBands use it without a null check, so they must not run after onDestroy.
     */
    private WebView webView;
    /**
     * Stays null until the presenter constructor calls onResult. showLoadingView, showBand and the
     * removal dialog use it without a check.
     */
    private BandContract.BandListener presenter;
    private DataSourceAdapter adapter;
    /**
     * A new dialog is created on each showBand call, and only the latest one is kept for
     * setLoading to dismiss.
     */
    private com.meizu.common.app.b_2 bindingDialog;

    @BindView(R.id.pedometer_add_data_source_list_view)
    ListView mListView;

    @BindView(R.id.pedometer_add_data_source_loading)
    LoadingView mLoadingView;

    /**
     * Static hook passed to every PatchProxy.proxy call. When the returned result reports
     * isSupported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 476,
                new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        // Must run before initViews and showLoadingView. The presenter is set through onResult
        // here, and showLoadingView calls presenter.onFinished.
        initComponents();
        initViews();
        showLoadingView();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 477, new Class[0], Void.TYPE).isSupported)
            return;
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 478, new Class[0], Void.TYPE).isSupported)
            return;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 479, new Class[0], Void.TYPE).isSupported)
            return;
        // Releases the WebView before the superclass teardown. After this, webView is null.
        releaseWebView();
        super.onDestroy();
    }

    private void initComponents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 480, new Class[0], Void.TYPE).isSupported)
            return;
        // the presenter registers itself through onResult
        new DataSourcePresenter(this);
        // The adapter starts with no items (null). showBands supplies the list later through
        // setItems.
        adapter = new DataSourceAdapter(this, null, this);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 481, new Class[0], Void.TYPE).isSupported)
            return;
        // The layout must be inflated before ButterKnife.bind and findViewById can find the list,
        // the loading view and the web view.
        setContentView(R.layout.pm_data_source_layout);
        applyStatusBar();
        ButterKnife.bind(this);
        setActionBarDivider(false);
        initWebView();
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 482, new Class[0], Void.TYPE).isSupported)
            return;
        webView = findViewById(R.id.pedometer_shopping_guide_view);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // JavaScript is enabled, and mixed content is handled in compatibility mode, so some HTTP
        // resources may load inside HTTPS pages.
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setBackgroundColor(getColor(R.color
                .app_bg_color));

        // Clearing the cache, including disk files, makes each start fetch the page again instead
        // of reusing a stored copy.
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, url}, this,
                        changeQuickRedirect, false, 495,
                        new Class[]{WebView.class, String.class}, boolean.class);
                if (patchProxyResult.isSupported) {
                    return ((Boolean) patchProxyResult.result).booleanValue();
                }
                Logger.debug(TAG, "shouldOverrideUrlLoading "+url);

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                // NEW_TASK lets the target app open in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIcon) {
                if (PatchProxy.proxy(new Object[]{view, url, facIcon}, this, changeQuickRedirect, false, 496,
                        new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported)
                    return;
                Logger.debug(TAG, "onPageStarted");
                super.onPageStarted(view, url, facIcon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 497,
                        new Class[]{WebView.class, String.class}, Void.TYPE).isSupported)
                    return;
                Logger.debug(TAG, "onPageFinished");
                super.onPageFinished(view, url);
                mLoadingView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void releaseWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 483, new Class[0], Void.TYPE).isSupported)
            return;
        if (webView != null) {
            // Loads a blank page and drops the history before destroy. Nulling the field makes a
            // second call skip the release.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onResult(BandContract.BandListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Shows only the loading indicator, then asks the presenter to proceed. It needs bound views
     * and a set presenter, which is why onCreate calls it last.
     */
    public void showLoadingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 484, new Class[0], Void.TYPE).isSupported)
            return;
        Logger.debug(TAG, "showLoadingView");
        mLoadingView.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        presenter.onFinished();
    }

    /**
     * Hides the list and starts loading the guide page. The loading view stays visible until
     * onPageFinished swaps it out.
     */
    @Override
    public void onLoginChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 485, new Class[0], Void.TYPE).isSupported)
            return;
        Logger.debug(TAG, "showShoppingGuidePage");
        mListView.setVisibility(View.GONE);
        webView.loadUrl("https://web-photos.example/pages/indexFlyme8.html");
    }

    @Override
    public void showBands(List<DeSaiBand> bands) {
        if (PatchProxy.proxy(new Object[]{bands}, this, changeQuickRedirect, false, 486, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        Logger.debug(TAG, "showBindDevicePage");
        mLoadingView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        adapter.setItems(bands);
        mListView.setAdapter(adapter);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBand(DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 487, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported)
            return;
        bindingDialog = new com.meizu.common.app.b_2(this);
        bindingDialog.a(R.string.pm_band_binding);
        bindingDialog.setCancelable(false);
        bindingDialog.show();
        presenter.onBandSelected(band);
    }

    @Override
    public void removeBand(DeSaiBand band) {
        if (PatchProxy.proxy(new Object[]{band}, this, changeQuickRedirect, false, 488, new Class[]{DeSaiBand.class}, Void.TYPE).isSupported)
            return;
        // Colors follow item order: the two removal choices are red and cancel is blue.
        ColorStateList[] colorList = new ColorStateList[]{
                getResources().getColorStateList(R.color.mz_alert_showat_bottom_red, null),
                getResources().getColorStateList(R.color.mz_alert_showat_bottom_red, null),
                getResources().getColorStateList(R.color.mz_alert_showat_bottom_blue, null)
        };
        CharSequence[] items = new CharSequence[]{getString(R.string.pm_remove_band_dialog_remove_band),
                getString(R.string.pm_remove_band_dialog_remove_band_and_data),
                getString(R.string.dialog_cancel)};
        // The trailing true and the color array style the items as a bottom list, and c() shows
        // the dialog.
        new o.a_2(this)
                .b(android.R.attr.alertDialogIcon)
                .a(items, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                498, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported)
                            return;
                        // which is the tapped item's index. 0 (remove band) calls onBandConnected,
                        // 1 (remove band and data) calls onBandDisconnected, and 2 (cancel) does
                        // nothing.
                        switch (which) {
                            case 0:
                                presenter.onBandConnected(band);
                                break;
                            case 1:
                                presenter.onBandDisconnected(band);
                                break;
                            case 2:
                                break;
                        }
                    }
                }, true, colorList).c();
    }

    @Override
    public void setLoading(boolean loaded) {
        if (PatchProxy.proxy(new Object[]{new Byte(loaded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 489, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;
        if (bindingDialog != null)
            bindingDialog.dismiss();
        if (loaded) {
            adapter.notifyDataSetChanged();
            com.meizu.common.widget.c.a(this, R.string.pm_band_bind_success, Toast.LENGTH_SHORT).show();
        } else
            showBindFailedDialog();
    }

    private void showBindFailedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 490, new Class[0], Void.TYPE).isSupported)
            return;
        // The failure dialog has only a title and one button with a null listener, so pressing the
        // button just closes it.
        new AlertDialog.Builder(this)
                .a(R.string.pm_band_bind_failed_dialog_title)
                .b(R.string.pm_band_bind_failed_dialog_bt, null)
                .b()
                .show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void finish2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 492, new Class[0], Void.TYPE).isSupported)
            return;
        finish();
    }

    @Override
    public void showEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 493, new Class[0], Void.TYPE).isSupported)
            return;
        mLoadingView.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .a(R.string.pm_band_not_bind_dialog_title)
                .a(R.string.pm_band_not_bind_dialog_positive_bt, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                500, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported)
                            return;
                        try {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // An explicit component is named. If that app is absent, startActivity
                            // throws and the catch below handles it.
                            intent.setComponent(new ComponentName("com.meizu.smart.wristband", "com.meizu.smart.wristband.StartActivity"));
                            DataSourceActivity.this.startActivity(intent);
                        } catch (Exception e) {
                            // On failure the error is logged and the method returns early, so the
                            // activity stays open.
                            Logger.error(TAG, "showJump2DeSaiAppDialog : " + Log.getStackTraceString(e));
                            return;
                        }
                        // The screen closes only after a successful launch.
                        finish();
                    }
                })
                .b(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false,
                                499, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported)
                            return;
                        // Cancel closes the screen without opening anything.
                        finish();
                    }
                })
                .b().show();
    }
}
