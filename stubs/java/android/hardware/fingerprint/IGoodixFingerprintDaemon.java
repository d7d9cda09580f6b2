// Stand-in for the fingerprint daemon's binder interface (a device, not served): the commands
// that the fingerprint service sends it. The daemon itself is GoodixFingerprintDaemon beside this.
package android.hardware.fingerprint;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IGoodixFingerprintDaemon extends IInterface {

    void testInit(IGoodixFingerprintDaemonCallback callback) throws RemoteException;

    int testCmd(int cmdId, byte[] param) throws RemoteException;

    void setSafeClass(int safeClass) throws RemoteException;

    void navigate(int navMode) throws RemoteException;

    void stopNavigation() throws RemoteException;

    void enableFingerprintModule(byte enable) throws RemoteException;

    void cameraCapture() throws RemoteException;

    void stopCameraCapture() throws RemoteException;

    void enableFfFeature(byte enable) throws RemoteException;

    void screenOn() throws RemoteException;

    void screenOff() throws RemoteException;

    void startHbd() throws RemoteException;

    void stopHbd() throws RemoteException;

    abstract class Stub extends Binder implements IGoodixFingerprintDaemon {
        private static final String DESCRIPTOR = "android.hardware.fingerprint.IGoodixFingerprintDaemon";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The daemon registered under the binder; this stand-in is only ever in the same process. */
        public static IGoodixFingerprintDaemon asInterface(IBinder obj) {
            return obj == null ? null : (IGoodixFingerprintDaemon) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
