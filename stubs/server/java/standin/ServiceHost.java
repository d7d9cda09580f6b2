// The activity manager's part for bound services under Robolectric, which by itself answers every
// bindService with no binder: binding the intent creates the service (once, as Android does) and
// hands the connection the binder of its onBind. Robolectric fixes a binding's binder when
// bindService is called, so the service is created when the connection first uses the binder. The
// service of another program is reached as Android reaches it from another process: every call
// crosses the binder as a parcel. Unbinding disconnects nothing, as on Android (Robolectric by
// default calls onServiceDisconnected on every unbindService).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.Robolectric;

public final class ServiceHost {

    private ServiceHost() {
    }

    /** Lets bindService(intent) reach the service of the given class, named by component. */
    public static void serve(Application app, Intent intent, ComponentName component,
                             Class<? extends Service> service, boolean otherProcess) {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component,
                new OnBindBinder(service, intent, otherProcess));
    }

    private static final class OnBindBinder extends Binder {
        private final Class<? extends Service> service;
        private final Intent intent;
        private final boolean otherProcess;
        private IBinder target;

        OnBindBinder(Class<? extends Service> service, Intent intent, boolean otherProcess) {
            this.service = service;
            this.intent = intent;
            this.otherProcess = otherProcess;
        }

        private synchronized IBinder target() {
            if (target == null) {
                target = Robolectric.buildService(service, intent).create().get().onBind(intent);
            }
            return target;
        }

        @Override
        public IInterface queryLocalInterface(String descriptor) {
            return otherProcess ? null : target().queryLocalInterface(descriptor);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return target().transact(code, data, reply, flags);
        }
    }
}
