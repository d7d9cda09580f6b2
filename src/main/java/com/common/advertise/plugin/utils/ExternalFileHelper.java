package com.common.advertise.plugin.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own files: on external storage, or internal when there is none.
 */
public class ExternalFileHelper {

    /**
     * The path of the named folder, created when missing, ending with a separator so that file
     * names can be appended.
     */
    public static String getExternalFilePath(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
