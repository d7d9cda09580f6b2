/*
 * Shows the privacy settings screen and sends taps on its policy rows to PrivacyPolicyHelper.
 * onCreate colours the window with the app background colour, inflates the policy layout and turns
 * off the action bar divider. onClick then uses the id of the tapped view to open the withdrawal
 * dialog, the collected-information policy or the privacy policy.
 */
package com.meizu.net.pedometer.ui;

import android.os.Bundle;
import android.view.View;

import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.navigation.PrivacyPolicyHelper;
import com.meizu.net.pedometer.util.StatusBarUtils;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class PrivatePolicySettingActivity extends CommonActivity implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports the call as supported, the whole body is skipped,
        // super.onCreate included. Each method below opens with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 714, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtils.setWindowColor(getWindow(), getColor(R.color.app_bg_color), true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy);
        onLoginChanged();
    }

    private void onLoginChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setActionBarDivider(false);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 716, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views with any other id are ignored.
        switch (view.getId()) {
            case R.id.disagree_privacy_policy_layout:
                PrivacyPolicyHelper.showWithdrawalDialog(this);
                break;
            case R.id.kid_policy_layout:
                PrivacyPolicyHelper.showCollectedInfoPolicy(this);
                break;
            case R.id.private_policy_layout:
                PrivacyPolicyHelper.showPrivacyPolicy(this);
                break;
        }
    }

}
