package com.meizu.adplatform.api.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.common.advertise.plugin.views.style.NormalPaste;
import com.common.advertise.plugin.views.style.Paste;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.PasteView;

/**
 * The full-screen paste video. A paste ad whose full-screen button is pressed is opened here
 * (WebHandlerBase.start with the ad's JSON, its position and the app id) and plays on from that
 * position; the activity ends when the ad is closed or full screen is left, which the paste
 * broadcasts.
 */
public class AdFullScreenActivity extends Activity {

    private PasteView pasteView;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdManager.init(getApplicationContext(), getIntent().getStringExtra("appId"));
        pasteView = new PasteView(this);
        setContentView(pasteView);
        pasteView.bindData(getIntent().getStringExtra("data"), getIntent().getIntExtra("position", 0));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Paste.fullscreenCancelAction);
        filter.addAction(Paste.adClosedAction);
        filter.addAction(NormalPaste.adClosedAction);
        filter.addDataScheme("custom");
        registerReceiver(closeReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pasteView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pasteView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(closeReceiver);
        pasteView.release();
    }
}
