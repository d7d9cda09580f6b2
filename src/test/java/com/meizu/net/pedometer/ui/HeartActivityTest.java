package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.fingerprint.GoodixFingerprintDaemon;
import android.hardware.fingerprint.IGoodixFingerprintDaemon;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.ralmetro.fingerprint.service.IRalmetroFingerprintInterface;
import com.ralmetro.fingerprint.service.RalmetroFingerprintManager;
import com.ralmetro.fingerprint.service.RalmetroFingerprintService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class HeartActivityTest {

    @Test
    public void daemonReadingsReachTheScreenWhileItIsOpenAndStopWhenItCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // the system's part: the fingerprint daemon (a finger with a pulse of 72 on the sensor) and
        // the fingerprint service in the service manager, and the app's normal permission
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowServiceManager.addBinderService("android.hardware.fingerprint.IGoodixFingerprintDaemon",
                IGoodixFingerprintDaemon.class, new GoodixFingerprintDaemon(72));
        ShadowServiceManager.addBinderService(RalmetroFingerprintManager.SERVICE_NAME,
                IRalmetroFingerprintInterface.class, new RalmetroFingerprintService(app));

        ActivityController<HeartActivity> controller = Robolectric.buildActivity(HeartActivity.class).setup();
        HeartActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("72", ((TextView) activity.findViewById(R.id.rate_txt)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_layout).getVisibility());

        controller.pause();
        TextView hint = activity.findViewById(R.id.hint_txt);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.action_btn).getVisibility());
        assertEquals(app.getString(R.string.hint_press_finger), hint.getText().toString());
    }

    @Test
    public void anotherAppWithOnlyTheUsePermissionCannotSendRawDaemonCommands() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowServiceManager.addBinderService("android.hardware.fingerprint.IGoodixFingerprintDaemon",
                IGoodixFingerprintDaemon.class, new GoodixFingerprintDaemon(72));
        RalmetroFingerprintService service = new RalmetroFingerprintService(app);
        // another app's process calls in over binder, holding the normal permission only
        shadowOf(app).grantPermissions(4321, 10123, Manifest.permission.USE_FINGERPRINT);
        ShadowBinder.setCallingPid(4321);
        ShadowBinder.setCallingUid(10123);
        assertThrows(SecurityException.class, () -> service.testSync(26, new byte[0], "com.example.other"));
        assertThrows(SecurityException.class, () -> service.testCmd(26, new byte[0], "com.example.other"));
    }
}
