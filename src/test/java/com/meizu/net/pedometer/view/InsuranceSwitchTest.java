package com.meizu.net.pedometer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.network.NetWorkManager;
import com.meizu.net.pedometer.util.PreferenceHelper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class InsuranceSwitchTest {

    /** Reads the switch from the backend as the main screen does, until the app has stored it. */
    private static void readSwitch(String expected) throws InterruptedException {
        NetWorkManager.getInstance().getBubuSwitch();
        for (int i = 0; i < 100 && !expected.equals(stored()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertEquals(expected, stored());
    }

    private static String stored() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getString("bububao_switch", null);
    }

    private static int entryOnPage(Application app, int dayBefore) {
        DayStepView page = new DayStepView(app, dayBefore, null, "", "", 5000, false);
        return page.circlePageView.findViewById(R.id.bububao_btn).getVisibility();
    }

    @Test
    public void theSwitchFromTheBackendShowsOrHidesTodaysInsuranceEntry() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.start(app);
        backend.setInsuranceUrl("wallet://insurance.example/step/pedo");
        readSwitch("wallet://insurance.example/step/pedo");
        assertEquals(View.VISIBLE, entryOnPage(app, 0));
        assertEquals(View.GONE, entryOnPage(app, 1)); // only today's page has it

        backend.setInsuranceUrl(""); // switched off
        readSwitch("");
        assertEquals(View.GONE, entryOnPage(app, 0));
    }
}
