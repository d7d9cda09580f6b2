// Stand-in for the app store app (package com.meizu.mstore) as the app store SDK sees it
// (com/meizu/flyme/appcenter/appcentersdk/AppCenterSdk through AidlClient): its service, bound by
// the action AidlClient.ACTION_APP_CENTER_SERVICE, answers the SDK's action messages and keeps the
// download tasks it is given. A download click starts the package's download (a click on a running
// one pauses it): the store asks its download API (the AppDownloadServer stand-in) for the URL,
// downloads the APK, and installs it unless the SDK asked for manual installs (install type 2),
// reporting each status to the task's listeners and the global ones with the codes the SDK's
// listeners read (10 start, 11 progress, 12 pause, 13 complete, 14 cancel, 21 installed, negative
// = error). The store sells nothing here: it has no purchase to report, and the store APIs behind
// requestApi, recommendations and app ids are not served (an error, an empty list). install(app)
// puts the store on the device the way Android would see it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.meizu.flyme.appcenter.aidl.BaseAidlMsg;
import com.meizu.flyme.appcenter.aidl.IAppCenterService;
import com.meizu.flyme.appcenter.aidl.ICommonCallback;
import com.meizu.flyme.appcenter.appcentersdk.AidlClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppStoreService extends Service {
    static final int START = 10, PROGRESS = 11, PAUSE = 12, COMPLETE = 13, CANCEL = 14, INSTALLED = 21;

    /** Puts the store on the device: its package, its service for the SDK's intent, the binding. */
    public static void install(Application app) {
        AppDownloadServer.start();
        String pkg = AidlClient.APP_STORE_PACKAGE;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(pkg, AppStoreService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter(AidlClient.ACTION_APP_CENTER_SERVICE));
        ServiceHost.serve(app, new Intent(AidlClient.ACTION_APP_CENTER_SERVICE).setPackage(pkg), component,
                AppStoreService.class, true);
    }

    private static final class StoreTask {
        final String packageName;
        volatile int versionCode;
        volatile int status;
        volatile int progress;
        volatile boolean pauseAsked;
        final Set<ICommonCallback> listeners = new CopyOnWriteArraySet<>();

        StoreTask(String packageName) {
            this.packageName = packageName;
        }
    }

    private final Map<String, StoreTask> tasks = new ConcurrentHashMap<>();
    private final Set<ICommonCallback> globalListeners = new CopyOnWriteArraySet<>();
    private final ExecutorService downloads = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "app store download");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    private final IAppCenterService.Stub binder = new IAppCenterService.Stub() {
        @Override
        public void doAction(BaseAidlMsg msg, ICommonCallback callback) throws RemoteException {
            try {
                handle(msg, callback);
            } catch (JSONException e) {
                reply(callback, msg.action, -1, "{\"message\":\"bad data: " + e.getMessage() + "\"}");
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private StoreTask task(String packageName) {
        return tasks.computeIfAbsent(packageName, StoreTask::new);
    }

    private void handle(BaseAidlMsg msg, ICommonCallback callback) throws JSONException, RemoteException {
        JSONObject data = msg.data == null || !msg.data.startsWith("{") ? new JSONObject() : new JSONObject(msg.data);
        String packageName = data.optString("packageName");
        switch (msg.action) {
            case 1: { // download click
                StoreTask task = task(packageName);
                task.versionCode = data.optInt("versionCode");
                if (callback != null) {
                    task.listeners.add(callback);
                }
                click(task, data.optInt("installType", 1));
                break;
            }
            case 3: { // listen to a package
                StoreTask task = task(packageName);
                if (callback != null) {
                    task.listeners.add(callback);
                    if (task.status != 0) {
                        callback.onCallback(status(task, task.status, null));
                    }
                }
                break;
            }
            case 4:
                task(packageName).listeners.remove(callback);
                break;
            case 5:
                if (callback != null) {
                    globalListeners.add(callback);
                }
                break;
            case 6:
                globalListeners.remove(callback);
                break;
            case 8: { // delete tasks
                JSONArray names = data.getJSONArray("packageNames");
                for (int i = 0; i < names.length(); i++) {
                    StoreTask task = tasks.remove(names.getString(i));
                    if (task != null) {
                        task.pauseAsked = true;
                        notify(task, CANCEL, null);
                    }
                }
                break;
            }
            case 10: { // all download tasks not installed yet
                JSONArray list = new JSONArray();
                for (StoreTask task : tasks.values()) {
                    if (task.status != INSTALLED) {
                        list.put(new JSONObject().put("pkg", task.packageName).put("version", task.versionCode));
                    }
                }
                reply(callback, msg.action, 0, list.toString());
                break;
            }
            case 1004: { // batch install
                JSONArray apps = new JSONArray(data.getString("apps"));
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    StoreTask task = task(app.getString("packageName"));
                    task.versionCode = app.optInt("versionCode");
                    click(task, 1);
                }
                break;
            }
            case 1002: // recommendations: the store has none to give
                reply(callback, msg.action, 0, "[]");
                break;
            case 9: // store APIs
            case 8002: // download by app id
                reply(callback, msg.action, -1, "{\"message\":\"not served by this store\"}");
                break;
            default: // statistics, exposure, moved apps, app id listeners: taken note of
                reply(callback, msg.action, 0, "{}");
                break;
        }
    }

    private void click(StoreTask task, int installType) {
        if (task.status == START || task.status == PROGRESS) {
            task.pauseAsked = true;
            return;
        }
        task.pauseAsked = false;
        notify(task, START, null);
        downloads.execute(() -> download(task, installType));
    }

    private void download(StoreTask task, int installType) {
        try {
            JSONObject answer = new JSONObject(new String(get("http://" + AppDownloadServer.APP_HOST
                    + "/apps/public/download?package_name=" + task.packageName + "&version_code=" + task.versionCode, null)));
            if (answer.optInt("code") != 200) {
                notify(task, -11, answer.optString("message"));
                return;
            }
            byte[] apk = get(answer.getJSONObject("value").getString("download_url"), task);
            if (apk == null) {
                notify(task, PAUSE, null);
                return;
            }
            File file = new File(getFilesDir(), "mstore/" + task.packageName + ".apk");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(apk);
            }
            notify(task, COMPLETE, null);
            if (installType != 2) {
                main.post(() -> installApk(task, file));
            }
        } catch (IOException | JSONException e) {
            notify(task, -11, String.valueOf(e.getMessage()));
        }
    }

    /** The body of url; with a task, reports its progress and gives null when a pause is asked. */
    private byte[] get(String url, StoreTask task) throws IOException {
        java.net.URLConnection connection = new URL(url).openConnection();
        long total = connection.getContentLengthLong();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
                if (task != null) {
                    if (task.pauseAsked) {
                        return null;
                    }
                    task.progress = total > 0 ? (int) (body.size() * 100 / total) : 0;
                    notify(task, PROGRESS, null);
                }
            }
        }
        return body.toByteArray();
    }

    private void installApk(StoreTask task, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = task.packageName;
        info.versionCode = task.versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = task.packageName;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(getPackageManager()).installPackage(info);
        sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + task.packageName)));
        notify(task, INSTALLED, null);
    }

    private BaseAidlMsg status(StoreTask task, int code, String message) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code).put("packageName", task.packageName).put("versionCode", task.versionCode)
                    .put("progress", task.progress);
            if (message != null) {
                data.put("message", message);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 3;
        msg.data = data.toString();
        return msg;
    }

    /** Tells the task's listeners and the global ones of its new status. */
    private void notify(StoreTask task, int code, String message) {
        task.status = code;
        BaseAidlMsg msg = status(task, code, message);
        Set<ICommonCallback> all = new java.util.LinkedHashSet<>(task.listeners);
        all.addAll(globalListeners);
        for (ICommonCallback listener : all) {
            try {
                listener.onCallback(msg);
            } catch (RemoteException e) {
                task.listeners.remove(listener);
                globalListeners.remove(listener);
            }
        }
    }

    private static void reply(ICommonCallback callback, int action, int code, String data) throws RemoteException {
        if (callback != null) {
            BaseAidlMsg msg = new BaseAidlMsg();
            msg.action = action;
            msg.code = code;
            msg.data = data;
            callback.onCallback(msg);
        }
    }
}
