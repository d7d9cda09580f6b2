/*
 * Gives lazy access to one named private SharedPreferences file through the application context,
 * and to a cached editor for that file. getEditor goes through getPreferences, and both keep their
 * result in fields. The file name must therefore be set before the first getPreferences call on an
 * instance for it to take effect.
 */
package com.meizu.net.pedometer.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

public class PreferenceHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String prefName;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PreferenceHelper() {
        this.prefName = "com.meizu.net.pedometer.default";
    }

    /**
     * Every call that is not patched builds a new helper, so the preferences and editor caches
     * last only as long as the returned object.
     */
    public static PreferenceHelper getInstance() {
        // When PatchProxy.proxy reports isSupported, its result is returned in place of the method
        // body; the same check opens the other methods here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 954, new Class[0], PreferenceHelper.class);
        if (proxy.isSupported) {
            return (PreferenceHelper) proxy.result;
        } else {
            return new PreferenceHelper();
        }
    }

    public SharedPreferences getPreferences() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 955, new Class[0], SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        } else {
            if (this.preferences == null) {
                this.preferences = PedoApplication.getAppContext().getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
            }

            return this.preferences;
        }
    }

    /**
     * Because preferences is cached, changing the name affects only an instance whose
     * getPreferences has not run yet.
     */
    public PreferenceHelper useDefaultName() {
        this.prefName = "com.meizu.net.pedometer.default";
        return this;
    }

    public SharedPreferences.Editor getEditor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 956, new Class[0], SharedPreferences.Editor.class);
        if (proxy.isSupported) {
            return (SharedPreferences.Editor) proxy.result;
        } else {
            if (this.editor == null) {
                this.editor = this.getPreferences().edit();
            }

            return this.editor;
        }
    }
}
