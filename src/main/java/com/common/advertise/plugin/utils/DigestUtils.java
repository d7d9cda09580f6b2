package com.common.advertise.plugin.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lowercase hex.
 */
public class DigestUtils {

    public static String digest(String text) {
        return Md5HexUtils.md5(text.getBytes());
    }

    public static String digest(String text, String charset) {
        return Md5HexUtils.md5(text.getBytes(Charset.forName(charset)));
    }

    public static String md5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return Md5HexUtils.toHexString(digest.digest());
    }
}
