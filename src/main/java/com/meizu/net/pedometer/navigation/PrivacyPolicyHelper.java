/*
 * Wraps PolicySdk to open four policy documents and to run a consent-withdrawal dialog. Each show
 * method branches on PolicyDialogs.shouldShowCtaDialog: when it is true, the document is opened by
 * its code through openPolicyByMethod; otherwise the online version is requested in the current
 * language, with a matching callback. The withdrawal dialog's message carries clickable spans that
 * lead back to the privacy policy or to the account center. Confirming with closeApp backgrounds
 * the task and erases the app's user data.
 */
package com.meizu.net.pedometer.navigation;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meizu.flyme.policy.sdk.PolicySdk;
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean;
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils;
import com.meizu.net.pedometer.R;
import com.meizu.net.pedometer.util.PolicyDialogs;
import com.meizu.net.pedometerprovider.util.PedometerUtil;

import java.util.HashMap;

/**
 * 政策敏感统一处理入口
 *
 */
public class PrivacyPolicyHelper {
    /**
     * Maps each policy code to a bundled asset page; the keys "pp", "picl", "tisl" and "pcpi" are
     * the same codes the show methods pass to the SDK.
     */
    public static void initSdk(Context context) {
        HashMap<String, String> htmlPath = new HashMap<>();
        htmlPath.put("pp", "file:////android_asset/pp_0.html");
        htmlPath.put("picl", "file:////android_asset/picl_0.html");
        htmlPath.put("tisl", "file:////android_asset/tisl_0.html");
        htmlPath.put("pcpi", "file:////android_asset/pcpi_0.html");
        PolicySdk.initSDK(context, "YOUR_APP_ID", "YOUR_APP_KEY", "10.2.16", htmlPath);
    }

    /**
     * The title string serves both branches; only the online branch receives onPrivacyPolicyLoaded
     * as its result callback.
     */
    public static void showPrivacyPolicy(Activity activity) {
        if (PolicyDialogs.shouldShowCtaDialog(activity)) {
            PolicySdk.openPolicyByMethod(activity, true, activity.getString(R.string.pp_webview_title), "pp");
        } else {
            PolicySdk.getOnlinePolicyMethod(activity, PolicySdkToolsUtils.Companion.getLanguage(), "pp", activity.getString(R.string.pp_webview_title), true, PrivacyPolicyHelper::onPrivacyPolicyLoaded);
        }
    }

    /**
     * Same branching as showPrivacyPolicy, using the "picl" code, its own title and
     * onPersonalInfoPolicyLoaded.
     */
    public static void showPersonalInfoList(Activity activity) {
        if (PolicyDialogs.shouldShowCtaDialog(activity)) {
            PolicySdk.openPolicyByMethod(activity, true, activity.getString(R.string.picl_webview_title), "picl");
        } else {
            PolicySdk.getOnlinePolicyMethod(activity, PolicySdkToolsUtils.Companion.getLanguage(), "picl", activity.getString(R.string.picl_webview_title), true, PrivacyPolicyHelper::onPersonalInfoPolicyLoaded);
        }
    }

    /**
     * Same branching as showPrivacyPolicy, using the "tisl" code, its own title and
     * onThirdPartyPolicyLoaded.
     */
    public static void showThirdPartyList(Activity activity) {
        if (PolicyDialogs.shouldShowCtaDialog(activity)) {
            PolicySdk.openPolicyByMethod(activity, true, activity.getString(R.string.tisl_webview_title), "tisl");
        } else {
            PolicySdk.getOnlinePolicyMethod(activity, PolicySdkToolsUtils.Companion.getLanguage(), "tisl", activity.getString(R.string.tisl_webview_title), true, PrivacyPolicyHelper::onThirdPartyPolicyLoaded);
        }
    }

