// Stand-in for the sign-in SDK's user info callback (not served).
package com.meizu.account.oauth;

import org.json.JSONObject;

public interface UserInfoCallback {
    void onSuccess(JSONObject userInfo);

    void onFailed(int errorCode, String message);
}
