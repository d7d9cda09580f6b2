// Stand-in for the sign-in SDK's OAuth client (not served; no sign-in service is rebuilt). The
// user info of a token comes from the device account of type "com.meizu.account" that holds
// that token for the client's scope in Android's AccountManager: its user data "nickname",
// "phone", "icon" and "flyme" (the account name when unset). An unknown token fails with 401.
package com.meizu.account.oauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MzOAuthClient {
    private static final String ACCOUNT_TYPE = "com.meizu.account";
    private final Context context;
    private final String scope;

    public MzOAuthClient(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    public void getUserInfo(String token, UserInfoCallback callback) {
        AccountManager manager = AccountManager.get(context);
        for (Account account : manager.getAccountsByType(ACCOUNT_TYPE)) {
            if (token != null && token.equals(manager.peekAuthToken(account, scope))) {
                try {
                    JSONObject info = new JSONObject();
                    for (String key : new String[]{"nickname", "phone", "icon", "flyme"}) {
                        info.put(key, manager.getUserData(account, key));
                    }
                    if (info.isNull("flyme")) {
                        info.put("flyme", account.name);
                    }
                    callback.onSuccess(info);
                } catch (JSONException e) {
                    callback.onFailed(500, e.getMessage());
                }
                return;
            }
        }
        callback.onFailed(401, "token not valid");
    }
}
