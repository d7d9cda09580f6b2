/*
 * Shows a live step count and offers test actions. onCreate registers this activity with
 * PedoManager as a StepListener and creates a Handler. onResume writes today's step count into the
 * text view, and onStepChanged overwrites it with each pushed count. doClick2 copies the app's
 * pedo.db database file to a folder on external storage on a new thread. doClick4 runs
 * TestDataInserter with the Handler and marks tv4 red, and the Handler turns tv4 yellow when a
 * message with what 2 arrives.
 */
package com.meizu.net.pedometer.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.debug.TestDataInserter;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.StepListener;
import com.meizu.net.pedometerprovider.util.Logger;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class TestMain extends Activity implements StepListener {

    private static final String logTag = "Pedo_TestMain";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String DEFAULT_CONFIG = null;

    public static String encodedValue = "eyJ2IjozLCJnIjpmYWxzZSwidSI6IjE0NjIzNTAiLCJ0IjoxNDY0NTc3NzAyNjk2LCJzIjoibnMiLCJyIjoiOUJEQWZIdE50UTY2dWlEd083anQiLCJhIjoiM0U0MEFCQ0JEQkU3QUNDQ0MyMTk2REJFQUFGMDcwQzYiLCJpIjoiMTcyLjE3LjEzMi4yMDYifQ";

    PedoManager pedoManager;

    TextView stepCountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 745, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "oncreate");
        setContentView(R.layout.testmain);
        stepCountView = findViewById(R.id.editText);

        pedoManager = PedoManager.getInstance(this);

        pedoManager.registerStepListener(this);

        // Bound to the looper of the thread running onCreate, so handleMessage runs on that thread
        // and may touch views. Messages with any what other than 2 are only logged.
        handler = new Handler(Looper.myLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 752, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.debug(logTag, "handleMessage");

                if (msg.what == 2) {
                    Logger.debug(logTag, "handleMessage 2");
                    findViewById(R.id.tv4).setBackgroundColor(Color.YELLOW);
                }
            }
        };

    }

    public void doClick(View v) {
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 746, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Appending "" turns the int count into a String for setText.
        stepCountView.setText(pedoManager.getTodayStep() + "");

    }

    public void doClick2(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 748, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(logTag, "copy db to sdcard");
        // The copy runs on a new thread, so the disk work stays off the thread that handles the
        // click.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 753, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                PedoUtil.copyFile("/data/data/com.meizu.net.pedometer/databases/pedo.db", "/sdcard/pedo_logger/pedo.db");
            }
        }).start();
    }

    private Handler handler;
    /**
     * Time in milliseconds of the last click doClick4 accepted; starting at 0 lets the first click
     * through.
     */
    long lastClickTime = 0;

    public void doClickSubScreen(View view) {
    }

    public void doClick3(View v) {
    }

    public void doClick4(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 749, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clicks within 2000 ms of the last accepted one return early and do not move
        // lastClickTime. For example, after a click at 9000, one at 10500 is ignored and one at
        // 11000 runs.
        if (System.currentTimeMillis() - lastClickTime < 2000) return;
        lastClickTime = System.currentTimeMillis();

        new TestDataInserter(this, handler).insertTestData();
        // tv4 is set red after the insert call returns; the Handler sets it yellow when a what 2
        // message reaches it.
        findViewById(R.id.tv4).setBackgroundColor(Color.RED);
    }

    @Override
    public void onStepChanged(int step) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(step)}, this, changeQuickRedirect, false, 747, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stepCountView.setText(step + "");
    }

    /**
     * Always reports page id 0.
     */
    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    public void onStepSynced(int status) {
    }
}
