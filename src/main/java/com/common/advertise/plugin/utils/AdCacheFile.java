package com.common.advertise.plugin.utils;

import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.log.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * One ad kept in a file, so that a splash ad can show from the cache.
 */
public class AdCacheFile {

    private final String path;

    public AdCacheFile(String path) {
        this.path = path;
    }

    public void write(AdData3 data) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path));
            try {
                out.writeObject(data);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            Logger.error("write ad cache: " + path, e);
        }
    }

    /**
     * The ad written last, or null when there is none or it cannot be read.
     */
    public AdData3 read() {
        try {
            FileInputStream file = new FileInputStream(path);
            try {
                ObjectInputStream in = new ObjectInputStream(file);
                return (AdData3) in.readObject();
            } finally {
                file.close();
            }
        } catch (Exception e) {
            Logger.error("read ad cache: " + path, e);
            return null;
        }
    }
}
