/*
 * Exposes fingerprint-daemon controls to other apps over binder and relays daemon results to one
 * registered client callback. Each public entry first passes canUseFingerprint, which checks the
 * USE_FINGERPRINT permission and an app-op found by reflection. Most entries then post a Runnable
 * to the main-looper handler; it gets the daemon lazily through getFingerprintDaemon and forwards
 * the command. testSync instead calls the daemon on the binder thread and returns its result. The
 * daemon replies through mDaemonCallback, which decodes configuration replies into mConfig and
 * forwards other results to mCallback; binderDied clears mDaemon so the next use reconnects.
 */
package com.ralmetro.fingerprint.service;

import android.app.AppOpsManager;
import android.content.Context;
import android.hardware.fingerprint.IGoodixFingerprintDaemon;
import android.hardware.fingerprint.IGoodixFingerprintDaemonCallback;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.ralmetro.fingerprint.GFConfig;
import com.ralmetro.fingerprint.GFDevice;
import com.ralmetro.fingerprint.util.ParamDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * This class is both the binder stub that clients call and the death recipient linked to the
 * daemon's binder.
 */
@SuppressWarnings("rawtypes")
public class RalmetroFingerprintService extends IRalmetroFingerprintInterface.Stub implements IBinder.DeathRecipient {

    private static final String TAG = "RalmetroFingerprintService";

    /**
     * This is the name looked up through ServiceManager.getService in getFingerprintDaemon.
     */
    private static final String GOODIXFINGERPRINTD = "android.hardware.fingerprint.IGoodixFingerprintDaemon";

    private Context mContext = null;
    private Handler mHandler = null;
    private IGoodixFingerprintDaemon mDaemon = null;
    /**
     * Holds the single client callback; each accepted initCallback replaces the previous one.
     * While it is null, forwarded daemon results are dropped.
     */
    private IRalmetroFingerprintCallback mCallback = null;// 增加的回调函数

    /**
     * Guarded by synchronizing on the object itself: it is written on the daemon-callback thread
     * and copied in getConfig.
     */
    private GFConfig mConfig = new GFConfig();// 指纹参数的vo类
    /**
     * Only setSafeClass's runnable writes this.
     */
    private GFDevice mDevice = new GFDevice();// 设备参数的vo类

    private AppOpsManager mAppOps = null;
    private String mOpPackageName = null;
    /**
     * Stays -1 when reflection fails, and is passed to noteOp unchanged.
     */
    private int mOpUseFingerprint = -1;

    public static final String MANAGE_FINGERPRINT = "android.permission.MANAGE_FINGERPRINT";
    public static final String USE_FINGERPRINT = "android.permission.USE_FINGERPRINT";

    public RalmetroFingerprintService(Context context) {
        super();
        mContext = context;
        mHandler = new Handler(mContext.getMainLooper());
        mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // This must run after mContext is assigned, because getAppOpPackageName reads it.
        mOpPackageName = getAppOpPackageName();
        mOpUseFingerprint = getOpUseFingerprint();
        // The constructor does not run inside a binder call, so the calling pid equals this
        // process's pid and the MANAGE_FINGERPRINT check is skipped. The command is only posted,
        // so it runs after construction, and its reply fills mConfig without being forwarded.
        testCmd(25, null, mOpPackageName);
    }

    /*
     * 通过反射调用Context的getOpPackageName方法获取包名
     */
    private String getAppOpPackageName() {
        if (mContext != null) {
            try {
                // getOpPackageName is reached by reflection; any failure returns null, which then
                // goes to noteOp as the package name.
                Method method = mContext.getClass().getMethod("getOpPackageName");
                method.setAccessible(true);
                return (String) method.invoke(mContext);
            } catch (NoSuchMethodException
                    | IllegalAccessException
                    | IllegalArgumentException
                    | InvocationTargetException e) {
                // ignore exception
            }

        }

        return null;
    }

    /*
     * 反射获取AppOpsManager类的OP_USE_FINGERPRINT字段，失败时返回-1
     */
    private int getOpUseFingerprint() {
        int value = -1;
        try {
            Field field = AppOpsManager.class.getDeclaredField("OP_USE_FINGERPRINT");
            // getInt(null) reads the static field's value; when the field is missing or
            // inaccessible, -1 is kept.
            value = field.getInt(null);
        } catch (NoSuchFieldException
                | IllegalAccessException
                | IllegalArgumentException e) {
            // ignore exception
        }

        return value;
    }

    void checkPermission(String permission) {
        // Throws SecurityException when neither the binder caller nor this process holds the
        // permission, which ends the calling method before any work is done.
        mContext.enforceCallingOrSelfPermission(permission, "Must have " + permission
                + " permission.");
    }


