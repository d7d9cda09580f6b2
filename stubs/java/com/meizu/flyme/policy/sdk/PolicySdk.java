// Stand-in for the vendor's policy SDK (not served). It shows the policy pages that the app
// registers at initSDK (its bundled assets) in a dialog, and its consent and withdrawal dialogs,
// whose choice goes to the n.a_2 callback. Consent records are written to the log; nothing is
// sent anywhere. The online copy of a page is the bundled one, and the online check answers that
// the app's policy is the newest.
package com.meizu.flyme.policy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.n;

public class PolicySdk {
    private static final String TAG = "PolicySdk";
    private static final Map<String, String> pages = new HashMap<>();

    public interface ResultCallback {
        void onResult(PolicySdkResultBean result);
    }

    public static void initSDK(Context context, String appId, String appKey, String version, HashMap<String, String> htmlPaths) {
        pages.putAll(htmlPaths);
    }

    /** Shows the bundled page of a policy. */
    public static void openPolicyByMethod(Activity activity, boolean fromApp, String title, String policyKey) {
        String url = pages.get(policyKey);
        if (url == null) {
            Log.w(TAG, "no page registered for " + policyKey);
            return;
        }
        WebView page = new WebView(activity);
        page.loadUrl(url);
        AlertDialog dialog = new AlertDialog.Builder(activity).a(title).a(android.R.string.ok, null).b();
        dialog.a(page);
        dialog.show();
    }

    public static void getOnlinePolicyMethod(Activity activity, String language, String policyKey, String title,
            boolean fromApp, ResultCallback callback) {
        openPolicyByMethod(activity, fromApp, title, policyKey);
        callback.onResult(new PolicySdkResultBean(0, true, false));
    }

    public static void checkNewestPolicy(Activity activity, boolean fromApp, String language, String policyKey,
            ResultCallback callback) {
        callback.onResult(new PolicySdkResultBean(0, true, false));
    }

    public static void autoUploadRecord(Activity activity, String[] policyKeys, String permission, String status,
            ResultCallback callback) {
        Log.i(TAG, "record " + Arrays.toString(policyKeys) + " " + permission + " status " + status);
        callback.onResult(new PolicySdkResultBean(0, true, false));
    }

    /** A consent dialog: refuse is (dialog, false, false), agree is (dialog, false, true). */
    public static AlertDialog showBasicDialog(Activity activity, String title, CharSequence message, String refuseText,
            String agreeText, n.a_2 listener) {
        return consentDialog(activity, title, message, refuseText, agreeText, new String[0], listener);
    }

    /** The app's consent dialog: its message, one line per permission, then the description. */
    public static AlertDialog showCustomPolicyDialogRecord(Activity activity, boolean fromApp, String[] permissions,
            String[] descriptions, String appName, String message, CharSequence description, String[] policyKeys,
            String extra, n.a_2 listener) {
        SpannableStringBuilder text = new SpannableStringBuilder(message);
        for (String line : descriptions) {
            text.append('\n').append(line);
        }
        text.append("\n\n").append(description);
        return consentDialog(activity, appName, text, activity.getString(R.string.vendor_permission_refuse),
                activity.getString(R.string.vendor_permission_agree), policyKeys, listener);
    }

    /** Withdrawal: withdraw is (dialog, true, true), keep is (dialog, false, false). */
    public static AlertDialog showWithdrawalDialogRecord(Activity activity, String title, CharSequence message,
            String keepText, String withdrawText, String[] policyKeys, String extra, n.a_2 listener) {
        return new AlertDialog.Builder(activity).a(title).b(message)
                .a(withdrawText, (dialog, which) -> {
                    Log.i(TAG, "withdrawn " + TextUtils.join(",", policyKeys));
                    listener.onPermissionClick(dialog, true, true);
                })
                .b(keepText, (dialog, which) -> listener.onPermissionClick(dialog, false, false))
                .b();
    }

    private static AlertDialog consentDialog(Activity activity, String title, CharSequence message, String refuseText,
            String agreeText, String[] policyKeys, n.a_2 listener) {
        return new AlertDialog.Builder(activity).a(title).b(message)
                .a(agreeText, (dialog, which) -> answer(dialog, policyKeys, true, listener))
                .b(refuseText, (dialog, which) -> answer(dialog, policyKeys, false, listener))
                .a(false)
                .b();
    }

    private static void answer(DialogInterface dialog, String[] policyKeys, boolean agree, n.a_2 listener) {
        Log.i(TAG, (agree ? "agreed " : "refused ") + TextUtils.join(",", policyKeys));
        listener.onPermissionClick(dialog, false, agree);
    }
}
