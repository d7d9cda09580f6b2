/*
 * Connects a PersonalCenterActivity to the views in its layout. The constructor looks up each
 * required view by id, casts it, and stores it in the activity's fields. It also routes the
 * checked-change events of both switches to the activity's single onCheckedChanged. The two switch
 * views are kept here as well, so unbind can detach their listeners. unbind clears every field the
 * constructor set and nulls the stored target, so it may run only once.
 */
package com.meizu.net.pedometer.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meizu.common.widget.Switch;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.view.PersonalProfileItem;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private PersonalCenterActivity target;
    /**
     * Held only so unbind can remove the listener the constructor attached to this view.
     */
    private View viewSplashAd;
    private View viewPushNotifications;

    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity personalCenterActivity, View view) {
        this.target = personalCenterActivity;
        personalCenterActivity.mPersonViewTitle = Utils.findRequiredViewAsType(view, R.id.tv_personal_login_title, "field 'mPersonViewTitle'", TextView.class);
        personalCenterActivity.mPersonViewSummary = Utils.findRequiredViewAsType(view, R.id.tv_personal_login_summary, "field 'mPersonViewSummary'", TextView.class);
        // The description names both the field and the method; Butter Knife puts it in the
        // exception message when the id is missing from the layout.
        View pushSwitch = Utils.findRequiredView(view, R.id.switch_push_notifications, "field 'mPushNotificationSwitch' and method 'onCheckedChanged'");
        personalCenterActivity.mPushNotificationSwitch = Utils.castView(pushSwitch, R.id.switch_push_notifications, "field 'mPushNotificationSwitch'", Switch.class);
        this.viewPushNotifications = pushSwitch;
        ((CompoundButton) pushSwitch).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // When PatchProxy reports the call as supported, the activity is not notified;
                // otherwise the event is forwarded unchanged. The boolean is boxed as a Byte 1 or
                // 0 for the proxy's argument array.
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 671, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                personalCenterActivity.onCheckedChanged(compoundButton, z);
            }
        });
        View splashSwitch = Utils.findRequiredView(view, R.id.switch_splash_ad, "field 'mSplashAdSwitch' and method 'onCheckedChanged'");
        personalCenterActivity.mSplashAdSwitch = Utils.castView(splashSwitch, R.id.switch_splash_ad, "field 'mSplashAdSwitch'", Switch.class);
        this.viewSplashAd = splashSwitch;
        ((CompoundButton) splashSwitch).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 672, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both switches reach the same activity method, so the activity must tell them
                // apart by the compoundButton argument.
                personalCenterActivity.onCheckedChanged(compoundButton, z);
            }
        });
        // Bound as a plain View with no cast, unlike the other fields.
        personalCenterActivity.mDataSyncView = Utils.findRequiredView(view, R.id.personal_sync_layout, "field 'mDataSyncView'");
        personalCenterActivity.mDataSyncText = Utils.findRequiredViewAsType(view, R.id.tv_personal_sync, "field 'mDataSyncText'", TextView.class);
        personalCenterActivity.mDataSyncIcon = Utils.findRequiredViewAsType(view, R.id.personal_sync_icon, "field 'mDataSyncIcon'", ImageView.class);
        personalCenterActivity.mPersonIcon = Utils.findRequiredViewAsType(view, R.id.personal_icon, "field 'mPersonIcon'", ImageView.class);
        personalCenterActivity.mMotionTargetLayout = Utils.findRequiredViewAsType(view, R.id.motion_target_layout, "field 'mMotionTargetLayout'", PersonalProfileItem.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the activity's fields can still be cleared after this.target is
        // reset.
        PersonalCenterActivity target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPersonViewTitle = null;
        target.mPersonViewSummary = null;
        target.mPushNotificationSwitch = null;
        target.mSplashAdSwitch = null;
        target.mDataSyncView = null;
        target.mDataSyncText = null;
        target.mDataSyncIcon = null;
        target.mPersonIcon = null;
        target.mMotionTargetLayout = null;
        ((CompoundButton) viewPushNotifications).setOnCheckedChangeListener(null);
        viewPushNotifications = null;
        ((CompoundButton) viewSplashAd).setOnCheckedChangeListener(null);
        viewSplashAd = null;
    }
}
