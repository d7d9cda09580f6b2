package com.common.advertise.plugin.download.component;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The client side of the SDK's own download provider ({@link DownloadProvider}), with the calls
 * and the cursor columns of {@link DownloadManager}: statuses and reasons read from it are those
 * of DownloadManager, while the provider stores the finer ones that pause and resume write.
 */
public class DownloadComponent {

    private static DownloadComponent instance;

    private final Context context;
    private final ContentResolver resolver;
    private boolean accessAllDownloads;

    public static synchronized DownloadComponent getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadComponent(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private DownloadComponent(Context context) {
        this.context = context;
        this.resolver = context.getContentResolver();
    }

    /**
     * With access to all downloads, queries and removals go through the provider's all_downloads
     * table view instead of my_downloads.
     */
    public void setAccessAllDownloads(boolean accessAllDownloads) {
        this.accessAllDownloads = accessAllDownloads;
    }

    private Uri baseUri() {
        DownloadProvider.initUris(context);
        return accessAllDownloads ? DownloadProvider.allDownloadsUri : DownloadProvider.myDownloadsUri;
    }

    public long enqueue(DownloadRequest request) {
        Uri uri = resolver.insert(DownloadProvider.initUris(context), request.toValues());
        return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
    }

    public int remove(long id) {
        return resolver.delete(Uri.withAppendedPath(baseUri(), String.valueOf(id)), null, null);
    }

    /**
     * The downloads the query selects, with DownloadManager's columns, statuses and reasons.
     */
    public Cursor query(DownloadQuery query) {
        Uri uri = query.id >= 0 ? Uri.withAppendedPath(baseUri(), String.valueOf(query.id)) : baseUri();
        Cursor c = resolver.query(uri, null, null, null, null);
        if (c == null) {
            return null;
        }
        String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_URI,
                DownloadManager.COLUMN_LOCAL_URI, "local_filename", DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR,
                DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP};
        MatrixCursor result = new MatrixCursor(columns);
        try {
            while (c.moveToNext()) {
                int status = c.getInt(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_STATUS));
                String fileName = c.getString(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_DATA));
                result.addRow(new Object[]{
                        c.getLong(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_ID)),
                        c.getString(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_TITLE)),
                        c.getString(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_URI)),
                        fileName == null ? null : Uri.fromFile(new java.io.File(fileName)).toString(),
                        fileName,
                        translateStatus(status),
                        translateReason(status),
                        c.getLong(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_CURRENT_BYTES)),
                        c.getLong(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_TOTAL_BYTES)),
                        c.getLong(c.getColumnIndexOrThrow(DownloadProvider.COLUMN_LAST_MODIFICATION))});
            }
        } finally {
            c.close();
        }
        return result;
    }

    static int translateStatus(int status) {
        if (status == DownloadProvider.STATUS_PENDING) {
            return DownloadManager.STATUS_PENDING;
        } else if (status == DownloadProvider.STATUS_RUNNING) {
            return DownloadManager.STATUS_RUNNING;
        } else if (status == DownloadProvider.STATUS_SUCCESS) {
            return DownloadManager.STATUS_SUCCESSFUL;
        } else if (status >= DownloadProvider.STATUS_PAUSED_BY_APP && status < DownloadProvider.STATUS_SUCCESS) {
            return DownloadManager.STATUS_PAUSED;
        }
        return DownloadManager.STATUS_FAILED;
    }

    static int translateReason(int status) {
        if (status == DownloadProvider.STATUS_PAUSED_BY_APP) {
            return DownloadManager.PAUSED_UNKNOWN;
        } else if (status == DownloadProvider.STATUS_WAITING_FOR_NETWORK) {
            return DownloadManager.PAUSED_WAITING_FOR_NETWORK;
        } else if (status == DownloadProvider.STATUS_CANNOT_RESUME) {
            return DownloadManager.ERROR_CANNOT_RESUME;
        } else if (status == DownloadProvider.STATUS_FILE_ERROR) {
            return DownloadManager.ERROR_FILE_ERROR;
        } else if (status >= 400 && status < 600) {
            return status;
        }
        return 0;
    }

    /**
     * A file to download: its URL, where to put it and the title it shows under.
     */
    public static class DownloadRequest {
        private final Uri uri;
        private Uri destination;
        private CharSequence title;
        private boolean visibleInDownloadsUi = true;
        private int notificationVisibility;

        public DownloadRequest(Uri uri) {
            this.uri = uri;
        }

        public DownloadRequest setDestinationUri(Uri destination) {
            this.destination = destination;
            return this;
        }

        public DownloadRequest setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
            this.visibleInDownloadsUi = visible;
            return this;
        }

        public DownloadRequest setNotificationVisibility(int visibility) {
            this.notificationVisibility = visibility;
            return this;
        }

        ContentValues toValues() {
            ContentValues values = new ContentValues();
            values.put(DownloadProvider.COLUMN_URI, uri.toString());
            values.put(DownloadProvider.COLUMN_DATA, destination == null ? null : destination.getPath());
            values.put(DownloadProvider.COLUMN_TITLE, title == null ? null : title.toString());
            values.put(DownloadProvider.COLUMN_VISIBLE_IN_UI, visibleInDownloadsUi ? 1 : 0);
            values.put(DownloadProvider.COLUMN_VISIBILITY, notificationVisibility);
            return values;
        }
    }

    /**
     * Selects one download by id, or all.
     */
    public static class DownloadQuery {
        private long id = -1;

        public DownloadQuery setFilterById(long id) {
            this.id = id;
            return this;
        }
    }
}
