/*
 * Runs the launch flow. onCreate goes fullscreen, writes today's step count into the splash text,
 * then either leaves at once for the main screen or creates a splash loader through
 * SplashAdManager and loads an ad with a timeout of 3000. An anonymous BannerListener follows that
 * ad through load, show, click, close, timeout and error, and hands each event to a SplashReporter
 * that sends analytics through DataStatistics. The adFinished flag is shared by the listener's
 * onShow, onClose and onDestroy, so onDestroy does not navigate again after onClose has. The
 * SplashAdListener callbacks and any resume after the first also lead to goToMain, and onDestroy
 * releases the loader.
 */
package com.meizu.net.pedometer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.meizu.advertise.admediation.api.IMediationSplashLoader;
import com.meizu.advertise.api.SplashAdListener;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.ad.SplashAdManager;
import com.meizu.net.pedometer.util.DataStatistics;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.util.HashMap;

/**
 * Launch screen that shows today's step count and, when allowed, a splash ad. Every exit path
 * except onClick() and the redirect short-circuits ends in goToMain, which starts PedometerMainActivitys
 * and finishes this activity.
 */
public class SplashActivity extends flyme.support.v7.app.AppCompatActivity implements SplashAdListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SplashActivity";

    private ViewGroup adContainer;
    private IMediationSplashLoader adLoader;
    private ViewGroup titleLayout;
    private TextView stepText;
    /**
     * Set by the listener's onClose and onDestroy when they navigate, and cleared by onShow. The
     * listener's onDestroy goes to the main screen only while it is false.
     */
    private boolean adFinished;
    /**
     * Stays false until the end of the first onResume, which follows onCreate. Any later resume,
     * for example when the user comes back from another app, sends the user to the main screen.
     */
    private boolean resumedOnce;


    /**
     * Opens the splash with no transition animation. The context must be an Activity, because it
     * is cast to one for overridePendingTransition.
     */
    public static void start(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 717, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 718, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            flyme.support.v7.app.ActionBar mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.c();
            }
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Lays content into the cutout on devices isFringeDevice reports. Below API 28 this ORs
        // 0x80 into the decor's system UI visibility; from API 28 it uses the short-edges cutout
        // mode.
        if (PedoUtil.isFringeDevice()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                View decorView = getWindow().getDecorView();
                int flag = decorView.getSystemUiVisibility() | 0x80;
                decorView.setSystemUiVisibility(flag);
            } else {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }

        super.onCreate(savedInstanceState);
        // The shown flag is set before either branch below, so it is true even when the ad is
        // skipped and goToMain runs right away.
        PedoUtil.setSplashShown(true);
        setContentView(R.layout.splash_layout);
        stepText = findViewById(R.id.tv_splash_step);
        titleLayout = findViewById(R.id.splash_title_layout);
        titleLayout = findViewById(R.id.splash_title_layout);
        if (stepText != null) {
            // The splash_minor_title string is used as a format pattern, with today's step count
            // from PedoManager as its single argument.
            String fullText = String.format(getResources().getString(R.string.splash_minor_title), PedoManager.getInstance(this).getTodayStep());
            stepText.setText(fullText);
        }

        adContainer = findViewById(R.id.splashAd);
        // No ad is loaded when the splash-ad setting is off or PolicyDialogs still wants the CTA
        // dialog shown. In that case goToMain starts the main screen and finishes this activity
        // from inside onCreate.
        if (!PedoSettings.getInstance().isSplashAdOpen() || PolicyDialogs.shouldShowCtaDialog(this)) {
            goToMain();
        } else {
            adLoader = SplashAdManager.getInstance().createSplashLoader(this, adContainer);
            adLoader.setTimeOut(3000);
            String placementID = "SPLASH_AD_PLACEMENT_ID";
            adLoader.loadSplashAd(placementID, new com.meizu.advertise.admediation.spi.banner.BannerListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Per-listener flags: shown and clicked let only the first onShow and the first
                // onClick report, and skipped lets only the first onClose report and navigate.
                boolean shown = false, clicked = false, skipped = false;
                SplashReporter reporter = new SplashReporter();

                // Reports a skip and a finish, sent with the skip status "2", then goes to main. Guarded by
                // skipped, so repeat calls do nothing.
                @Override
                public void onClose() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 733, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i(TAG, "onAdSkip: ");
                    if (!skipped) {
                        skipped = true;
                        reporter.reportSkipped();
                        reporter.reportFinished("0");
                        adFinished = true;
                        goToMain();
                    }
                }

                // reportFinished sends only its first call, and adFinished keeps goToMain from running
                // twice. If onClose() already ran, this "1" is dropped.
                @Override
                public void onDestroy() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 734, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i(TAG, "onAdTimeOver: ");
                    reporter.reportFinished("1");
                    if (!adFinished) {
                        adFinished = true;
                        goToMain();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), s}, this, changeQuickRedirect, false, 735, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i(TAG, "onError: " + s);
                    // goToMain runs before the error is reported. The report carries the error
                    // code "0", from String.valueOf(0), and the raw message s.
                    goToMain();
                    reporter.reportError(String.valueOf(0), s);
                    // For messages that shouldSkipOnError matches, the splash-ad layout setting is
                    // set to the negation of isVipDevice: false on a VIP device, true on any
                    // other.
                    if (shouldSkipOnError(s)) {
                        PedoSettings.getInstance().setSplashAdLayout(!PedoUtil.isVipDevice());
                    }
                }

                @Override
                public void onShow() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 736, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cleared on each show, so after a show the listener's onDestroy can still
                    // send the user to the main screen.
                    adFinished = false;
                    if (!shown) {
                        shown = true;
                        reporter.reportShown();
                        titleLayout.setVisibility(View.VISIBLE);
                    }
                    // Runs on every onShow, not only the first. The splash-ad layout setting goes
                    // back to true each time an ad shows, even after onError set it false.
                    PedoSettings.getInstance().setSplashAdLayout(true);
                }

                @Override
                public void onClick() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 737, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    Log.i(TAG, "onClick: ");
                    if (!clicked) {
                        clicked = true;
                        reporter.reportClicked();
                        // Only finish runs here, not goToMain, so an ad click leaves the splash
                        // without this listener starting the main screen.
                        finish();
                    }
                }

                @Override
                public void onLoaded() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 738, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The title area becomes visible as soon as the ad loads; onShow sets it
                    // visible again on the first show.
                    titleLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Returns true only when s contains one of four "errcode" substrings; a null or empty s is
     * logged and returns false. For example, "load failed errcode 101007" gives true and "errcode
     * 101009" gives false, since matching is by plain substring.
     */
    private boolean shouldSkipOnError(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 719, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(s)) {
            Log.d(TAG, "error without error code");
            return false;
        }
        Log.e(TAG, "splash checkErrorCode: " + s);
        return s.contains("errcode 102003") || s.contains("errcode 101006") || s.contains("errcode 101007") || s.contains("errcode 101008");
    }

    /**
     * Starts PedometerMainActivitys with the extra isFromOtherPage set to true, then finishes this
     * activity through the finish override below, which plays the close animation. Callers use
     * their own flags, such as skipped and adFinished, to limit how often it runs.
     */
    public void goToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent needSettingIntent = new Intent(this, PedometerMainActivitys.class);
        needSettingIntent.putExtra("isFromOtherPage", true);
        startActivity(needSettingIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 721, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Back and Home key codes are consumed and return true, so they cannot dismiss the splash.
        // Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (resumedOnce) {
            goToMain();
        }
        resumedOnce = true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 723, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // The exit animation is set just after super.finish, so every finish closes with
        // anim_splash_close_exit, including those from goToMain and from an ad click.
        overridePendingTransition(0, R.anim.anim_splash_close_exit);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // adLoader is created only on the ad branch of onCreate. When the ad was skipped it is
        // null and release is not called.
        if (adLoader != null) {
            adLoader.release();
        }
    }

    @Override
    public void onClose(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 726, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The close reason i is not used; any close goes to the main screen.
        goToMain();
    }

    @Override
    public void onLoadFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onLoadFinished: ");
    }

    @Override
    public void onNoAd(long paramLong) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(paramLong)}, this, changeQuickRedirect, false, 728, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onNoAd: " + paramLong);
        goToMain();
    }

    @Override
    public void onError(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 729, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onError: " + s);
        goToMain();
    }

    @Override
    public void onExposure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "onExposure: ");
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goToMain();
    }

    /**
     * Builds analytics events for one splash load and sends them through DataStatistics. Each
     * report copies params into a new map, so keys such as status or errorCode added for one event
     * stay out of params. Nothing in this class adds to params, so each map starts empty.
     */
    private class SplashReporter {
        public static ChangeQuickRedirect changeQuickRedirect;
        private HashMap<String, String> params = new HashMap<>();

        /**
         * reported is set by the first reportFinished and then blocks later finish and skip
         * reports. skipped is set by reportSkipped and changes the finish status to "2".
         */
        private boolean reported = false, skipped = false;

        void reportShown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 740, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HashMap<String, String> tmpMap = new HashMap<>(params);
            DataStatistics.getInstance().reportStartupPageShowStart(tmpMap);
        }

        void reportClicked() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 741, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            HashMap<String, String> tmpMap = new HashMap<>(params);
            DataStatistics.getInstance().reportStartupPageClick(tmpMap);
        }

        void reportSkipped() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 742, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A skip that comes after the finish report, or a second skip, is dropped.
            if (reported || skipped) {
                return;
            }
            skipped = true;
            HashMap<String, String> tmpMap = new HashMap<>(params);
            DataStatistics.getInstance().reportStartupPageClickSkip(tmpMap);
        }

        void reportFinished(String status) {
            if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 743, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (reported) {
                return;
            }
            reported = true;
            HashMap<String, String> tmpMap = new HashMap<>(params);
            // An earlier skip overrides the status given: onClose passes "0", but after its
            // reportSkipped the map gets "2". With no skip, onDestroy's "1" is sent as is.
            tmpMap.put("status", skipped ? "2" : status);
            DataStatistics.getInstance().reportStartupPageShow(tmpMap);
        }

        void reportError(String code, String msg) {
            if (PatchProxy.proxy(new Object[]{code, msg}, this, changeQuickRedirect, false, 744, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            HashMap<String, String> tmpMap = new HashMap<>(params);
            // The code and message go in under errorCode and errorMsg. reportError has no
            // once-only flag, so each call sends an event.
            tmpMap.put("errorCode", code);
            tmpMap.put("errorMsg", msg);
            DataStatistics.getInstance().reportStartupPageError(tmpMap);
        }
    }


}
