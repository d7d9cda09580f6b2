/*
 * Reads the bundled asset file/granted_app_list.json and turns it into a list of DES-encrypted app
 * names. loadLocalGrantedList reads the asset into one string and passes it to
 * parseGrantedAppJson. That method checks the response code, walks value.list for entries whose
 * key is granted_app_list, and passes every appName in their value arrays through
 * DesEncryptUtil.encrypt. Callers get one of three results: an empty immutable list when reading
 * fails, null for a bad code or an unparsable top level, or a list that may be partial.
 */
package com.meizu.net.pedometerprovider.util;

import android.content.Context;
import android.util.Log;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GrantedAppListLoader {
    private static final String TAG = "g";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<String> loadLocalGrantedList(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1379, new Class[]{Context.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("file/granted_app_list.json"));
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder localStringBuilder = new StringBuilder();
            // Lines are joined without separators, which JSON does not need between tokens.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                localStringBuilder.append(line);
            }
            inputStreamReader.close();
            bufferedReader.close();
            return parseGrantedAppJson(localStringBuilder.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "getLocalGrantedList: error:  " + e.toString());
            // Collections.emptyList() is immutable, so callers cannot add to it.
            return Collections.emptyList();
        }
    }

    /**
     * The expected shape is
     * {"code":200,"value":{"list":[{"key":"granted_app_list","value":[{"appName":"..."}]}]}}.
     */
    private static List<String> parseGrantedAppJson(String json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 1380, new Class[]{String.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<String> grantedAppList = new ArrayList<>();
        try {
            JSONObject localJSONObject = new JSONObject(json);
            // Any code other than 200 yields null, and a missing code field throws into the outer
            // catch, which also returns null.
            if (localJSONObject.getInt("code") != 200) {
                return null;
            }
            // Errors during the list walk are caught here, so names already added are kept and
            // returned as a partial list.
            try {
                JSONArray localJSONArray1 = localJSONObject.getJSONObject("value").getJSONArray("list");
                int i = localJSONArray1.length();
                for (int m = 0; m < i; m++) {
                    JSONObject jObj = localJSONArray1.getJSONObject(m);
                    // Every matching entry adds its names, and entries with other keys are
                    // skipped; an entry without a key field throws and ends the walk.
                    if ("granted_app_list".equals(jObj.getString("key"))) {
                        JSONArray jObj1 = jObj.getJSONArray("value");
                        int k = jObj1.length();
                        for (int j = 0; j < k; j++) {
                            String strAppName = jObj1.getJSONObject(j).getString("appName");
                            // The stored value is the encrypted Base64 string, or the plain name
                            // when encryption failed.
                            grantedAppList.add(DesEncryptUtil.encrypt(strAppName));
                        }
                    }
                }
            } catch (JSONException localJSONException2) {
                localJSONException2.printStackTrace();
                Log.i(TAG, "parserLocalGrantedAppJson: error: " + localJSONException2.toString());
            }
            return grantedAppList;
        } catch (JSONException localJSONException1) {
            localJSONException1.printStackTrace();
            return null;
        }
    }
}