    /**
     * Supplies the spanned message, the cancel and confirm labels and the codes "pp" and "up"; the
     * lambda forwards both of its flags to onWithdrawalConfirmed.
     */
    public static void showWithdrawalDialog(Activity activity) {
        PolicySdk.showWithdrawalDialogRecord(activity,
                activity.getString(R.string.policy_withdrawal_dialog_title),
                buildWithdrawalMessage(activity),
                activity.getString(R.string.policy_withdrawal_cancel),
                activity.getString(R.string.policy_withdrawal),
                new String[]{"pp", "up"},
                "",
                (dialog, refuse, closeApp) -> onWithdrawalConfirmed(activity, dialog, refuse, closeApp)).show();
    }

    /**
     * Acts only when closeApp is true; otherwise it returns without doing anything.
     */
    private static void onWithdrawalConfirmed(Activity activity, DialogInterface dialog,
                                              boolean withdrawSign, boolean closeApp) {

        // Consent withdrawn: send the app to the background and wipe its data
        if (closeApp) {
            // Passing true backgrounds the whole task even when this activity is not the task's
            // root.
            activity.moveTaskToBack(true);
            clearAppData(activity);
        }
    }

    /**
     * Asks ActivityManager to erase all of this app's user data.
     */
    public static void clearAppData(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        am.clearApplicationUserData();
    }

    public static void showCollectedInfoPolicy(Activity activity) {
        if (PolicyDialogs.shouldShowCtaDialog(activity)) {
            PolicySdk.openPolicyByMethod(activity, true, activity.getString(R.string.pcpi_webview_title), "pcpi");
        } else {
            PolicySdk.getOnlinePolicyMethod(activity, PolicySdkToolsUtils.Companion.getLanguage(), "pcpi", activity.getString(R.string.pcpi_webview_title), true, PrivacyPolicyHelper::onCollectedInfoPolicyLoaded);
        }
    }

    /**
     * Formats the withdrawal text with the privacy-policy name in the first and third slots and
     * the account name in the second, then turns each occurrence into a link. For example, if the
     * privacy name has 14 characters and first appears at index 10, the first span covers 10 to
     * 24.
     */
    private static CharSequence buildWithdrawalMessage(Activity activity) {

        SpannableStringBuilder span = new SpannableStringBuilder();
        String privateName = activity.getString(R.string.policy_withdrawal_dialog_private_policy);
        String accountName = activity.getString(R.string.policy_withdrawal_dialog_account_name);
        final String dialogContenError = String.format(activity.getString(R.string.policy_withdrawal_dialog_content),
                privateName,accountName,privateName);
        span.append(dialogContenError);

        // indexOf and lastIndexOf find the two privacy-name occurrences. If the formatted text
        // holds the name only once, both spans cover the same range. If the name is absent, the
        // index is -1 and setSpan throws.
        int startIndex = dialogContenError.indexOf(privateName);
        int lastIndex = dialogContenError.lastIndexOf(privateName);
        int startIndex2 = dialogContenError.indexOf(accountName);

        // Each span drops the underline and takes permission_custom_terms_color.
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end becomes part of that span.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacyPolicy(activity);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity, R.color.permission_custom_terms_color));
            }
        }, startIndex, startIndex + privateName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Covers the last privacy-name occurrence and also opens the privacy policy.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacyPolicy(activity);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity, R.color.permission_custom_terms_color));
            }
        }, lastIndex, lastIndex + privateName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Covers the first account-name occurrence; a tap opens the account center through
        // PedometerUtil instead of a policy page.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PedometerUtil.openAccountCenter(activity);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity, R.color.permission_custom_terms_color));
            }
        }, startIndex2, startIndex2 + accountName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        return span;
    }

    /**
     * Each of these four methods receives the PolicySdkResultBean from getOnlinePolicyMethod in
     * its matching show method.
     */
    private static void onPrivacyPolicyLoaded(PolicySdkResultBean bean) {

    }

    private static void onPersonalInfoPolicyLoaded(PolicySdkResultBean bean) {

    }

    private static void onThirdPartyPolicyLoaded(PolicySdkResultBean bean) {

    }

    private static void onCollectedInfoPolicyLoaded(PolicySdkResultBean bean) {

    }


}
