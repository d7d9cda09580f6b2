/*
 * Turns bytes into lowercase hexadecimal text and computes MD5 digests. md5Bytes returns the raw
 * 16 bytes, and the string overloads return them as hex through toHexString and byteToHex. Each
 * method first offers its arguments to PatchProxy along with the shared changeQuickRedirect field.
 * If the proxy reports isSupported, the method returns the proxy's result instead of doing its own
 * work.
 */
package com.meizu.net.pedometer.util;

import com.meizu.savior.ChangeQuickRedirect;
import com.meizu.savior.PatchProxy;
import com.meizu.savior.PatchProxyResult;

import java.security.MessageDigest;

public class HashUtils {
    /**
     * Index i holds the hex character for value i, so a nibble from 0 to 15 maps straight to its
     * digit.
     */
    private static final String[] hexDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    public static ChangeQuickRedirect changeQuickRedirect;

    public HashUtils() {
    }

    public static String toHexString(byte[] b) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{b}, null, changeQuickRedirect, true, 789, new Class[]{byte[].class}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            // Two characters are appended per byte, so a 16-byte MD5 digest yields 32 characters;
            // an empty array yields "".
            StringBuffer resultSb = new StringBuffer();

            for(int i = 0; i < b.length; ++i) {
                resultSb.append(byteToHex(b[i], true));
            }

            return resultSb.toString();
        }
    }

    // When lowerLetter is false the two hex digits come out in reversed order
    private static String byteToHex(byte b, boolean lowerLetter) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{new Byte(b), new Byte((byte)(lowerLetter ? 1 : 0))}, null, changeQuickRedirect, true, 792, new Class[]{Byte.TYPE, Boolean.TYPE}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            int n = b;
            if (b < 0) {
                // Maps the signed range -128..-1 onto 128..255. For example, byte -1 becomes 255,
                // which gives d1 = 15 and d2 = 15, so the result is "ff".
                n = b + 256;
            }

            int d1 = n / 16;
            // d1 is the high nibble and d2 the low one: 0x0A gives d1 = 0 and d2 = 10, so "0a" in
            // the normal order.
            int d2 = n % 16;
            if (lowerLetter) {
                return hexDigits[d1] + hexDigits[d2];
            } else {
                return hexDigits[d2] + hexDigits[d1];
            }
        }
    }

    public static String md5(String origin) {
        PatchProxyResult result;
        // Passing a null charset makes the two-argument overload use String.getBytes() with the
        // platform default charset.
        return (result = PatchProxy.proxy(new Object[]{origin}, null, changeQuickRedirect, true, 793, new Class[]{String.class}, String.class)).isSupported ? (String)result.result : md5(origin, (String)null);
    }

    public static String md5(String origin, String charsetname) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{origin, charsetname}, null, changeQuickRedirect, true, 795, new Class[]{String.class, String.class}, String.class)).isSupported) {
            return (String)result.result;
        } else {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                return charsetname == null ? toHexString(md.digest(origin.getBytes())) : toHexString(md.digest(origin.getBytes(charsetname)));
            } catch (Exception e) {
                // An unknown charset name, or a runtime without MD5, surfaces as an unchecked
                // RuntimeException that wraps the original exception.
                throw new RuntimeException(e);
            }
        }
    }

    public static byte[] md5Bytes(byte[] byteArray) {
        PatchProxyResult result;
        if ((result = PatchProxy.proxy(new Object[]{byteArray}, null, changeQuickRedirect, true, 796, new Class[]{byte[].class}, byte[].class)).isSupported) {
            return (byte[])result.result;
        } else {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                return md.digest(byteArray);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
