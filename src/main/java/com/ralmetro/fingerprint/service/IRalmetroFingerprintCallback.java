/*
 * Defines the binder contract used to push results back to a client: a test-command result (an id
 * and a byte array) and Hbd data (an event, a status and an int array). Stub runs on the receiving
 * side; it reads each incoming transaction and calls the implementation. Proxy runs on the sending
 * side; it packs each call into a parcel and sends it over the remote binder. Both sides must use
 * the same descriptor and transaction codes, and must write and read the arguments in the same
 * order.
 */
package com.ralmetro.fingerprint.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRalmetroFingerprintCallback extends IInterface {
    void onTestCmd(int cmdId, byte[] result) throws RemoteException;

    void onHbdData(int event, int result, int[] data) throws RemoteException;

    abstract class Stub extends Binder implements IRalmetroFingerprintCallback {
        private static final String DESCRIPTOR = "com.ralmetro.fingerprint.service.IRalmetroFingerprintCallback";
        /**
         * The codes are FIRST_CALL_TRANSACTION (1) for onTestCmd and 2 for onHbdData; changing
         * either value breaks peers built with the current numbering.
         */
        static final int TRANSACTION_onTestCmd = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onHbdData = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
            // object itself to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process
         * (no parceling), and otherwise a Proxy around the remote binder.
         */
        public static IRalmetroFingerprintCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRalmetroFingerprintCallback) {
                return (IRalmetroFingerprintCallback)iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onTestCmd:
                    // A parcel whose interface token does not match DESCRIPTOR is rejected here,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int cmdId = data.readInt();
                    // Arguments are read in the order Proxy wrote them: the int first, then the
                    // array.
                    byte[] result = data.createByteArray();
                    this.onTestCmd(cmdId, result);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onHbdData:
                    data.enforceInterface(DESCRIPTOR);
                    int event = data.readInt();
                    // The second int is the status; it reaches the implementation as its result
                    // parameter.
                    int status = data.readInt();
                    int[] hbdData = data.createIntArray();
                    this.onHbdData(event, status, hbdData);
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled above get Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRalmetroFingerprintCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onTestCmd(int cmdId, byte[] result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // The finally block recycles both parcels even when transact or readException
                // throws.
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(cmdId);
                    data.writeByteArray(result);
                    // Flag 0 makes the call synchronous, so it blocks until the receiver's
                    // onTestCmd returns; readException then rethrows any exception the receiver
                    // recorded.
                    mRemote.transact(Stub.TRANSACTION_onTestCmd, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onHbdData(int event, int result, int[] values) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(event);
                    data.writeInt(result);
                    data.writeIntArray(values);
                    mRemote.transact(Stub.TRANSACTION_onHbdData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
