package com.common.advertise.plugin.download.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IExecutorTest {

    /** A binder that is not the stub itself, so calls go through the proxy and parcels. */
    private static IBinder remote(final IExecutor.Stub stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                    throws RemoteException {
                return stub.onTransact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void callsCrossTheBinderWithTheirPackageAndListener() throws Exception {
        final List<String> calls = new ArrayList<>();
        IExecutor.Stub service = new IExecutor.Stub() {
            @Override
            public String getStatus(IPackageInfo info) {
                return info.getPackageName() + "/" + info.getVersionCode() + "/" + info.getSource()
                        + "/" + info.getLabel() + "/" + info.getUrl();
            }

            @Override
            public int getProgress(IPackageInfo info) {
                return 42;
            }

            @Override
            public void execute(IPackageInfo info) {
                calls.add("execute " + info.getPackageName());
            }

            @Override
            public void cancel(IPackageInfo info) {
                calls.add("cancel " + info.getPackageName());
            }

            @Override
            public void updateKey(IPackageInfo info, String key) {
                calls.add("key " + key);
            }

            @Override
            public void setListener(IPackageInfo info, IListener listener) throws RemoteException {
                listener.onDownloadProgress(info.getPackageName(), 7);
                listener.onInstallSuccess(info.getPackageName(), true);
            }

            @Override
            public void clear() {
                calls.add("clear");
            }
        };
        IExecutor executor = IExecutor.Stub.asInterface(remote(service));
        IPackageInfo info = new IPackageInfo("stat", "com.example.app", 3, 1);
        info.setDownloadUrl("http://apk.example/app.apk");

        assertEquals("com.example.app/3/1/stat/http://apk.example/app.apk", executor.getStatus(info));
        assertEquals(42, executor.getProgress(info));
        executor.execute(info);
        executor.updateKey(info, "mz1");
        executor.cancel(info);
        executor.clear();
        executor.setListener(info, new IListener.Stub() {
            @Override public void onDownloadStart(String p) { }
            @Override public void onDownloadPause(String p) { }
            @Override public void onDownloadError(String p, String e) { }
            @Override public void onDownloadSuccess(String p) { }
            @Override public void onDownloadProgress(String p, int progress) { calls.add("progress " + p + " " + progress); }
            @Override public void onInstallSuccess(String p, boolean start) { calls.add("installed " + p + " " + start); }
            @Override public void onInstallError(String p, String e) { }
            @Override public void onUninstall(String p) { }
            @Override public void onLaunch(String p) { }
        });
        assertEquals("[execute com.example.app, key mz1, cancel com.example.app, clear, "
                + "progress com.example.app 7, installed com.example.app true]", calls.toString());

        // one task per package, version and source, whatever ad (label) asks for it
        assertEquals(info, new IPackageInfo("other", "com.example.app", 3, 1));
        assertEquals(info.hashCode(), new IPackageInfo("other", "com.example.app", 3, 1).hashCode());
        assertNotEquals(info, new IPackageInfo("stat", "com.example.app", 3, 2));
    }
}
