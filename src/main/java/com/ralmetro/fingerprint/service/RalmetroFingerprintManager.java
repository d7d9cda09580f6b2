package com.ralmetro.fingerprint.service;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the fingerprint service: finds RalmetroFingerprintService in the system's
 * service manager (by its interface name) and runs heart-beat detection through it. Readings come
 * back through the service's callback and reach the registered HbdCallbacks on the main thread.
 * Without the service (no such sensor) every call does nothing.
 */
public class RalmetroFingerprintManager {
    private static final String TAG = "RalmetroFingerprintManager";
    public static final String SERVICE_NAME = "com.ralmetro.fingerprint.service.IRalmetroFingerprintInterface";

    /**
     * A reading: the heart rate, the measuring state (0 no finger, 1 measuring, 2 result, 3 pressed
     * too hard, 4 failed) and the raw samples.
     */
    public interface HbdCallback {
        void onHbdData(int rate, int state, int[] data);
    }

    private final String opPackageName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<HbdCallback> callbacks = new CopyOnWriteArrayList<>();
    private final IRalmetroFingerprintInterface service;

    private final IRalmetroFingerprintCallback serviceCallback = new IRalmetroFingerprintCallback.Stub() {
        @Override
        public void onTestCmd(int cmdId, byte[] result) {
        }

        @Override
        public void onHbdData(final int event, final int result, final int[] data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (HbdCallback callback : callbacks) {
                        callback.onHbdData(event, result, data);
                    }
                }
            });
        }
    };

    public RalmetroFingerprintManager(Context context) {
        opPackageName = context.getPackageName();
        service = IRalmetroFingerprintInterface.Stub.asInterface(getSystemService(SERVICE_NAME));
    }

    private static IBinder getSystemService(String name) {
        try {
            return (IBinder) Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, name);
        } catch (Exception e) {
            Log.e(TAG, "no service manager: " + e);
            return null;
        }
    }

    public void registerHbdCallback(HbdCallback callback) {
        if (callbacks.isEmpty()) {
            initServiceCallback(serviceCallback);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterHbdCallback(HbdCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            initServiceCallback(null);
        }
    }

    public void startHbd() {
        if (service == null) {
            Log.w(TAG, "startHbd: no fingerprint service");
            return;
        }
        try {
            service.startHbd(opPackageName);
        } catch (RemoteException e) {
            Log.e(TAG, "startHbd " + e);
        }
    }

    public void stopHbd() {
        if (service == null) {
            return;
        }
        try {
            service.stopHbd(opPackageName);
        } catch (RemoteException e) {
            Log.e(TAG, "stopHbd " + e);
        }
    }

    private void initServiceCallback(IRalmetroFingerprintCallback callback) {
        if (service == null) {
            return;
        }
        try {
            service.initCallback(callback, opPackageName);
        } catch (RemoteException e) {
            Log.e(TAG, "initCallback " + e);
        }
    }
}
