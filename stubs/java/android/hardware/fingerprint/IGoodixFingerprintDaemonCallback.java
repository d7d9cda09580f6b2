// Stand-in for the fingerprint daemon's callback interface (a device, not served): what the
// daemon reports back to the fingerprint service.
package android.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGoodixFingerprintDaemonCallback extends IInterface {

    void onEnrollResult(long devId, int fingerId, int groupId, int progress) throws RemoteException;

    void onAcquired(long devId, int acquiredInfo) throws RemoteException;

    void onAuthenticated(long devId, int fingerId, int groupId, byte[] token) throws RemoteException;

    void onError(long devId, int error) throws RemoteException;

    void onRemoved(long devId, int fingerId, int groupId) throws RemoteException;

    void onEnumerate(long devId, int[] fingerIds, int[] groupIds) throws RemoteException;

    void onTestCmd(long devId, int cmdId, byte[] result) throws RemoteException;

    /** A heart-beat reading: event is the rate, result the measuring state, data the samples. */
    void onHbdData(long devId, int event, int result, int[] data) throws RemoteException;

    abstract class Stub extends Binder implements IGoodixFingerprintDaemonCallback {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
