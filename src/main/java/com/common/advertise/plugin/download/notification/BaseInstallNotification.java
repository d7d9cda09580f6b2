/*
 * Turns install callbacks into up to three system notices per subclass: an ongoing installing
 * notice, a grouped success notice and a grouped failure notice. It also receives the broadcasts
 * those notices send back. Three insertion-ordered maps keyed by package name hold the installing,
 * succeeded and failed tasks. Each callback moves a task between maps and then redraws the
 * affected notices from the map contents. initialize must run before any callback, because it
 * creates the maps and registers this object as the receiver for the subclass's three actions.
 */
package com.common.advertise.plugin.download.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.common.advertise.R;
import com.common.advertise.plugin.download.AppLauncher;
import com.common.advertise.plugin.download.server.DownloadTask;
import com.common.advertise.plugin.log.Logger;

import java.util.Iterator;
import java.util.LinkedHashMap;

public abstract class BaseInstallNotification extends BroadcastReceiver implements InstallNotifier {
    private Context context;
    private NotificationManager notificationManager;
    /**
     * Keyed by package name, so a repeat event for the same package replaces the task but keeps
     * its original position. The first entry supplies the large icon and, for successes, the
     * launch target.
     */
    private LinkedHashMap<String, DownloadTask> successApps;
    private LinkedHashMap<String, DownloadTask> failedApps;
    private LinkedHashMap<String, DownloadTask> installingApps;

    BaseInstallNotification() {}

