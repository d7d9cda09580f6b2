package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.ProfileManager;
import com.meizu.net.pedometerprovider.manager.model.PedoProfile;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendBracelets;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DataSourceActivityTest {
    private static final String USER = "7654321";
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /** Runs the main thread (where the worker threads' answers arrive) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        assertTrue(condition.call());
    }

    @Test
    public void noConnectedBandIsSaidAndAConnectedOneIsCheckedAndBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wristband = new PackageInfo(); // the band app that connects bands
        wristband.packageName = "com.meizu.smart.wristband";
        shadowOf(app.getPackageManager()).installPackage(wristband);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.GET_ACCOUNTS);

        Robolectric.buildActivity(DataSourceActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(app.getString(R.string.pm_band_not_bind_dialog_title), title.getText().toString());

        // signed in with the device account, a band of the maker connected over Bluetooth
        BackendServer backend = BackendServer.start(app);
        BackendBracelets.register(backend).addBracelet(MAC, 1);
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account(USER, "com.meizu.account");
        accounts.addAccountExplicitly(account, null, null);
        accounts.setAuthToken(account, "basic", "token-of-" + USER);
        PolicyDialogs.savePolicyPrefs(app, false, true); // what the consent dialog's accept does
        PolicyDialogs.notifyListener();
        ((PedoApplication) app).login(new AccountAuthHelper.AuthLoginListener() {
            @Override
            public void onAuthSuccess(FlymeAccountManager.FlymeAccessToken token) {
            }

            @Override
            public void onAuthFailure(String message) {
            }
        }, true);
        waitFor(() -> USER.equals(PedoManager.getInstance(app).getAccount().getUid()));
        shadowOf((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, ShadowBluetoothDevice.newInstance(MAC));

        DataSourceActivity activity = Robolectric.buildActivity(DataSourceActivity.class).setup().visible().get();
        ListView bands = activity.findViewById(R.id.pedometer_add_data_source_list_view);
        waitFor(() -> bands.getChildCount() == 1);
        assertEquals(MAC, ((TextView) bands.getChildAt(0).findViewById(R.id.pm_data_source_mac)).getText().toString());
        assertEquals(app.getString(R.string.pm_data_source_MZ_band), ((TextView) bands.getChildAt(0).findViewById(R.id.pm_data_source_name)).getText().toString());
        bands.getChildAt(0).findViewById(R.id.pm_data_source_state).performClick();
        waitFor(() -> app.getString(R.string.pm_band_bind_success).equals(ShadowToast.getTextOfLatestToast()));
        try (Cursor bound = app.getContentResolver().query(Uri.parse("content://com.meizu.net.pedometer/DeSaiBand"), null, "mac = ? AND state = 1", new String[]{MAC}, null)) {
            assertEquals(1, bound.getCount());
        }

        // without the band app the stored band is shown unchecked; removing it closes the screen
        shadowOf(app.getPackageManager()).deletePackage(wristband.packageName);
        DataSourceActivity unchecked = Robolectric.buildActivity(DataSourceActivity.class).setup().visible().get();
        ListView stored = unchecked.findViewById(R.id.pedometer_add_data_source_list_view);
        waitFor(() -> stored.getChildCount() == 1);
        stored.getChildAt(0).findViewById(R.id.pm_data_source_state).performClick();
        ListView choices = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        choices.performItemClick(null, 0, 0); // remove the band
        waitFor(unchecked::isFinishing);
    }

    /** The sign-in and whose steps are shown are the process's, kept between tests: back to no user. */
    @After
    public void signOut() {
        FlymeAccountManager.getInstance().logout();
        ProfileManager.getInstance(RuntimeEnvironment.getApplication()).saveProfile(new PedoProfile());
        SyncPrefs.setLastUidKeyPre(null);
        PedometerDataManager.sUID = null;
    }
}
