/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the result Base64-encoded,
 * using key material from GetEncryptKeyUtil.getDESKey(). createDesKey builds the SecretKey once
 * and it is cached in a static field for later calls, while a new Cipher is created on every call.
 * GrantedAppListLoader passes each granted app name through encrypt.
 */
package com.meizu.net.pedometerprovider.util;

import android.util.Base64;
import android.util.Log;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesEncryptUtil {
    private static final String TAG = "f";
    /**
     * Stays null until a call to encrypt builds it; if createDesKey returns null, the next call
     * tries again.
     */
    private static Key key;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null instead of throwing when the key string cannot be turned into a DES key;
     * encrypt then fails in cipher.init and takes its fallback.
     */
    private static Key createDesKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1377, new Class[0], Key.class);
        if (patchProxyResult.isSupported) {
            return (Key) patchProxyResult.result;
        }
        try {
            return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(GetEncryptKeyUtil.getDESKey().getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String packageName) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 1378, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (packageName == null) {
            return null;
        }
        try {
            if (key == null) {
                key = createDesKey();
            }
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, key, new IvParameterSpec(GetEncryptKeyUtil.getDESKey().getBytes("utf-8")));
            byte[] doFinal = cipher.doFinal(packageName.getBytes("utf-8"));
            // Flag 0 is Base64.DEFAULT, which wraps long output and ends it with a newline, so any
            // value compared against this one must use the same encoding.
            return Base64.encodeToString(doFinal, 0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "packageName encrypt error: " + e.toString());
            return packageName;
        }
    }
}
