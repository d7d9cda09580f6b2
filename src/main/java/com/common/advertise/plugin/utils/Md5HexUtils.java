/*
 * Computes an MD5 digest of a byte array and renders it as lowercase hexadecimal, two characters
 * per byte, giving 32 characters for a digest. Both methods return null instead of throwing:
 * toHexString for null or empty input, md5 for any exception.
 */
package com.common.advertise.plugin.utils;

import java.security.MessageDigest;

public class Md5HexUtils {
	/**
     * Used building output as Hex
     */
    private static final char[] DIGITS = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    
    private static final String TAG = "p";
	
	public static String toHexString(byte[] singature) {
        if (singature == null || singature.length <= 0) {
            return null;
        }
        final int l = singature.length;
        final char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            // High nibble first, so byte 0x3C gives '3' then 'c'; masking with 0xF0 before the
            // unsigned shift keeps negative bytes in range 0 to 15.
            out[j++] = DIGITS[(0xF0 & singature[i]) >>> 4];
            out[j++] = DIGITS[0x0F & singature[i]];
        }
       
        return new String(out);
    }
	
	 public static String md5(byte[] data) {
	        try {
	            MessageDigest temp = MessageDigest.getInstance("MD5");
	            if (temp != null) {
	                return toHexString(temp.digest(data));
	            }
	        } catch (Exception e) {}
	        
	        return null;
	    }
}
