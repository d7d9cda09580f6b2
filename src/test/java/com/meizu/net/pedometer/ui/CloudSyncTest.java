package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.ProfileManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.manager.model.PedoProfile;
import com.meizu.net.pedometerprovider.util.DateUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private static final String USER = "1234567";

    /** Runs the main thread (where the network answers arrive) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        }
        assertTrue(condition.call());
    }

    @Test
    public void loginWithTheDeviceAccountThenSyncExchangesStepsAndTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer backend = BackendServer.start(app);
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account(USER, "com.meizu.account");
        accounts.addAccountExplicitly(account, null, null);
        accounts.setAuthToken(account, "basic", "token-of-" + USER);
        long localHour = DateUtil.getDayStartStampBefore(1) + 900; // counted on this phone before login
        PedometerDataManager.getInstance().insertNewRecord(localHour, 3000, 4500, 1500);
        long remoteHour = DateUtil.getDayStartStampBefore(3) + 1000; // kept by the backend from another phone
        backend.putSteps(USER, remoteHour, 777);

        PolicyDialogs.savePolicyPrefs(app, false, true); // what the consent dialog's accept does
        PolicyDialogs.notifyListener();

        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        activity.findViewById(R.id.personal_login_layout).performClick(); // asks for the accounts permission
        assertEquals(10086, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS); // the user grants it
        activity.onRequestPermissionsResult(10086, new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> backend.steps(USER).containsKey(localHour) && PedoManager.getInstance(app).getDaySteps(3)[0] == 777);
        assertEquals(1500, (int) backend.steps(USER).get(localHour));
        assertEquals(USER, PedoManager.getInstance(app).getAccount().getUid());

        PedoAccount profile = PedoManager.getInstance(app).getAccount();
        profile.setHeight(181);
        PedoManager.getInstance(app).saveAccount(profile); // as the profile screen keeps an edit
        waitFor(() -> activity.findViewById(R.id.personal_sync_layout).isClickable());
        activity.findViewById(R.id.personal_sync_layout).performClick();
        waitFor(() -> backend.profile(USER) != null && "181.0".equals(backend.profile(USER).getString("height")));

        backend.profile(USER).put("stepTarget", 12000); // changed on another phone
        waitFor(() -> activity.findViewById(R.id.personal_sync_layout).isClickable());
        activity.findViewById(R.id.personal_sync_layout).performClick();
        waitFor(() -> PedoManager.getInstance(app).getAccount().getStepGoal() == 12000);
        waitFor(() -> app.getString(R.string.pedometer_steps, 12000).equals(
                ((TextView) activity.findViewById(R.id.motion_target_layout).findViewById(R.id.tv_summary)).getText().toString()));

        // the token is gone and the account service gives no new one: the sync ends as failed
        app.getSharedPreferences("com_meizu_apps_pedometer_flyme", Context.MODE_PRIVATE).edit().remove("access_token").commit();
        accounts.setAuthToken(account, "basic", null);
        activity.findViewById(R.id.personal_sync_layout).performClick();
        waitFor(() -> activity.findViewById(R.id.personal_sync_layout).isClickable());
        assertEquals(app.getString(R.string.personal_sync_fail_text), ((TextView) activity.findViewById(R.id.tv_personal_sync)).getText().toString());
        // sign out, as the next test's application expects: the account, the step library's
        // profile and the step store are singletons that outlive this test's application
        FlymeAccountManager.getInstance().logout();
        ProfileManager.getInstance(app).saveProfile(new PedoProfile());
        PedoManager.getInstance(app).saveAccount(new PedoAccount());
    }
}
