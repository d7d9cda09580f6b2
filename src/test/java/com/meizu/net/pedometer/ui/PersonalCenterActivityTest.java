package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.PedoSettings;
import com.meizu.net.pedometer.view.MyCustomPicker;
import com.meizu.net.pedometer.view.PickerDialog;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @Test
    public void goalPickerAndSwitchesAreKeptAndRowsOpenTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();

        activity.findViewById(R.id.motion_target_layout).performClick();
        PickerDialog picker = (PickerDialog) ShadowDialog.getLatestDialog();
        ((MyCustomPicker) picker.findViewById(R.id.picker)).setCurrentItems(new int[]{7});
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8000, PedoManager.getInstance(app).getAccount().getStepGoal()); // what the main screen reads
        try (Cursor export = app.getContentResolver().query(Uri.parse("content://com.meizu.net.pedometer/exportsettinginfo"), null, null, null, null)) {
            export.moveToFirst(); // what the step provider gives other apps
            assertEquals(8000, export.getInt(export.getColumnIndexOrThrow("motion_target")));
        }
        assertEquals(app.getString(R.string.pedometer_steps, 8000),
                ((TextView) activity.findViewById(R.id.motion_target_layout).findViewById(R.id.tv_summary)).getText().toString());

        boolean push = PedoSettings.getInstance().isPushNotificationOn();
        boolean splash = PedoSettings.getInstance().isSplashAdOpen();
        activity.findViewById(R.id.push_notifications_layout).performClick();
        activity.findViewById(R.id.personal_splash_ad_layout).performClick();
        assertEquals(!push, PedoSettings.getInstance().isPushNotificationOn());
        assertEquals(!splash, PedoSettings.getInstance().isSplashAdOpen());
        PersonalCenterActivity again = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals(!push, ((CompoundButton) again.findViewById(R.id.switch_push_notifications)).isChecked());
        assertEquals(!splash, ((CompoundButton) again.findViewById(R.id.switch_splash_ad)).isChecked());

        int[] rows = {R.id.personal_profile_layout, R.id.personal_policy_settings_layout, R.id.personal_help_layout};
        Class<?>[] pages = {PersonalProfileActivity.class, PrivatePolicySettingActivity.class, HelpActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        int[] policyRows = {R.id.personal_picl_layout, R.id.personal_tisl_layout};
        int[] policyTitles = {R.string.picl_webview_title, R.string.tisl_webview_title};
        for (int i = 0; i < policyRows.length; i++) {
            activity.findViewById(policyRows[i]).performClick();
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page.isShowing());
            assertEquals(app.getString(policyTitles[i]), shadowOf(page).getTitle().toString());
        }
        PedoManager.getInstance(app).saveAccount(new PedoAccount()); // the step store outlives the test
    }
}
