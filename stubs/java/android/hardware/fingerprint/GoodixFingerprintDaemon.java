// Stand-in for the fingerprint daemon (a device): a sensor with a finger of the given pulse on it.
// While heart-beat detection runs it reports "measuring" (state 1), then the pulse as a result
// (state 2) every second, through the callback given at testInit, until stopHbd. Test commands are
// accepted and answer nothing. The system registers it with the service manager under
// "android.hardware.fingerprint.IGoodixFingerprintDaemon".
package android.hardware.fingerprint;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

public class GoodixFingerprintDaemon extends IGoodixFingerprintDaemon.Stub {
    private static final String TAG = "GoodixFingerprintDaemon";
    private static final long DEVICE_ID = 1;
    private static final long READING_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int pulse;
    private IGoodixFingerprintDaemonCallback callback;
    private boolean measuring;

    private final Runnable reading = new Runnable() {
        @Override
        public void run() {
            send(pulse, 2);
            handler.postDelayed(this, READING_INTERVAL_MS);
        }
    };

    public GoodixFingerprintDaemon(int pulse) {
        this.pulse = pulse;
    }

    @Override
    public void testInit(IGoodixFingerprintDaemonCallback callback) {
        this.callback = callback;
    }

    @Override
    public int testCmd(int cmdId, byte[] param) {
        Log.d(TAG, "testCmd " + cmdId);
        return 0;
    }

    @Override
    public void startHbd() {
        if (measuring) {
            return;
        }
        measuring = true;
        send(0, 1);
        handler.postDelayed(reading, READING_INTERVAL_MS);
    }

    @Override
    public void stopHbd() {
        measuring = false;
        handler.removeCallbacks(reading);
    }

    private void send(int rate, int state) {
        if (callback == null) {
            return;
        }
        try {
            callback.onHbdData(DEVICE_ID, rate, state, new int[0]);
        } catch (RemoteException e) {
            Log.e(TAG, "onHbdData " + e);
        }
    }

    @Override
    public void setSafeClass(int safeClass) {
    }

    @Override
    public void navigate(int navMode) {
    }

    @Override
    public void stopNavigation() {
    }

    @Override
    public void enableFingerprintModule(byte enable) {
    }

    @Override
    public void cameraCapture() {
    }

    @Override
    public void stopCameraCapture() {
    }

    @Override
    public void enableFfFeature(byte enable) {
    }

    @Override
    public void screenOn() {
    }

    @Override
    public void screenOff() {
    }
}
