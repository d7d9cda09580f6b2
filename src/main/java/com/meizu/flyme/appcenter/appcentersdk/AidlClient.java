package com.meizu.flyme.appcenter.appcentersdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.meizu.flyme.appcenter.aidl.BaseAidlMsg;
import com.meizu.flyme.appcenter.aidl.IAppCenterService;
import com.meizu.flyme.appcenter.aidl.ICommonCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app store SDK's transport: binds the service of the app store app (package
 * {@link #APP_STORE_PACKAGE}, the sender of {@link AppCenterSdk#ACTION_MEIZU_APPCENTER_LAUNCH}) and
 * hands it the action messages of {@link AppCenterSdk}. Messages sent while the binding is on its
 * way wait and go out once it is connected; without the app store they are dropped.
 */
public class AidlClient {

    public static final String APP_STORE_PACKAGE = "com.meizu.mstore";
    public static final String ACTION_APP_CENTER_SERVICE = "com.meizu.flyme.appcenter.aidl.IAppCenterService";
    private static final String TAG = "AidlClient";

    private static volatile AidlClient instance;

    private Context context;
    private IAppCenterService service;
    private boolean binding;
    private String sourceApkInfo;
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Pair<BaseAidlMsg, ICommonCallback>> waiting = new ArrayList<>();

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    private AidlClient() {
    }

    public static AidlClient getInstance() {
        if (instance == null) {
            synchronized (AidlClient.class) {
                if (instance == null) {
                    instance = new AidlClient();
                }
            }
        }
        return instance;
    }

    private static Intent serviceIntent() {
        return new Intent(ACTION_APP_CENTER_SERVICE).setPackage(APP_STORE_PACKAGE);
    }

    /**
     * Whether the app store app with its service is installed.
     */
    public static boolean isSupported(Context context) {
        return context != null && !context.getPackageManager().queryIntentServices(serviceIntent(), 0).isEmpty();
    }

    public boolean isSupported() {
        return isSupported(context);
    }

    /**
     * Binds the app store's service; with bindFlag the service is created if it is not running,
     * else the binding waits for the app store to run. False when there is no app store.
     */
    public synchronized boolean init(Context context, boolean bindFlag) {
        this.context = context.getApplicationContext();
        if (service != null || binding) {
            return true;
        }
        if (!isSupported(this.context)) {
            Log.w(TAG, "init: no app store service");
            return false;
        }
        try {
            binding = this.context.bindService(serviceIntent(), connection, bindFlag ? Context.BIND_AUTO_CREATE : 0);
        } catch (SecurityException e) {
            Log.e(TAG, "init: " + e);
            binding = false;
        }
        return binding;
    }

    public void addListener(ConnectionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unbind() {
        synchronized (this) {
            if ((service != null || binding) && context != null) {
                try {
                    context.unbindService(connection);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "unbind: " + e);
                }
            }
            service = null;
            binding = false;
            waiting.clear();
        }
        listeners.clear();
    }

    public void doAction(BaseAidlMsg msg, ICommonCallback callback) {
        IAppCenterService remote;
        synchronized (this) {
            if (TextUtils.isEmpty(msg.sourceApkInfo)) {
                msg.sourceApkInfo = sourceApkInfo;
            }
            remote = service;
            if (remote == null) {
                if (binding) {
                    waiting.add(Pair.create(msg, callback));
                } else {
                    Log.w(TAG, "doAction: app store not connected, dropped " + msg);
                }
                return;
            }
        }
        send(remote, msg, callback);
    }

    private void send(IAppCenterService remote, BaseAidlMsg msg, ICommonCallback callback) {
        try {
            remote.doAction(msg, callback);
        } catch (RemoteException e) {
            Log.e(TAG, "doAction: " + msg, e);
        }
    }

    public void setSourceApkInfo(String sourceApkInfo) {
        this.sourceApkInfo = sourceApkInfo;
    }

    public String getSourceApkInfo() {
        return sourceApkInfo;
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IAppCenterService remote = IAppCenterService.Stub.asInterface(binder);
            List<Pair<BaseAidlMsg, ICommonCallback>> queued;
            synchronized (AidlClient.this) {
                service = remote;
                binding = false;
                queued = new ArrayList<>(waiting);
                waiting.clear();
            }
            Log.d(TAG, "onServiceConnected: " + name);
            for (ConnectionListener listener : listeners) {
                listener.onConnected();
            }
            if (remote != null) {
                for (Pair<BaseAidlMsg, ICommonCallback> pair : queued) {
                    send(remote, pair.first, pair.second);
                }
            }
        }

        /**
         * The app store has stopped: the binding is dropped, and {@link AppCenterSdk} binds again
         * when the app store announces its launch.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (AidlClient.this) {
                if (context != null) {
                    try {
                        context.unbindService(connection);
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, "onServiceDisconnected: " + e);
                    }
                }
                service = null;
                binding = false;
            }
            Log.d(TAG, "onServiceDisconnected: " + name);
            for (ConnectionListener listener : listeners) {
                listener.onDisconnected();
            }
        }
    };
}
