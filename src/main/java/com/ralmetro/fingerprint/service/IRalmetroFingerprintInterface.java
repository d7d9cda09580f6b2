package com.ralmetro.fingerprint.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ralmetro.fingerprint.GFConfig;
import com.ralmetro.fingerprint.GFDevice;

/**
 * The fingerprint service's binder interface: RalmetroFingerprintService implements it, and
 * RalmetroFingerprintManager calls it. Every call names the caller's package, which the service
 * checks before it acts.
 */
public interface IRalmetroFingerprintInterface extends IInterface {
    void initCallback(IRalmetroFingerprintCallback callback, String opPackageName) throws RemoteException;

    void testCmd(int cmdId, byte[] param, String opPackageName) throws RemoteException;

    int testSync(int cmdId, byte[] param, String opPackageName) throws RemoteException;

    void setSafeClass(int safeClass, String opPackageName) throws RemoteException;

    void navigate(int navMode, String opPackageName) throws RemoteException;

    void stopNavigation(String opPackageName) throws RemoteException;

    void enableFingerprintModule(boolean enable, String opPackageName) throws RemoteException;

    void cameraCapture(String opPackageName) throws RemoteException;

    void stopCameraCapture(String opPackageName) throws RemoteException;

    void enableFfFeature(boolean enable, String opPackageName) throws RemoteException;

    void screenOn(String opPackageName) throws RemoteException;

    void screenOff(String opPackageName) throws RemoteException;

    GFConfig getConfig(String opPackageName) throws RemoteException;

    GFDevice getDevice(String opPackageName) throws RemoteException;

    void startHbd(String opPackageName) throws RemoteException;

    void stopHbd(String opPackageName) throws RemoteException;

