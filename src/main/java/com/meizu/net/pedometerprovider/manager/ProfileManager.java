package com.meizu.net.pedometerprovider.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.net.pedometerprovider.manager.model.PedoProfile;

/**
 * Keeps the PedoProfile in the library's own preferences.
 */
public class ProfileManager {

    private static volatile ProfileManager instance;
    private final SharedPreferences preferences;

    private ProfileManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("pedo_profile", Context.MODE_PRIVATE);
    }

    public static ProfileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProfileManager.class) {
                if (instance == null) {
                    instance = new ProfileManager(context);
                }
            }
        }
        return instance;
    }

    public PedoProfile getProfile() {
        PedoProfile profile = new PedoProfile();
        profile.setUid(preferences.getString("uid", null));
        return profile;
    }

    public void saveProfile(PedoProfile profile) {
        preferences.edit().putString("uid", profile.getUid()).apply();
    }
}