    @Override
    public void initialize(Context context) {
        // A second call returns here, so the receiver is registered once, the maps keep their
        // contents and the first context passed stays in use.
        if (this.context != null) return;
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        successApps = new LinkedHashMap<>();
        failedApps = new LinkedHashMap<>();
        installingApps = new LinkedHashMap<>();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getInstallSuccessAction());
        filter.addAction(getInstallErrorAction());
        filter.addAction(getLaunchAction());
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from this
        // app. Below that, the app's own signature permission does the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(this, filter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onInstalling(DownloadTask task) {
        installingApps.put(task.getPackageName(), task);
        refreshInstalling();
    }

    /**
     * Redraws or removes the installing notice from installingApps. With three entries the title
     * is the installing string, three spaces, then 3. The text names only the earliest-added task,
     * and an indeterminate progress bar stands in for real progress.
     */
    private void refreshInstalling() {
        final int id = getInstallingId();
        int count = installingApps.size();
        if (count > 0) {
            String title;
            if (count > 1) {
                title = String.format("%s   %s", context.getString(R.string.installing), count);
            } else {
                title = context.getString(R.string.installing);
            }
            DownloadTask task = installingApps.values().iterator().next();
            String content = task.getName();
            Logger.log("notifyInstalling: title = " + title + ", content = " + content);
            Notification notification = NotificationBuilder.create(context).withTime(System.currentTimeMillis())
                    .withTitle(title).withText(content).withSmallIcon(getDrawableResId("stat_sys_notify_small_icon"))
                    .withLargeIcon(getAppIcon(context, task.getPackageName())).withProgress(100, 100, true)
                    .build();
            // Ongoing, so the user can't swipe the installing notice away; it goes only when the
            // map empties and cancel runs.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(id, notification);
        } else if (count == 0) {
            notificationManager.cancel(id);
        }
    }

    @Override
    public void onInstallSuccess(DownloadTask task) {
        // Taking the package out of the other maps keeps it in at most one of successApps and
        // failedApps. refreshInstalling runs last so the installing notice disappears once no
        // installs remain.
        installingApps.remove(task.getPackageName());
        failedApps.remove(task.getPackageName());
        successApps.put(task.getPackageName(), task);
        String tickerText = context.getString(R.string.install_success_with_app_name, task.getName());
        showSuccessNotification(tickerText);
        refreshInstalling();
    }

    /**
     * Rebuilds the success notice from successApps. Cancelling first means an empty map leaves no
     * notice at all, which is how removals clear it. NotificationBuilder.withTicker skips a null
     * ticker, so redraws after a removal show no ticker text.
     */
    private void showSuccessNotification(String tickerText) {
        final int id = getSuccessId();
        notificationManager.cancel(id);
        int count = successApps.size();
        if (count > 0) {
            String title;
            if (count == 1) {
                title = context.getString(R.string.install_success);
            } else {
                // With two tasks the title comes from the count-formatted string and the text
                // lists both names, e.g. "A, B".
                title = context.getString(R.string.install_success_with_count, count);
            }
            String content = joinAppNames(successApps);
            DownloadTask task = successApps.values().iterator().next();
            Logger.log("notifyInstallSuccess: title = " + title + ", content = " + content + ", ticker = " + tickerText);
            Notification notification = NotificationBuilder.create(context).withTime(System.currentTimeMillis())
                    .withTitle(title).withText(content).withSmallIcon(getDrawableResId("stat_sys_notify_small_icon"))
                    .withLargeIcon(getAppIcon(context, task.getPackageName())).withTicker(tickerText).build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            Intent launch = buildLaunchIntent(task.getSource(), task.getPackageName(), task.getVersionCode());
            // Tapping sends the launch broadcast for the earliest success. FLAG_CANCEL_CURRENT
            // replaces any earlier PendingIntent with this request code, so the extras match the
            // current first task.
            notification.contentIntent = PendingIntent.getBroadcast(context, id, launch,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String action = getInstallSuccessAction();
            Intent cancelIntent = new Intent(action);
            // Dismissing sends the success action, which onReceive answers by clearing successApps
            // so the next success starts a fresh list.
            notification.deleteIntent = PendingIntent.getBroadcast(context, id, cancelIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Targets this app's own package so the broadcast reaches the receiver registered as not
     * exported; onReceive reads only the package_name extra.
     */
    private Intent buildLaunchIntent(int source, String pkgName, int code) {
        Intent intent = new Intent(getLaunchAction());
        intent.setPackage(context.getPackageName());
        intent.putExtra("source", source);
        intent.putExtra("package_name", pkgName);
        intent.putExtra("version_code", code);
        return intent;
    }

    /**
     * Mirrors onInstallSuccess for failures. With one failure the title is the app name and the
     * text is the generic failed string. With two or more the title shows the count and the text
     * joins all failed names. The ticker always names the task that just failed.
     */
    @Override
    public void onInstallFailed(DownloadTask task) {
        installingApps.remove(task.getPackageName());
        successApps.remove(task.getPackageName());
        failedApps.put(task.getPackageName(), task);
        final int id = getErrorId();
        notificationManager.cancel(id);
        int count = failedApps.size();
        if (count > 0) {
            String title;
            if (count > 1) {
                title = context.getString(R.string.install_failed_with_count, count);
            } else {
                title = task.getName();
            }
            String content;
            if (count > 1) {
                content = joinAppNames(failedApps);
            } else {
                content = context.getString(R.string.install_failed);
            }
            String pkgName = task.getName();
            String tickerText = context.getString(R.string.install_failed_with_app_name, pkgName);
            Logger.log("notifyInstallError: title = " + title + ", content = " + content + ", ticker = " + tickerText);
            Notification notification = NotificationBuilder.create(context).withTime(System.currentTimeMillis())
                    .withTitle(title).withText(content).withSmallIcon(getDrawableResId("stat_sys_notify_small_icon"))
                    .withLargeIcon(getAppIcon(context, task.getPackageName())).withTicker(tickerText).build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            String action = getInstallErrorAction();
            Intent cancelIntent = new Intent(action);
            // The error notice has no tap action; dismissing it sends the error action, which
            // clears failedApps.
            notification.deleteIntent = PendingIntent.getBroadcast(context, id, cancelIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationManager.notify(id, notification);
        }
        refreshInstalling();
    }

    @Override
    public void onPackageRemoved(String packageName) {
        // Only a package that was in successApps causes a redraw. An emptied map leaves the
        // success notice cancelled.
        DownloadTask task = successApps.remove(packageName);
        if (task != null) showSuccessNotification(null);
    }

    @Override
    public void onInstallRemoved(DownloadTask task) {
        // Same rule as onPackageRemoved, keyed by the task's package name.
        DownloadTask removed = successApps.remove(task.getPackageName());
        if (removed != null) showSuccessNotification(null);
    }

    /**
     * Joins names in insertion order with ", " between them and nothing after the last: A, B, C
     * gives "A, B, C", and an empty map gives an empty string.
     */
    private String joinAppNames(LinkedHashMap<String, DownloadTask> apps) {
        Iterator<DownloadTask> iterator = apps.values().iterator();
        String names = "";
        while (iterator.hasNext()) {
            names = names + iterator.next().getName();
            if (iterator.hasNext()) {
                names = names + ", ";
            }
        }
        return names;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The receiver's filter holds only this subclass's three actions, so each branch touches
        // only this instance's state.
        if (getInstallSuccessAction().equals(action)) {
            successApps.clear();
        } else if (getInstallErrorAction().equals(action)) {
            failedApps.clear();
        } else if (getLaunchAction().equals(action)) {
            String pkgName = intent.getStringExtra("package_name");
            DownloadTask task = successApps.get(pkgName);
            // The launch is tried even when the package is no longer tracked. notifyLaunch runs
            // only when the task is still in successApps and AppLauncher reports success.
            boolean success = AppLauncher.getInstance().launch(context, pkgName, null);
            if (task != null && success) {
                task.notifyLaunch();
            }
        }
    }

    /**
     * Looks the drawable up by name in the base context's package, which requires the stored
     * context to be a ContextWrapper. Resources.getIdentifier returns 0 when no such drawable
     * exists.
     */
    protected int getDrawableResId(String resName) {
        Context app = ((ContextWrapper) context).getBaseContext();
        String packageName = app.getPackageName();
        return app.getResources().getIdentifier(resName, "drawable", packageName);
    }

    protected abstract String getInstallSuccessAction();
    protected abstract String getInstallErrorAction();
    protected abstract String getLaunchAction();
    protected abstract int getInstallingId();
    protected abstract int getSuccessId();
    protected abstract int getErrorId();

    /**
     * Returns an installed app's icon as a Bitmap. A BitmapDrawable is used as is, and on API 26+
     * an AdaptiveIconDrawable is drawn at its intrinsic size onto a new ARGB_8888 bitmap. Any
     * exception, including an unknown package, switches to this app's own icon, drawn the same way
     * when it is not a bitmap.
     */
    protected static Bitmap getAppIcon(Context context, String packageName) {
        Drawable appIcon;
        BitmapDrawable drawable = null;
        Bitmap iconBitmap = null;
        try {
            appIcon = context.getPackageManager().getApplicationIcon(packageName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (appIcon instanceof BitmapDrawable) {
                    drawable = (BitmapDrawable) appIcon;
                } else if (appIcon instanceof AdaptiveIconDrawable) {
                    iconBitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(iconBitmap);
                    appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    appIcon.draw(canvas);
                }
            } else {
                drawable = (BitmapDrawable) appIcon;
            }
            // On API 26+ a drawable of any other type leaves both variables null, so getBitmap
            // throws here and the catch block supplies the fallback.
            if (iconBitmap == null) {
                iconBitmap = drawable.getBitmap();
            }
        } catch (Exception e) {
            // Fall back to this app's own icon
            Drawable ownIcon = context.getApplicationInfo().loadIcon(context.getPackageManager());
            if (ownIcon instanceof BitmapDrawable) {
                iconBitmap = ((BitmapDrawable) ownIcon).getBitmap();
            } else {
                iconBitmap = Bitmap.createBitmap(ownIcon.getIntrinsicWidth(), ownIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(iconBitmap);
                ownIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                ownIcon.draw(canvas);
            }
        }
        return iconBitmap;
    }
}
