/*
 * Shows the privacy-policy, permission and policy-regrant dialogs and records the user's choice.
 * Acceptance is kept in default SharedPreferences under "show_cta_dialog" and
 * "key_accept_privacy_policy"; savePolicyPrefs writes both together, and shouldShowCtaDialog and
 * shouldShowPrivacyPolicy read them. Accepting in showPolicyDialog or in the permission dialog
 * saves these flags and then fires the static PolicyCallback registered with setListener.
 * checkPolicyUpdate asks PolicySdk about newer policy versions and, when re-consent is required,
 * moves to the UI thread to show the regrant dialog. There, the choice is uploaded as a record and
 * a refusal clears the app's data.
 */
package com.meizu.net.pedometer.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meizu.flyme.policy.sdk.PolicySdk;
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean;
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.navigation.PrivacyPolicyHelper;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

/**
 * Utility class for handling privacy policy dialogs, permission dialogs, and CTA dialogs.
 */
public class PolicyDialogs {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback fired by notifyListener after the user accepts in either the policy dialog or the
     * permission dialog.
     */
    public interface PolicyCallback {
        void onAccepted();
    }

    /**
     * Only one listener is held at a time. setListener replaces it, and because the field is
     * static it keeps its reference until replaced.
     */
    private static PolicyCallback listener;