    /**
     * Returns true only when noteOp, called by reflection, answers MODE_ALLOWED for the op, the
     * caller's uid and the given package. The reflection failures caught below give false, so the
     * command is refused silently with no exception.
     */
    private boolean canUseFingerprint(String opPackageName) {
        // 检查调用方是否有USE_FINGERPRINT这个权限
        checkPermission(USE_FINGERPRINT);
        boolean result = false;
        try {
            Method method = mAppOps.getClass().getMethod(
                    "noteOp", int.class, int.class, String.class);
            method.setAccessible(true);
            int value = (Integer) method.invoke(mAppOps,
                    mOpUseFingerprint, Binder.getCallingUid(), opPackageName);
            result = (value == AppOpsManager.MODE_ALLOWED);
        } catch (NoSuchMethodException
                | InvocationTargetException
                | IllegalAccessException e) {
            // ignore exception
        }

        return result;
    }

    /**
     * Synchronized so that main-looper runnables and binder-thread testSync calls don't connect at
     * the same time, and so binderDied's reset is ordered with this method. Any exception during
     * the lookup leaves mDaemon null, and the method returns null; every caller checks for that.
     */
    private synchronized IGoodixFingerprintDaemon getFingerprintDaemon() {
        Log.d(TAG, "getFingerprintDaemon()");
        if (mDaemon == null) {
            try {
                Class clazz = Class.forName("android.os.ServiceManager"); // 获取ServiceManager的class
                // 获取getService方法
                Method method = clazz.getMethod("getService", String.class);
                IBinder binder = (IBinder) method.invoke(null, GOODIXFINGERPRINTD);// 根据服务名获取服务
                mDaemon = IGoodixFingerprintDaemon.Stub.asInterface(binder);// 将服务转换成接口对象
                mDaemon.asBinder().linkToDeath(this, 0);// 添加死亡处理方法
            } catch (Exception e) {
                mDaemon = null;
            }

            if (mDaemon != null) {
                try {
                    mDaemon.asBinder().linkToDeath(this, 0);
                    // testInit hands mDaemonCallback to the daemon; this runs on each new
                    // connection, so a reconnect after binderDied registers the callback again.
                    mDaemon.testInit(mDaemonCallback);// 将服务的回调设置进去
                } catch (RemoteException e) {
                    // ignore
                }
            }
        }

        return mDaemon;
    }

    @Override
    public void initCallback(IRalmetroFingerprintCallback callback, String opPackageName) {
        Log.d(TAG, "initCallback");
        // A caller that fails the check is ignored with no error and does not replace the current
        // callback.
        if (canUseFingerprint(opPackageName)) {
            mCallback = callback;
        }
    }

