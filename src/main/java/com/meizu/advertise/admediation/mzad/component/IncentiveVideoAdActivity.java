/*
 * Shows an incentive video ad full-screen, muted and in portrait, and relays the player's events
 * to the reward callback. onCreate inflates the layout and reads the callback from the
 * SharedInstance singleton. It takes the ad data from AdDataHolder and registers this activity as
 * the IncentiveAd listener. From then on, each player event arrives in one of the methods below
 * and is passed to the callback when one is set. The activity finishes itself only when the player
 * reports onClose.
 */
package com.meizu.advertise.admediation.mzad.component;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.advertise.admediation.spi.AdReward;
import com.meizu.advertise.admediation.mzad.R;
import com.meizu.advertise.admediation.mzad.adapter.AdDataHolder;
import com.meizu.advertise.admediation.mzad.adapter.SharedInstance;
import com.meizu.advertise.api.IncentiveAd;
import com.meizu.advertise.api.IncentiveAdListener;
import com.meizu.advertise.log.AdLog;
import com.meizu.common.util.d;

public class IncentiveVideoAdActivity extends Activity implements IncentiveAdListener {

    public IncentiveAd incentiveAd;

    /**
     * Read once in onCreate, so a listener stored in SharedInstance later is not picked up. A null
     * value makes every forwarding method a no-op.
     */
    public AdReward.Callback callback;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_incentive);
        callback = SharedInstance.getInstance().listener;
        incentiveAd = findViewById(R.id.incentiveAd);
        // Portrait is requested through the ad view. The landscape activity passes
        // SCREEN_ORIENTATION_LANDSCAPE here instead.
        incentiveAd.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The listener and mute mode are set before bindData, so both are in place when the data
        // is bound.
        incentiveAd.setAdListener(this);
        incentiveAd.setMuteMode(true);
        // Binds whatever AdDataHolder.adData holds when the activity is created, so the data
        // must be stored before the activity is started.
        incentiveAd.bindData(AdDataHolder.adData);
        //android L及以上版本才有效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d.a(getWindow(), Color.BLACK, true);
            d.a(getWindow(), false, false);
        }
    }

    @Override
    public void onLoadFinished() {
        //广告载入结束
        //一般情况无需处理
    }

    @Override
    public void onAdStart() {
        if (callback != null) {
            callback.onAdStart();
        }
    }

    @Override
    public void onAdStop() {
        Log.e("--", "Inncentive11 onAdStop");
        if (callback != null) {
            callback.onAdStop();
        }
    }

    @Override
    public void onAdReplay() {
        Log.e("--", "Inncentive11 onAdReplay");
        if (callback != null) {
            callback.onAdReplay();
        }
    }

    @Override
    public void onAdResume() {
        Log.e("--", "Inncentive11 onAdResume");
        if (callback != null) {
            callback.onAdResume();
        }
    }

    /**
     * The AbstractMethodError catch keeps the activity alive when the callback's class has no
     * onAdComplete implementation at runtime. In that case the call is skipped silently.
     */
    @Override
    public void onAdComplete() {
        Log.i("admediation", "Inncentive11 onAdComplete");
        try {
            if (callback != null) {
                callback.onAdComplete();
            }
        } catch (AbstractMethodError e) {

        }
    }

    @Override
    public void onAdPause() {
        incentiveAd.getCurrentPosition();
        Log.e("--", "Inncentive11 onAdPause");
        if (callback != null) {
            callback.onAdPause();
        }
    }

    /**
     * The callback gets the close type before finish(), so it hears of the close while this
     * activity still exists.
     */
    @Override
    public void onClose(int closeType) {
        AdLog.d("onClose:" + closeType);
        if (null != callback) {
            callback.onAdClose(closeType);
        }
        Log.e("--", "Inncentive11 onClose:" + closeType);
        finish();
    }

    @Override
    public void onExposure() {
        if (callback != null) {
            callback.onAdExposure();
        }
    }

    @Override
    public void onClick() {
        if (callback != null) {
            callback.onAdClick();
        }
    }

    @Override
    public void onNoAd(long l) {

    }

    @Override
    public void onError(String s) {
        //广告填充展示异常回传
        //一般无需处理
    }

    /**
     * Returning true consumes Back and Home key events, so Back does not finish the activity and
     * the ad ends through onClose. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
