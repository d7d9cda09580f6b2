package com.meizu.net.pedometer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.meizu.net.pedometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivatePolicySettingActivityTest {

    @Test
    public void policyPagesOpenAndWithdrawingConsentClearsTheAppsData() {
        Application app = RuntimeEnvironment.getApplication();
        PrivatePolicySettingActivity activity = Robolectric.buildActivity(PrivatePolicySettingActivity.class).setup().get();
        int[] rows = {R.id.private_policy_layout, R.id.kid_policy_layout};
        int[] titles = {R.string.pp_webview_title, R.string.pcpi_webview_title};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page.isShowing());
            assertEquals(app.getString(titles[i]), shadowOf(page).getTitle().toString());
        }

        activity.findViewById(R.id.disagree_privacy_policy_layout).performClick();
        androidx.appcompat.app.AlertDialog withdrawal = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.policy_withdrawal_dialog_title), shadowOf(withdrawal).getTitle().toString());
        withdrawal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }
}
