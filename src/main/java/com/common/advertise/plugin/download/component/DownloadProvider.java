package com.common.advertise.plugin.download.component;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.advertise.plugin.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's own download provider (authority {@code <package>.downloadtasks}): a table of download
 * tasks, each downloaded on its own thread into its file. As with a download manager, a new task's
 * transfer starts after the inserting caller's current work (on its looper), so that the caller
 * has its id and observes it before the first change. Writing control 1 pauses a task and
 * control 0 with status running resumes it where it stopped; every change is notified on the
 * task's uri.
 */
public class DownloadProvider extends ContentProvider {

    public static Uri myDownloadsUri;
    public static Uri allDownloadsUri;

    static final String TABLE = "downloads";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_URI = "uri";
    static final String COLUMN_DATA = "_data";
    static final String COLUMN_TITLE = "title";
    static final String COLUMN_STATUS = "status";
    static final String COLUMN_CONTROL = "control";
    static final String COLUMN_CURRENT_BYTES = "current_bytes";
    static final String COLUMN_TOTAL_BYTES = "total_bytes";
    static final String COLUMN_LAST_MODIFICATION = "lastmod";
    static final String COLUMN_VISIBLE_IN_UI = "is_visible_in_downloads_ui";
    static final String COLUMN_VISIBILITY = "visibility";

    static final int STATUS_PENDING = 190;
    static final int STATUS_RUNNING = 192;
    static final int STATUS_PAUSED_BY_APP = 193;
    static final int STATUS_WAITING_FOR_NETWORK = 195;
    static final int STATUS_SUCCESS = 200;
    static final int STATUS_CANNOT_RESUME = 489;
    static final int STATUS_FILE_ERROR = 492;
    static final int STATUS_HTTP_DATA_ERROR = 495;

    private static final int CONTROL_RUN = 0;
    private static final int CONTROL_PAUSED = 1;

    private SQLiteOpenHelper helper;
    private final Set<Long> running = new HashSet<>();

    /**
     * The uris of the provider of the context's package; returns the my_downloads one.
     */
    static synchronized Uri initUris(Context context) {
        if (myDownloadsUri == null) {
            String authority = context.getPackageName() + ".downloadtasks";
            myDownloadsUri = Uri.parse("content://" + authority + "/my_downloads");
            allDownloadsUri = Uri.parse("content://" + authority + "/all_downloads");
        }
        return myDownloadsUri;
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "ad_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_URI + " TEXT, " + COLUMN_DATA + " TEXT, " + COLUMN_TITLE + " TEXT, "
                        + COLUMN_STATUS + " INTEGER, " + COLUMN_CONTROL + " INTEGER DEFAULT 0, "
                        + COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, " + COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                        + COLUMN_LAST_MODIFICATION + " INTEGER, " + COLUMN_VISIBLE_IN_UI + " INTEGER, "
                        + COLUMN_VISIBILITY + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String idOf(Uri uri) {
        return uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = idOf(uri);
        return helper.getReadableDatabase().query(TABLE, projection, id == null ? selection : COLUMN_ID + "=?",
                id == null ? selectionArgs : new String[]{id}, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(COLUMN_STATUS, STATUS_PENDING);
        row.put(COLUMN_CONTROL, CONTROL_RUN);
        row.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        Uri taskUri = ContentUris.withAppendedId(initUris(getContext()), id);
        notifyChanged(id);
        new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startDownload(id);
            }
        });
        return taskUri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String id = idOf(uri);
        if (id == null) {
            return 0;
        }
        ContentValues row = new ContentValues(values);
        row.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        int count = helper.getWritableDatabase().update(TABLE, row, COLUMN_ID + "=?", new String[]{id});
        if (count > 0) {
            long taskId = Long.parseLong(id);
            notifyChanged(taskId);
            Integer control = values.getAsInteger(COLUMN_CONTROL);
            Integer status = values.getAsInteger(COLUMN_STATUS);
            if (control != null && control == CONTROL_RUN && status != null && status == STATUS_RUNNING) {
                startDownload(taskId);
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String id = idOf(uri);
        if (id == null) {
            return 0;
        }
        int count = helper.getWritableDatabase().delete(TABLE, COLUMN_ID + "=?", new String[]{id});
        if (count > 0) {
            notifyChanged(Long.parseLong(id));
        }
        return count;
    }

    private void notifyChanged(long id) {
        getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(initUris(getContext()), id), null);
    }

    private void startDownload(final long id) {
        synchronized (running) {
            if (!running.add(id)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(id);
                } finally {
                    synchronized (running) {
                        running.remove(id);
                    }
                    if (resumeWanted(id)) {
                        startDownload(id);
                    }
                }
            }
        }, "AdDownload-" + id).start();
    }

    private boolean resumeWanted(long id) {
        Cursor c = query(ContentUris.withAppendedId(initUris(getContext()), id),
                new String[]{COLUMN_CONTROL, COLUMN_STATUS}, null, null, null);
        try {
            return c.moveToFirst() && c.getInt(0) == CONTROL_RUN
                    && (c.getInt(1) == STATUS_RUNNING || c.getInt(1) == STATUS_PAUSED_BY_APP);
        } finally {
            c.close();
        }
    }

    private void setProgress(long id, int status, long current, long total) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        values.put(COLUMN_CURRENT_BYTES, current);
        values.put(COLUMN_TOTAL_BYTES, total);
        values.put(COLUMN_LAST_MODIFICATION, System.currentTimeMillis());
        helper.getWritableDatabase().update(TABLE, values, COLUMN_ID + "=?", new String[]{String.valueOf(id)});
        notifyChanged(id);
    }

    private boolean isPaused(long id) {
        Cursor c = query(ContentUris.withAppendedId(initUris(getContext()), id), new String[]{COLUMN_CONTROL}, null, null, null);
        try {
            return !c.moveToFirst() || c.getInt(0) == CONTROL_PAUSED;
        } finally {
            c.close();
        }
    }

    /**
     * Downloads the task into its file, continuing a partial file with a range request.
     */
    private void download(long id) {
        String url;
        String path;
        Cursor c = query(ContentUris.withAppendedId(initUris(getContext()), id),
                new String[]{COLUMN_URI, COLUMN_DATA}, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return;
            }
            url = c.getString(0);
            path = c.getString(1);
        } finally {
            c.close();
        }
        File file = new File(path);
        long current = file.exists() ? file.length() : 0;
        long total = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (current > 0) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                current = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                setProgress(id, code >= 400 && code < 600 ? code : STATUS_HTTP_DATA_ERROR, current, total);
                return;
            }
            long length = connection.getContentLength();
            total = length < 0 ? -1 : current + length;
            setProgress(id, STATUS_RUNNING, current, total);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, current > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastNotify = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastNotify > 500) {
                        lastNotify = now;
                        if (isPaused(id)) {
                            setProgress(id, STATUS_PAUSED_BY_APP, current, total);
                            return;
                        }
                        setProgress(id, STATUS_RUNNING, current, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            setProgress(id, STATUS_SUCCESS, current, total < 0 ? current : total);
        } catch (java.io.IOException e) {
            Logger.error("download " + id + ": ", e);
            setProgress(id, file.getParentFile() != null && !file.getParentFile().canWrite()
                    ? STATUS_FILE_ERROR : STATUS_WAITING_FOR_NETWORK, current, total);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
