/*
 * Keeps sync state in the default preferences from PreferenceHelper, one fixed key per value, with
 * every write applied asynchronously through apply(). The user profile is backed up as a JSON
 * string by saveUserInfo and rebuilt by getUserInfo. isUserInfoChanged compares that backup with
 * the live account from PedoManager. Sync, notification and token refresh times are stored as raw
 * longs, and isTokenExpired judges token age from the refresh time.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncPrefs {

    public static void putUidLong(String key, long value) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putLong(buildUidKey(key), value).apply();
    }

    public static long getUidLong(String key) {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getLong(buildUidKey(key), -1L);
    }

    /**
     * Prefixes each key, so "steps" becomes "uid_pre_steps"; getUidLong returns -1 when that
     * prefixed key was never written.
     */
    private static String buildUidKey(String key){
        return "uid_pre_" + key;
    }

    public static void setLastUidKeyPre(String key) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putString("last_uid_key_pre", key).apply();
    }

    public static String getLastUidKeyPre() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getString("last_uid_key_pre", null);
    }

    public static void setStepDataPull(boolean isPull) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putBoolean("step_data_pull", isPull).apply();
    }

    public static boolean isStepDataPull() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getBoolean("step_data_pull", false);
    }

    public static void setLastSyncTime(long value) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putLong("last_sync_time", value).apply();
    }

    public static long getLastSyncTime() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getLong("last_sync_time", 0);
    }

    public static void saveUserInfo(PedoAccount info) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putString("user_info_bak",
                toJsonString(info)).apply();
    }

    public static String getUserInfoBackup() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getString("user_info_bak", "");
    }

    public static void setNewUser(boolean value) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putBoolean("is_new_user", value).apply();
    }

    public static Boolean isNewUser() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getBoolean("is_new_user", false);
    }

    /**
     * The uid is joined to the suffix with no separator, so uid "42" uses key
     * "42last_sync_desai_time". getLastSyncDesaiTime returns -1 when nothing was stored for that
     * uid.
     */
    public static void setLastSyncDesaiTime(String uid, long value) {
        Logger.debug("SyncDataUtils", uid + " setSyncDeSaiTime : " + value);
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putLong(uid + "last_sync_desai_time", value).apply();
    }

    public static long getLastSyncDesaiTime(String uid) {
        long value = PreferenceHelper.getInstance().useDefaultName().getPreferences().getLong(uid + "last_sync_desai_time", -1);
        Logger.debug("SyncDataUtils", uid + " getLastSyncDeSaiTime : " + value);
        return value;
    }

    /**
     * With no backup this returns fixed defaults. Otherwise the fields are read in turn, and a
     * JSONException stops the reading, so later fields keep whatever value the new PedoAccount
     * started with.
     */
    public static PedoAccount getUserInfo() {
        String info = getUserInfoBackup();
        if (TextUtils.isEmpty(info)) {
            PedoAccount account = new PedoAccount();
            account.setGender(1);
            account.setAge(23);
            account.setWeight(60f);
            account.setHeight(160f);
            account.setStepTarget(5000);
            return account;
        } else {
            PedoAccount account = new PedoAccount();
            JSONObject object;
            try {
                object = new JSONObject(info);
                account.setGender(object.getInt("gender"));
                // Height and weight are read as strings and then parsed, because toJsonString
                // stores them as numbers and getString returns their text form.
                account.setHeight(Float.parseFloat(object.getString("height")));
                account.setWeight(Float.parseFloat(object.getString("weight")));
                account.setAge(object.getInt("age"));
                account.setStepTarget(object.getInt("stepTarget"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return account;
        }
    }

    /**
     * Writes the same five keys that getUserInfo reads. If a put fails, the partly filled object
     * is still serialized.
     */
    private static String toJsonString(PedoAccount info) {

        final JSONObject object = new JSONObject();
        try {
            object.put("gender", info.getGender());
            object.put("weight", info.getWeight());
            object.put("height", info.getHeight());
            object.put("age", info.getAge());
            object.put("stepTarget", info.getStepTarget());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Returns false only when there is no backup and the user is not new. A new user without a
     * backup is compared against the defaults from getUserInfo, so any profile that differs from
     * those defaults counts as changed.
     */
    public static boolean isUserInfoChanged(Context context) {
        if (TextUtils.isEmpty(getUserInfoBackup()) && !isNewUser()) {
            return false;
        }
        PedoAccount infoCurr = PedoManager.getInstance(context).getPedoAccount();
        PedoAccount infoBackup = getUserInfo();
        // Weight and height are floats compared exactly, so any difference in the stored value
        // counts as a change.
        if (infoCurr.getAge() != infoBackup.getAge()
                || infoCurr.getGender() != infoBackup.getGender()
                || infoCurr.getWeight() != infoBackup.getWeight()
                || infoCurr.getHeight() != infoBackup.getHeight()
                || infoCurr.getStepTarget() != infoBackup.getStepTarget()) {
            return true;
        }
        return false;
    }

    public static void setLastNotifyTime(long vaule) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putLong("last_notify_time", vaule).apply();
    }

    public static long getLastNotifyTime() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getLong("last_notify_time", 0);
    }

    public static void setLastRefreshTokenTime(long value) {
        PreferenceHelper.getInstance().useDefaultName().getPreferences().edit().putLong("last_refresh_token_time", value).apply();
    }

    public static long getLastRefreshTokenTime() {
        return PreferenceHelper.getInstance().useDefaultName().getPreferences().getLong("last_refresh_token_time", 0);
    }

    /**
     * A refresh time of 0 means none was recorded, and that case is reported as not expired.
     * Otherwise the token is expired only when more than 259200000 ms have passed: a refresh 4
     * days ago gives true, and one exactly 3 days ago gives false.
     */
    public static boolean isTokenExpired() {
        long lastTime = getLastRefreshTokenTime();
        boolean result = false;
        Logger.info("SyncDataUtils", "The last get token time : " + TimeFormatter.formatFullDateTime(lastTime));
        if (lastTime == 0) {
            return result;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTime > 259200000) {//3 days
                result = true;
            }
        }
        return result;
    }
}
