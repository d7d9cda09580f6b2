/*
 * Keeps each byte-array entry as a file in a subfolder of the app cache directory. The file name
 * is the MD5 hex of the key. put removes old files before writing so the folder stays near a 5 MiB
 * limit. All public methods are synchronized on the instance, so a trim and the write that follows
 * it do not interleave with other calls. Read or write failures are logged, and they show up as a
 * null result from get rather than as exceptions.
 */
package com.common.advertise.plugin.cache.impl;

import android.content.Context;
import android.text.TextUtils;

import com.common.advertise.plugin.cache.Cache;
import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.utils.Md5HexUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件缓存实现类
 *
 */
public class FileCache implements Cache {

    /**
     * The limit is 5 MiB. It is checked only when put runs trimCache.
     */
    private long maxCacheBytes = 5 * 1024 * 1024; // 缓存占用最大空间
    private File cacheDir;    // 作为缓存的文件夹

    /**
     * 默认的构造方法
     *
     * @param context 上下文环境
     * @param dir     缓存的文件夹
     */
    public FileCache(Context context, String dir) {
        cacheDir = new File(context.getCacheDir(), dir);
    }

    @Override
    public synchronized void put(String key, byte[] data) {
        // data must not be null. The trim counts the whole folder, including any older file for
        // the same key that is about to be overwritten.
        trimCache(data.length);

        OutputStream out = null;
        InputStream in = null;
        try {
            File file = getCacheFile(key);
            out = new FileOutputStream(file);
            in = new ByteArrayInputStream(data);
            copyStream(out, in);
            Logger.debug("put file cache success: key = " + key + ", fileName = " + file.getName());
        } catch (Throwable e) {
            Logger.error("put file cache failed: key = " + key, e);
        } finally {
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Deletes files in listFiles order until the total plus needSpace drops below the limit.
     * Example: with 4 MiB cached and 2 MiB needed, the excess is 1 MiB, and files are removed
     * until under 3 MiB remain. An entry larger than the limit empties the folder and is still
     * written.
     */
    private void trimCache(int needSpace) {
        File[] files = cacheDir.listFiles();
        long cacheBytes = 0;
        if (files != null && files.length > 0) {
            for (File file : files) {
                cacheBytes += file.length();
            }
        }
        long freeSpace = cacheBytes + needSpace - maxCacheBytes; // 必须清理出来的空间
        // A missing folder gives null files and a total of 0, so nothing is deleted.
        if (freeSpace > 0 && files != null) {
            for (File file : files) { // 清理文件
                long fileLength = file.length();
                file.delete();
                Logger.debug("pure: file = " + file.getName());
                cacheBytes -= fileLength;
                if ((cacheBytes + needSpace) < maxCacheBytes) {
                    break;
                }
            }
        }
    }

    private void copyStream(OutputStream out, InputStream in) throws IOException {
        byte[] buf = new byte[4096];
        int len = -1;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }

    @Override
    public synchronized byte[] get(String key) {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            File file = getCacheFile(key);
            if (file.exists()) {
                in = new FileInputStream(file);
                out = new ByteArrayOutputStream();
                copyStream(out, in);
                Logger.debug("get file cache success: key = " + key + ", fileName = " + file.getName());
                return out.toByteArray();
            }
        } catch (Throwable e) {
            Logger.error("get file cache failed: key = " + key, e);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        return null;
    }

    @Override
    public synchronized void remove2(String key) {
        try {
            File file = getCacheFile(key);
            file.delete();
            Logger.debug("remove file cache success: key = " + key + ", fileName = " + file.getName());
        } catch (Throwable e) {
            Logger.error("remove file cache failed: key = " + key, e);
        }
    }

    /**
     * A null key gives a null hash and throws FileNotFoundException. The callers catch it: put and
     * remove2 log it, and get returns null. The folder is created on first use.
     */
    private File getCacheFile(String key) throws FileNotFoundException {
        String hashKey = hashKey(key);
        if (TextUtils.isEmpty(hashKey)) {
            throw new FileNotFoundException();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, hashKey);
    }

    private String hashKey(String key) {
        if (key == null) {
            return null;
        }
        return Md5HexUtils.md5(key.getBytes());
    }

    private void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            Logger.error("close: ", e);
        }
    }

}
