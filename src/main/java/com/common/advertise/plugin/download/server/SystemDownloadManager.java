/*
 * Wraps DownloadComponent and its content provider to run downloads identified by numeric ids.
 * enqueue builds a request that writes to a file path, and pause and resume write control and
 * status values straight into the provider row. queryDownloadInfo reads one row into a
 * DownloadInfo snapshot with a computed percentage. Observers are registered on the per-id URI
 * that getDownloadUri builds from the app's package name. SystemDownloader creates one instance
 * and shares it with its DownloadObservers.
 */
package com.common.advertise.plugin.download.server;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.advertise.plugin.download.component.DownloadComponent;
import com.common.advertise.plugin.download.component.DownloadProvider;
import com.common.advertise.plugin.log.Logger;

import java.io.File;

public class SystemDownloadManager {

    private ContentResolver resolver;
    private Context context;
    private DownloadComponent downloadManager;

    public SystemDownloadManager(Context context) {
        downloadManager = DownloadComponent.getInstance(context);
        downloadManager.setAccessAllDownloads(true);
        resolver = context.getContentResolver();
        this.context = context;
    }

    /**
     * Creates the parent directory first, then points the destination at a file URI of path. The
     * download is hidden from the downloads UI, and its notification shows only on completion.
     * Returns the id from DownloadComponent.
     */
    public long enqueue(String url, String path, String title) {

        Uri uri = Uri.parse(url);
        DownloadComponent.DownloadRequest request = new DownloadComponent.DownloadRequest(uri);

        ensureParentDir(path);
        Uri dest = Uri.parse("file://" + path);
        request.setDestinationUri(dest);
        request.setTitle(title);

        request.setVisibleInDownloadsUi(false);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);

        return downloadManager.enqueue(request);
    }

    /**
     * pause and resume differ only in the control and status values they write into the row;
     * observers registered on the same URI then see the change.
     */
    public void resume(long downloadId) {
        Uri uri = getDownloadUri(downloadId);
        ContentValues values = new ContentValues();
        values.put("control", 0);
        values.put("status", 192);
        resolver.update(uri, values, null, null);
    }

    public void pause(long downloadId) {
        Uri uri = getDownloadUri(downloadId);
        ContentValues values = new ContentValues();
        values.put("control", 1);
        values.put("status", 193);
        resolver.update(uri, values, null, null);
    }

    /**
     * The record is removed first, then the file at path is deleted if it exists; an empty path
     * skips the file step.
     */
    public void removeDownload(long downloadId, String path) {
        downloadManager.remove(downloadId);
        deleteFile(path);
    }

    /**
     * Returns null for ids of zero or below and when the query finds no row; the cursor is closed
     * in finally on every path.
     */
    public DownloadInfo queryDownloadInfo(long downloadId) {

        if (downloadId <= 0) {
            return null;
        }

        Cursor c = null;
        try {

            DownloadComponent.DownloadQuery query = new DownloadComponent.DownloadQuery().setFilterById(downloadId);
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {

                int status = c.getInt(c.getColumnIndex("status"));

                String path = null;
                // Above API 23 the path is the path part of the local_uri column; otherwise
                // local_filename is read directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    String uriStr = c.getString(c.getColumnIndex("local_uri"));
                    if (uriStr != null) {
                        Uri uri = Uri.parse(uriStr);
                        path = uri.getPath();
                    }
                } else {
                    path = c.getString(c.getColumnIndex("local_filename"));
                }
                int reason = c.getInt(c.getColumnIndex("reason"));
                String title = c.getString(c.getColumnIndex("title"));

                long lastModified = c.getLong(c.getColumnIndex("last_modified_timestamp"));
                long bytesSoFar = c.getLong(c.getColumnIndex("bytes_so_far"));
                long totalBytes = c.getLong(c.getColumnIndex("total_size"));
                // Negative totals are clamped to 0, which also forces progress to 0.
                if (totalBytes < 0) {
                    totalBytes = 0;
                }
                int progress;
                if (totalBytes <= 0) {
                    progress = 0;
                } else {
                    // Integer percentage, e.g. 2,500,000 of 5,000,000 bytes gives 2,500,000 /
                    // 50,000 = 50.
                    progress = (int) (bytesSoFar / (totalBytes / 100));
                }

                DownloadInfo info = new DownloadInfo();

                info.lastModified = lastModified;
                info.status = status;
                info.title = title;
                info.localPath = path;
                info.reason = reason;
                info.progress = progress;
                info.soFarBytes = bytesSoFar;
                info.totalBytes = totalBytes;

                Logger.debug("getDownloadInfo: downloadInfo = " + info);

                return info;
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return null;
    }

    /**
     * Lazily fills DownloadProvider's static my_downloads and all_downloads URIs under the
     * authority "<package name>.downloadtasks", then appends the id; whichever call first gets
     * here with a context sets them for the whole process.
     */
    public Uri getDownloadUri(long downloadId) {

        if (DownloadProvider.myDownloadsUri == null && context != null) {
            String prefix = context.getPackageName() + ".downloadtasks";
            DownloadProvider.myDownloadsUri = Uri.parse("content://" + prefix + "/my_downloads");
            DownloadProvider.allDownloadsUri = Uri.parse("content://" + prefix + "/all_downloads");
        }

        return ContentUris.withAppendedId(DownloadProvider.myDownloadsUri, downloadId);
    }

    public void registerObserver(long downloadId, ContentObserver observer) {
        Uri uri = getDownloadUri(downloadId);
        // notifyForDescendants is true, so changes to paths below the id URI also reach the
        // observer.
        resolver.registerContentObserver(uri, true, observer);
    }

    public void unregisterObserver(ContentObserver observer) {
        resolver.unregisterContentObserver(observer);
    }

    /**
     * Empty paths are skipped; otherwise any missing parent directories are created, and the
     * result of mkdirs is not checked.
     */
    private void ensureParentDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent.exists()) {
            return;
        }
        parent.mkdirs();
    }

    private void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Snapshot of one row; its fields are package-private and are read by DownloadObserver and
     * SystemDownloader.
     */
    public static class DownloadInfo {

        int status;
        int reason;
        String localPath;
        String title;
        int progress;

        long totalBytes;
        long soFarBytes;
        long lastModified;

        @Override
        public String toString() {
            return "SystemDownloadInfo{" +
                    "status=" + status +
                    ", path='" + localPath + '\'' +
                    ", title='" + title + '\'' +
                    ", progress=" + progress +
                    ", reason=" + reason +
                    ", soFarBytes=" + soFarBytes +
                    ", totalBytes=" + totalBytes +
                    ", timestamp=" + lastModified +
                    '}';
        }
    }
}