    /**
     * 上传授权记录。
     */
    private static void updatePermissionsInfo(Activity activity, String[] permissionsKey, String permission, String status) {
        // Like every method and callback here except setListener and onPolicyResult, the body
        // first consults PatchProxy and returns early, with the proxy's result where a value is
        // returned, when isSupported is set.
        if (PatchProxy.proxy(new Object[]{activity, permissionsKey, permission, status}, null,
                changeQuickRedirect, true, 758, new Class[]{Activity.class, String[].class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The upload result goes to onPolicyResult, which does nothing with it.
        PolicySdk.autoUploadRecord(activity, permissionsKey, permission, status, bean -> onPolicyResult(bean));
    }

    //<editor-fold desc="Policy Check Methods">

    /**
     * Check if CTA dialog should be shown.
     *
     * @param context The context
     * @return true if CTA dialog should be shown
     */
    public static boolean shouldShowCtaDialog(Context context) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                754, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return (Boolean) patchProxyResultProxy.result;
        }
        // Defaults to true, so on a fresh install the CTA dialog is reported as needed until
        // savePolicyPrefs writes false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_cta_dialog", true);
    }

    /**
     * Check if privacy policy needs to be accepted.
     *
     * @param context The context
     * @return true if privacy policy needs to be accepted
     */
    public static boolean shouldShowPrivacyPolicy(Context context) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                755, new Class[]{Context.class}, Boolean.TYPE);
        if (patchProxyResultProxy.isSupported) {
            return (Boolean) patchProxyResultProxy.result;
        }
        // Negated read with default false: this returns true until key_accept_privacy_policy has
        // been saved as true.
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_accept_privacy_policy", false);
    }
    //</editor-fold>

    //<editor-fold desc="Policy Update Check Methods">

    /**
     * Check if there's a new privacy policy version.
     *
     * @param activity The activity
     */
    public static void checkPolicyUpdate(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 756,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception from starting the check is swallowed, so a failed check simply shows
        // nothing.
        try {
            PolicySdk.checkNewestPolicy(activity, true, PolicySdkToolsUtils.Companion.getLanguage(),
                    "pp", bean -> handlePolicyResult(activity, bean));
        } catch (Exception e) {
            // Silently ignore
        }
    }

    /**
     * 若判定为需要提示的用户，则尝试提示政策变化。
     */
    private static void handlePolicyResult(final Activity activity, PolicySdkResultBean policySdkResultBean) {
        if (PatchProxy.proxy(new Object[]{activity, policySdkResultBean}, null, changeQuickRedirect, true, 768,
                new Class[]{Activity.class, PolicySdkResultBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A regrant dialog appears only when the check succeeded (code 0), the accepted policy is
        // not the newest, and the SDK sets the regrant flag. Any other result is ignored.
        if (policySdkResultBean.getCode() == 0 &&
                !policySdkResultBean.getPolicyNewest() &&
                policySdkResultBean.getPolicyRegrantFlag()) {
            // runOnUiThread ensures the dialog is built on the UI thread, whichever thread
            // delivers the SDK callback.
            activity.runOnUiThread(() -> showRegrantDialogOnUi(activity));
        }
    }

    private static void showRegrantDialogOnUi(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 769,
                new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        showRegrantDialog(activity);
    }

    /**
     * 政策更新后的二次授权界面（UI）。
     */
    private static void showRegrantDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 757, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Building the message or the dialog may throw. The exception is printed and no dialog
        // appears.
        try {
            flyme.support.v7.app.AlertDialog permissionDialog = PolicySdk.showBasicDialog(activity,
                    activity.getString(R.string.policy_regrant),
                    buildRegrantMessage(activity),
                    activity.getString(R.string.mz_permission_deny),
                    activity.getString(R.string.mz_permission_agree),
                    new flyme.support.v7.app.n.a_2() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPermissionClick(DialogInterface dialog, boolean isApproval, boolean isAgree) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Byte(isApproval ? (byte) 1 : (byte) 0),
                                    new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 771,
                                    new Class[]{DialogInterface.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The record is uploaded with status "2" and an empty permission
                            // string whether the user agrees or declines.
                            String[] permissionKeys = {"pp"};
                            updatePermissionsInfo(activity, permissionKeys, "", "2");
                            // Declining the updated policy clears the app's data through
                            // PrivacyPolicyHelper; agreeing only uploads the record.
                            if (!isAgree) {
                                PrivacyPolicyHelper.clearAppData(activity);
                            }
                        }
                    });
            // Shown only when the SDK returned a dialog that is not already visible.
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows PolicySdk's custom policy permission dialog.
     */
    public static void showPermissionPrompt(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 759, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        showPermissionDialog(activity);
    }

    /**
     * 展示权限申请弹窗（UI）。
     */
    private static void showPermissionDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 760, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing or destroyed activity cannot host a dialog, so the call ends here.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        flyme.support.v7.app.AlertDialog privacyDialog = null;
        try {
            // descriptionArr and permissionsArr are parallel: the description at index i explains
            // the permission at index i, so the two arrays must change together.
            String[] descriptionArr = {activity.getString(R.string.activity_recognition_permission_description),
                    activity.getString(R.string.read_phone_state_permission_description),
                    activity.getString(R.string.internet_permission_description)};
            String activityRecognition = Manifest.permission.ACTIVITY_RECOGNITION;
            String readPhoneState = Manifest.permission.READ_PHONE_STATE;
            String internet = Manifest.permission.INTERNET;
            String[] permissionsArr = {activityRecognition, readPhoneState, internet};
            String appName = activity.getString(R.string.app_name);
            String message = activity.getString(R.string.policy_dialog_reminder);
            CharSequence description = buildPermissionMessage(activity);
            String[] policyArr = new String[]{"pp"};
            privacyDialog = PolicySdk.showCustomPolicyDialogRecord(
                    activity,
                    false,
                    permissionsArr,
                    descriptionArr,
                    appName,
                    message,
                    description,
                    policyArr,
                    "",
                    new flyme.support.v7.app.n.a_2() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPermissionClick(DialogInterface dialog, boolean isApproval, boolean isAgree) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Byte(isApproval ? (byte) 1 : (byte) 0),
                                    new Byte(isAgree ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 772,
                                    new Class[]{DialogInterface.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Agreeing saves the CTA as no longer needed and the policy as
                            // accepted, then fires the listener; declining finishes the activity.
                            if (isAgree) {
                                savePolicyPrefs(activity, false, true);
                                notifyListener();
                            } else {
                                activity.finish();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Showing happens outside the try, so an exception above leaves privacyDialog null and
        // nothing is shown.
        if (privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }
    }

    private static CharSequence buildPermissionMessage(final Activity activity) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                761, new Class[]{Activity.class}, CharSequence.class);
        if (patchProxyResultProxy.isSupported) {
            return (CharSequence) patchProxyResultProxy.result;
        }
        SpannableStringBuilder spanned = new SpannableStringBuilder();
        final String settingTitle = activity.getString(R.string.private_policy_setting_preference);
        String privatePolicy = activity.getString(R.string.policy_withdrawal_dialog_private_policy);
        String tests = String.format(activity.getString(R.string.mz_permission_policy_description_f10), privatePolicy);
        spanned.append(tests);
        // The clickable span covers the first occurrence of the policy name in the formatted text.
        // The format resource must contain that name, because a -1 start is not a valid span range
        // and setSpan would throw; the calling dialog method catches that exception.
        int start = tests.indexOf(privatePolicy);
        spanned.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 773, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the policy name opens the policy page through PolicySdk, titled with the
                // settings string.
                PolicySdk.openPolicyByMethod(activity, true, settingTitle, "pp");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 774, new Class[]{TextPaint.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                // Removes the default link underline and colours the policy name with the custom
                // terms colour.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity, R.color.permission_custom_terms_color));
            }
        }, start, start + privatePolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanned;
    }

    /**
     * 构建二次授权模式的提示内容（可点击政策文本）。
     */
    private static CharSequence buildRegrantMessage(final Activity activity) {
        PatchProxyResult patchProxyResultProxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect,
                true, 762, new Class[]{Activity.class}, CharSequence.class);
        if (patchProxyResultProxy.isSupported) {
            return (CharSequence) patchProxyResultProxy.result;
        }
        SpannableStringBuilder spanned = new SpannableStringBuilder();
        final String settingTitle = activity.getString(R.string.private_policy_setting_preference);
        String privatePolicy = activity.getString(R.string.policy_withdrawal_dialog_private_policy);
        // Built like buildPermissionMessage but from the update text, with a click handler that
        // depends on the CTA flag.
        String tests = String.format(activity.getString(R.string.mz_permission_policy_description_update), privatePolicy);
        spanned.append(tests);
        int start = tests.indexOf(privatePolicy);
        spanned.setSpan(new ClickableSpan() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 775, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // While the CTA flag is still true, the policy opens by method. Otherwise the
                // online policy is fetched, and its result goes to onPolicyResult, which ignores
                // it.
                if (shouldShowCtaDialog(activity)) {
                    PolicySdk.openPolicyByMethod(activity, true, settingTitle, "pp");
                } else {
                    PolicySdk.getOnlinePolicyMethod(activity, PolicySdkToolsUtils.Companion.getLanguage(),
                            "pp", settingTitle, true,
                            bean -> onPolicyResult(bean));
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 776, new Class[]{TextPaint.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity, R.color.permission_custom_terms_color));
            }
        }, start, start + privatePolicy.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanned;
    }
    //</editor-fold>

    //<editor-fold desc="Policy Dialog Methods">
    /**
     * Save policy acceptance status.
     *
     * @param context         The context
     * @param showCtaDialog   Whether the CTA dialog should still be shown
     * @param policyAccepted  Whether privacy policy has been accepted
     */
    public static void savePolicyPrefs(Context context, boolean showCtaDialog, boolean policyAccepted) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(showCtaDialog ? (byte) 1 : (byte) 0),
                new Byte(policyAccepted ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 763,
                new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both flags are written through one editor. apply() updates the in-memory values at once,
        // so later reads in this process see them, while the disk write happens asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("show_cta_dialog", showCtaDialog);
        editor.putBoolean("key_accept_privacy_policy", policyAccepted);
        editor.apply();
    }

    public static void showPolicyDialog(final Activity activity, final Runnable onAccept) {
        if (PatchProxy.proxy(new Object[]{activity, onAccept}, null, changeQuickRedirect, true, 764,
                new Class[]{Activity.class, Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        flyme.support.v7.app.n builder = new flyme.support.v7.app.n(activity);
        builder.a(3);
        builder.c(activity.getString(R.string.personal_policy_title));
        // The lambda forwards the three click arguments to onPolicyDialogClick, together with the
        // activity and onAccept.
        builder.a((dialog, isDontAskAgain, isEnsure) -> onPolicyDialogClick(activity, onAccept, dialog, isDontAskAgain, isEnsure));
        // A view click is routed to onNegativeClick, which opens the privacy policy rather than
        // rejecting it.
        builder.a(view -> onNegativeClick(activity, view));
        builder.e(activity.getString(R.string.permission_neg_reject));
        builder.a().show();
    }

    /**
     * 处理隐私政策弹窗的按钮点击（UI）。
     */
    private static void onPolicyDialogClick(Activity activity, Runnable runnable, DialogInterface dialog, boolean isDontAskAgain, boolean isEnsure) {
        if (PatchProxy.proxy(new Object[]{activity, runnable, dialog, new Byte(isDontAskAgain ? (byte) 1 : (byte) 0),
                new Byte(isEnsure ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 767,
                new Class[]{Activity.class, Runnable.class, DialogInterface.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every click dismisses the dialog before the choice is checked.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Only a confirm without the don't-ask-again flag counts as acceptance. In that case prefs
        // are saved, the listener fires and onAccept runs last, in that order. Any other
        // combination just closes the dialog without saving.
        if (isEnsure && !isDontAskAgain) {
            savePolicyPrefs(activity, false, true);
            notifyListener();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * 处理隐私政策弹窗中的视图点击，打开隐私政策。
     */
    private static void onNegativeClick(Activity activity, View view) {
        if (PatchProxy.proxy(new Object[]{activity, view}, null, changeQuickRedirect, true, 766, new Class[]{Activity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        PrivacyPolicyHelper.showPrivacyPolicy(activity);
    }

    /**
     * Set callback for when user accepts the privacy policy.
     */
    public static void setListener(PolicyCallback listener) {
        // This setter does not go through PatchProxy. It replaces any earlier listener, and
        // passing null removes it.
        PolicyDialogs.listener = listener;
    }

    public static void notifyListener() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copying to a local means a setListener(null) from another thread between the null check
        // and the call cannot cause a NullPointerException.
        PolicyCallback l = listener;
        if (l != null) {
            l.onAccepted();
        }
    }
    //</editor-fold>

    private static void onPolicyResult(PolicySdkResultBean policySdkResultBean) {
        // The result is not handled.
    }
}