    @Override
    public void testCmd(final int cmdId, final byte[] param, String opPackageName) {
        Log.d(TAG, "testCmd " + cmdId);

        // 原始命令直达指纹守护进程，其他进程的调用方还须持有MANAGE_FINGERPRINT权限
        if (Binder.getCallingPid() != Process.myPid()) {
            checkPermission(MANAGE_FINGERPRINT);
        }
        // The daemon's return value is discarded on this path; testSync is the variant that
        // returns it.
        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "testCmd: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.testCmd(cmdId, param);
                    } catch (RemoteException e) {
                        Log.e(TAG, "testCmd RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public int testSync(int cmdId, byte[] param, String opPackageName) {
        Log.d(TAG, "testSync");
        int ret = 0;
        if (Binder.getCallingPid() != Process.myPid()) {
            checkPermission(MANAGE_FINGERPRINT);
        }
        if (canUseFingerprint(opPackageName)) {
            IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
            if (daemon == null) {
                Log.e(TAG, "testSync: no goodixfingeprintd!");
                return ret;
            }
            try {
                ret = daemon.testCmd(cmdId, param);
            } catch (RemoteException e) {
                Log.e(TAG, "testSync RemoteException");
            }
        }
        return ret;
    }

    @Override
    public void setSafeClass(final int safeClass, String opPackageName) {
        Log.d(TAG, "setSafeClass");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "setSafeClass: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.setSafeClass(safeClass);
                        // mDevice.safeClass is updated only when the daemon call returns without
                        // throwing.
                        mDevice.safeClass = safeClass;
                    } catch (RemoteException e) {
                        Log.e(TAG, "setSafeClass RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public void navigate(final int navMode, String opPackageName) {
        Log.d(TAG, "navigate");

        if (canUseFingerprint(opPackageName)) {
            // Posted with a 100 ms delay, while stopNavigation is posted at once. A stop sent
            // within 100 ms of a navigate therefore runs first on the handler: for example,
            // navigate at t=0 runs at t=100 and stop at t=40 runs at t=40.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "navigate: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.navigate(navMode);
                    } catch (RemoteException e) {
                        Log.e(TAG, "navigate RemoteException");
                    }
                }
            }, 100);
        }
    }

    @Override
    public void stopNavigation(String opPackageName) {
        Log.d(TAG, "stopNavigation");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "stopNavigation: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.stopNavigation();
                    } catch (RemoteException e) {
                        Log.e(TAG, "stopNavigation RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public void enableFingerprintModule(final boolean enable, String opPackageName) {
        Log.d(TAG, "enableFingerprintModule");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "enableFingerprintModule: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        // The boolean is sent as byte 1 for true and 0 for false.
                        daemon.enableFingerprintModule(enable ? (byte) 1 : (byte) 0);
                    } catch (RemoteException e) {
                        Log.e(TAG, "enableFingerprintModule RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public void cameraCapture(String opPackageName) {
        Log.d(TAG, "cameraCapture");

        if (canUseFingerprint(opPackageName)) {
            // This has the same 100 ms delay as navigate, so a stopCameraCapture posted within
            // that window runs before the capture starts.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "cameraCapture: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.cameraCapture();
                    } catch (RemoteException e) {
                        Log.e(TAG, "cameraCapture RemoteException");
                    }
                }
            }, 100);
        }
    }

    @Override
    public void stopCameraCapture(String opPackageName) {
        Log.d(TAG, "stopCameraCapture");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "stopCameraCapture: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.stopCameraCapture();
                    } catch (RemoteException e) {
                        Log.e(TAG, "stopCameraCapture RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public void enableFfFeature(final boolean enable, String opPackageName) {
        Log.d(TAG, "enableFfFeature");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "enableFfFeature: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.enableFfFeature(enable ? (byte) 1 : (byte) 0);
                    } catch (RemoteException e) {
                        Log.e(TAG, "enableFfFeature RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public void screenOn(String opPackageName) {
        Log.d(TAG, "screenOn");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "screenOn: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.screenOn();
                    } catch (RemoteException e) {
                        Log.e(TAG, "screenOn RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public void screenOff(String opPackageName) {
        Log.d(TAG, "screenOff");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "screenOff: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.screenOff();
                    } catch (RemoteException e) {
                        Log.e(TAG, "screenOff RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public GFConfig getConfig(String opPackageName) {
        if (!canUseFingerprint(opPackageName)) {
            return null;
        }
        synchronized (mConfig) {
            // The copy is taken while holding mConfig's lock, so the caller cannot see a
            // half-applied update from onTestCmd. A refused caller gets null.
            return new GFConfig(mConfig);
        }
    }

    @Override
    public GFDevice getDevice(String opPackageName) {
        // Returns a copy of mDevice, or null when the caller is refused.
        return canUseFingerprint(opPackageName) ? new GFDevice(mDevice) : null;
    }

    @Override
    public void startHbd(String opPackageName) {
        Log.d(TAG, "startHbd");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "startHbd: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.startHbd();
                    } catch (RemoteException e) {
                        Log.e(TAG, "startHbd RemoteException");
                    }
                }
            });
        }
    }

    @Override
    public void stopHbd(String opPackageName) {
        Log.d(TAG, "stopHbd");

        if (canUseFingerprint(opPackageName)) {
            mHandler.post(new Runnable() {
                public void run() {
                    IGoodixFingerprintDaemon daemon = getFingerprintDaemon();
                    if (daemon == null) {
                        Log.e(TAG, "stopHbd: no goodixfingeprintd!");
                        return;
                    }
                    try {
                        daemon.stopHbd();
                    } catch (RemoteException e) {
                        Log.e(TAG, "stopHbd RemoteException");
                    }
                }
            });
        }
    }

    /**
     * Runs on the daemon's binder threads. Enrollment, authentication and removal events are
     * ignored here; only test results and Hbd data go further.
     */
    private IGoodixFingerprintDaemonCallback mDaemonCallback = new IGoodixFingerprintDaemonCallback.Stub() {// 指纹服务的回调实现类

        @Override
        public void onEnrollResult(long devId, int fingerId, int groupId, int progress) {
            // ignore
        }

        @Override
        public void onAcquired(long devId, int acquiredInfo) {
            // ignore
        }

        @Override
        public void onAuthenticated(long devId, int fingerId, int groupId,
                                    byte[] token) {
            // ignore
        }

        @Override
        public void onError(long devId, int error) {
            // ignore
        }

        @Override
        public void onRemoved(long devId, int fingerId, int groupId) {
            //ignore
        }

        @Override
        public void onEnumerate(long devId, int[] fingerIds, int[] groupIds) {
            // ignore
        }

        @Override
        public void onTestCmd(long devId, int cmdId, byte[] result) {
            Log.d(TAG, "onTestCmd cmdId = " + cmdId);

            // Replies to commands 25 and 26 carry configuration data. If decoding gives null, or
            // key 100 is present with a value above 0, the reply is dropped entirely, and for 26
            // it is also not forwarded. For example, a map with 100 set to 0 and 801 set to 5 goes
            // on to update mConfig.
            if (25 == cmdId || 26 == cmdId) {
                // 将byte数据转换成map数据
                HashMap<Integer, Object> map = ParamDecoder.decode(result);

                if (map == null ||
                        (map.containsKey(100)
                                && ((int) map.get(100) > 0))) {
                    return;
                }

                // Each key is copied only when present, so absent keys keep their earlier values.
                // Values must unbox as Integer for the casts to work.
                synchronized (mConfig) {
                // 解析参数数据填充到config对象中
                if (map.containsKey(101)) {
                    mConfig.param101 = (int)map.get(101);
                }

                if (map.containsKey(800)) {
                    mConfig.param800 = (int)map.get(800);
                }

                if (map.containsKey(801)) {
                    mConfig.param801 = (int)map.get(801);
                }

                if (map.containsKey(802)) {
                    mConfig.param802 = (int)map.get(802);
                }

                if (map.containsKey(803)) {
                    mConfig.param803 = (int)map.get(803);
                }

                if (map.containsKey(804)) {
                    mConfig.param804 = (int)map.get(804);
                }

                if (map.containsKey(805)) {
                    mConfig.param805 = (int)map.get(805);
                }

                if (map.containsKey(806)) {
                    mConfig.param806 = (int)map.get(806);
                }

                if (map.containsKey(807)) {
                    mConfig.param807 = (int)map.get(807);
                }

                if (map.containsKey(808)) {
                    mConfig.param808 = (int)map.get(808);
                }

                if (map.containsKey(809)) {
                    mConfig.param809 = (int)map.get(809);
                }

                if (map.containsKey(810)) {
                    mConfig.param810 = (int)map.get(810);
                }

                if (map.containsKey(811)) {
                    mConfig.param811 = (int)map.get(811);
                }

                if (map.containsKey(812)) {
                    mConfig.param812 = (int)map.get(812);
                }

                if (map.containsKey(813)) {
                    mConfig.param813 = (int)map.get(813);
                }

                if (map.containsKey(814)) {
                    mConfig.param814 = (int)map.get(814);
                }

                if (map.containsKey(815)) {
                    mConfig.param815 = (int)map.get(815);
                }

                if (map.containsKey(816)) {
                    mConfig.param816 = (int)map.get(816);
                }

                if (map.containsKey(817)) {
                    mConfig.param817 = (int)map.get(817);
                }

                if (map.containsKey(818)) {
                    mConfig.param818 = (int)map.get(818);
                }

                if (map.containsKey(819)) {
                    mConfig.param819 = (int)map.get(819);
                }

                if (map.containsKey(820)) {
                    mConfig.param820 = (int)map.get(820);
                }

                if (map.containsKey(821)) {
                    mConfig.param821 = (int)map.get(821);
                }

                if (map.containsKey(822)) {
                    mConfig.param822 = (int)map.get(822);
                }

                if (map.containsKey(823)) {
                    mConfig.param823 = (int)map.get(823);
                }

                if (map.containsKey(824)) {
                    mConfig.param824 = (int)map.get(824);
                }

                // 保证参数800不小于参数801
                if (mConfig.param800 < mConfig.param801) {
                    // For example, if this reply leaves 800 at 3 and 801 at 5, then 800 becomes 5.
                    mConfig.param800 = mConfig.param801;
                }
                }

                // Command 25, the one the constructor requests, is consumed here; a 26 reply falls
                // through and its raw bytes are forwarded to the client as well.
                if (25 == cmdId) {
                    return;
                }
            }

            // All other command ids reach the client unchanged; if delivery fails, the callback is
            // kept and the result is lost.
            if (mCallback != null) {
                try {
                    mCallback.onTestCmd(cmdId, result);
                } catch (RemoteException e) {
                    // ignore
                }
            }
        }

        @Override
        public void onHbdData(long devId, int event, int result, int[] data) {
            Log.d(TAG, "onHbdData, status:" + result);
            // Hbd data is passed through unchanged and dropped when no client callback is
            // registered.
            if (mCallback != null) {
                try {
                    mCallback.onHbdData(event, result, data);
                } catch (RemoteException e) {
                    // ignore
                }
            }
        }
    };

    @Override
    public synchronized void binderDied() {
        Log.v(TAG, "binderDied");
        mDaemon = null;
    }

}