    abstract class Stub extends Binder implements IRalmetroFingerprintInterface {
        private static final String DESCRIPTOR = "com.ralmetro.fingerprint.service.IRalmetroFingerprintInterface";
        static final int TRANSACTION_initCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_testCmd = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_testSync = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setSafeClass = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_navigate = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopNavigation = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_enableFingerprintModule = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_cameraCapture = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_stopCameraCapture = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_enableFfFeature = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_screenOn = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_screenOff = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getConfig = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getDevice = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_startHbd = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_stopHbd = IBinder.FIRST_CALL_TRANSACTION + 15;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IRalmetroFingerprintInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRalmetroFingerprintInterface) {
                return (IRalmetroFingerprintInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_initCallback || code > TRANSACTION_stopHbd) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_initCallback:
                    IRalmetroFingerprintCallback callback = IRalmetroFingerprintCallback.Stub.asInterface(data.readStrongBinder());
                    initCallback(callback, data.readString());
                    break;
                case TRANSACTION_testCmd:
                    testCmd(data.readInt(), data.createByteArray(), data.readString());
                    break;
                case TRANSACTION_testSync:
                    int result = testSync(data.readInt(), data.createByteArray(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_setSafeClass:
                    setSafeClass(data.readInt(), data.readString());
                    break;
                case TRANSACTION_navigate:
                    navigate(data.readInt(), data.readString());
                    break;
                case TRANSACTION_stopNavigation:
                    stopNavigation(data.readString());
                    break;
                case TRANSACTION_enableFingerprintModule:
                    enableFingerprintModule(data.readInt() != 0, data.readString());
                    break;
                case TRANSACTION_cameraCapture:
                    cameraCapture(data.readString());
                    break;
                case TRANSACTION_stopCameraCapture:
                    stopCameraCapture(data.readString());
                    break;
                case TRANSACTION_enableFfFeature:
                    enableFfFeature(data.readInt() != 0, data.readString());
                    break;
                case TRANSACTION_screenOn:
                    screenOn(data.readString());
                    break;
                case TRANSACTION_screenOff:
                    screenOff(data.readString());
                    break;
                case TRANSACTION_getConfig:
                    GFConfig config = getConfig(data.readString());
                    reply.writeNoException();
                    writeNullable(reply, config, flags);
                    return true;
                case TRANSACTION_getDevice:
                    GFDevice device = getDevice(data.readString());
                    reply.writeNoException();
                    writeNullable(reply, device, flags);
                    return true;
                case TRANSACTION_startHbd:
                    startHbd(data.readString());
                    break;
                default:
                    stopHbd(data.readString());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static void writeNullable(Parcel reply, android.os.Parcelable value, int flags) {
            if (value == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                value.writeToParcel(reply, flags);
            }
        }

        private static class Proxy implements IRalmetroFingerprintInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /** Sends one call; reads the reply with the reader given, or none. */
            private <T> T call(int code, Parcel data, java.util.function.Function<Parcel, T> reader) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reader == null ? null : reader.apply(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static Parcel request(int... ints) {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                for (int value : ints) {
                    data.writeInt(value);
                }
                return data;
            }

            private static Parcel withPackage(Parcel data, String opPackageName) {
                data.writeString(opPackageName);
                return data;
            }

            @Override
            public void initCallback(IRalmetroFingerprintCallback callback, String opPackageName) throws RemoteException {
                Parcel data = request();
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                call(TRANSACTION_initCallback, withPackage(data, opPackageName), null);
            }

            @Override
            public void testCmd(int cmdId, byte[] param, String opPackageName) throws RemoteException {
                Parcel data = request(cmdId);
                data.writeByteArray(param);
                call(TRANSACTION_testCmd, withPackage(data, opPackageName), null);
            }

            @Override
            public int testSync(int cmdId, byte[] param, String opPackageName) throws RemoteException {
                Parcel data = request(cmdId);
                data.writeByteArray(param);
                return call(TRANSACTION_testSync, withPackage(data, opPackageName), Parcel::readInt);
            }

            @Override
            public void setSafeClass(int safeClass, String opPackageName) throws RemoteException {
                call(TRANSACTION_setSafeClass, withPackage(request(safeClass), opPackageName), null);
            }

            @Override
            public void navigate(int navMode, String opPackageName) throws RemoteException {
                call(TRANSACTION_navigate, withPackage(request(navMode), opPackageName), null);
            }

            @Override
            public void stopNavigation(String opPackageName) throws RemoteException {
                call(TRANSACTION_stopNavigation, withPackage(request(), opPackageName), null);
            }

            @Override
            public void enableFingerprintModule(boolean enable, String opPackageName) throws RemoteException {
                call(TRANSACTION_enableFingerprintModule, withPackage(request(enable ? 1 : 0), opPackageName), null);
            }

            @Override
            public void cameraCapture(String opPackageName) throws RemoteException {
                call(TRANSACTION_cameraCapture, withPackage(request(), opPackageName), null);
            }

            @Override
            public void stopCameraCapture(String opPackageName) throws RemoteException {
                call(TRANSACTION_stopCameraCapture, withPackage(request(), opPackageName), null);
            }

            @Override
            public void enableFfFeature(boolean enable, String opPackageName) throws RemoteException {
                call(TRANSACTION_enableFfFeature, withPackage(request(enable ? 1 : 0), opPackageName), null);
            }

            @Override
            public void screenOn(String opPackageName) throws RemoteException {
                call(TRANSACTION_screenOn, withPackage(request(), opPackageName), null);
            }

            @Override
            public void screenOff(String opPackageName) throws RemoteException {
                call(TRANSACTION_screenOff, withPackage(request(), opPackageName), null);
            }

            @Override
            public GFConfig getConfig(String opPackageName) throws RemoteException {
                return call(TRANSACTION_getConfig, withPackage(request(), opPackageName),
                        reply -> reply.readInt() != 0 ? GFConfig.CREATOR.createFromParcel(reply) : null);
            }

            @Override
            public GFDevice getDevice(String opPackageName) throws RemoteException {
                return call(TRANSACTION_getDevice, withPackage(request(), opPackageName),
                        reply -> reply.readInt() != 0 ? GFDevice.CREATOR.createFromParcel(reply) : null);
            }

            @Override
            public void startHbd(String opPackageName) throws RemoteException {
                call(TRANSACTION_startHbd, withPackage(request(), opPackageName), null);
            }

            @Override
            public void stopHbd(String opPackageName) throws RemoteException {
                call(TRANSACTION_stopHbd, withPackage(request(), opPackageName), null);
            }
        }
    }
}
