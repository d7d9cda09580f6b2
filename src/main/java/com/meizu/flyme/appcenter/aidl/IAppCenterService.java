package com.meizu.flyme.appcenter.aidl;

/**
 * The app store's service as the SDK's AidlClient binds it: every call is one action message,
 * answered on the callback that goes with it. In the form the AIDL compiler gives.
 */
public interface IAppCenterService extends android.os.IInterface {

    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements IAppCenterService {
        private static final java.lang.String DESCRIPTOR = "com.meizu.flyme.appcenter.aidl.IAppCenterService";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAppCenterService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IAppCenterService) {
                return (IAppCenterService) iin;
            }
            return new IAppCenterService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_doAction: {
                    data.enforceInterface(DESCRIPTOR);
                    BaseAidlMsg _arg0 = data.readInt() != 0 ? BaseAidlMsg.CREATOR.createFromParcel(data) : null;
                    ICommonCallback _arg1 = ICommonCallback.Stub.asInterface(data.readStrongBinder());
                    this.doAction(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAppCenterService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void doAction(BaseAidlMsg msg, ICommonCallback callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (msg != null) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_doAction, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_doAction = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void doAction(BaseAidlMsg msg, ICommonCallback callback) throws android.os.RemoteException;
}
