/*
 * Turns app-store requests into BaseAidlMsg messages, each an integer action plus a JSON string
 * built with fastjson, and passes them to the AidlClient singleton for delivery. Callers get the
 * singleton, call init with a Context before sending anything, and call onDestroy to unbind. Each
 * status listener is wrapped once in a DownloadCallback kept in a map, and its registration
 * message is also queued so it can be replayed. When the connection drops, a receiver for the
 * launch broadcast is registered; that broadcast triggers a rebind, and the next onConnected
 * resends the queued registrations and removes the receiver.
 */
package com.meizu.flyme.appcenter.appcentersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.meizu.flyme.appcenter.aidl.BaseAidlMsg;
import com.meizu.flyme.appcenter.aidl.ICommonCallback;
import com.meizu.flyme.appcenter.appcentersdk.util.SdkVersion;
import com.meizu.flyme.appcenter.appcentersdk.data.SdkAppItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppCenterSdk {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppCenterSdk instance;
    public static final String TAG = "AppCenterSdk";

    private Context context;
    /**
     * One DownloadCallback per Listener, so every request from the same listener reuses one binder
     * stub and the unregister methods can find it again.
     */
    private final HashMap<Listener, DownloadCallback> callbacks = new HashMap();
    private final Object syncLock = new Object();
    /**
     * Set by the connection callbacks; hasPendingActions reads it, so queued registrations are
     * replayed only after a real disconnect, not on the first connection.
     */
    private boolean disconnected = false;
    /**
     * Holds the result of AidlClient.init and is volatile because the broadcast receiver reads it;
     * registerLaunchReceiver does nothing while it is false.
     */
    private volatile boolean bound = false;
    private boolean bindFlag = false;
    /**
     * Registration messages (actions 3, 5 and 9001) queued with their callbacks so they can be
     * sent again after a reconnection; all access is synchronized on the list itself.
     */
    public final List<Pair<BaseAidlMsg, DownloadCallback>> mNeedReSendAction = new ArrayList();
    public static final String ACTION_MEIZU_APPCENTER_LAUNCH = "com.meizu.mstore.launch";

    /**
     * Copied into every download and appId payload when that payload is built, so setInstallType
     * changes only messages built afterwards; queued messages keep the value they were built with.
     */
    private int installType = 1;

    private AppCenterSdk() {
    }

    public static AppCenterSdk getInstance() {
        if (instance == null) {
            synchronized (AppCenterSdk.class) {
                if (instance == null) {
                    instance = new AppCenterSdk();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        init(context, false);
    }

    /**
     * bindFlag is stored before the null check, so it is updated even when the call then throws.
     */
    public void init(Context context, boolean bindFlag) {
        this.bindFlag = bindFlag;
        if (context == null) {
            throw new IllegalArgumentException("context can not be null!");
        }
        // Repeat calls with the same application context while bound return early; a different
        // context, or any call after onDestroy, rebinds and gives AidlClient a new connection
        // listener.
        if (bound && context.getApplicationContext().equals(this.context)) {
            return;
        }
        this.context = context.getApplicationContext();
        bound = AidlClient.getInstance().init(this.context, bindFlag);
        AidlClient.getInstance().addListener(new AidlClient.ConnectionListener() {
            @Override
            public void onConnected() {
                Log.d(TAG, "onConnected: ");
                // Resends only when disconnected is still true, so the queue is replayed on
                // reconnection and not on the first connect.
                if (hasPendingActions()) {
                    resendPendingActions();
                }
                disconnected = false;
                unregisterLaunchReceiver();
            }

            @Override
            public void onDisconnected() {
                Log.e(TAG, "onDisConnected: ");
                disconnected = true;
                registerLaunchReceiver();
            }
        });
    }

    /**
     * Clears both the listener map and the replay queue, so every listener must register again
     * after a later init.
     */
    public void onDestroy() {
        AidlClient.getInstance().unbind();
        unregisterLaunchReceiver();
        callbacks.clear();
        mNeedReSendAction.clear();
        bound = false;
        context = null;
        Log.e(TAG, "onDestroy :");
    }

    /**
     * 执行下载点击操作
     *
     * @param downloadParams
     * @param listener
     */
    public void performDownloadClick(DownloadParams downloadParams, Listener listener) {
        // A null listener is allowed: callbacks.get(null) then yields null and the click is sent
        // with no callback.
        if (downloadParams == null) {
            throw new IllegalArgumentException("downloadParams must not null");
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 1;
        msg.data = buildDownloadParams(downloadParams.packageName, downloadParams.versionCode, downloadParams.requestId);
        msg.sourceApkInfo = downloadParams.sourceApkInfo;
        // A DownloadCallback is created and a status-listening message queued only the first time
        // a listener is seen; later clicks from the same listener reuse its callback and queue
        // nothing.
        if (listener != null && !callbacks.containsKey(listener)) {
            callbacks.put(listener, new DownloadCallback(listener));

            //监听下载状态
            BaseAidlMsg msg1 = new BaseAidlMsg();
            msg1.action = 3;
            msg1.data = buildDownloadParams(downloadParams.packageName, downloadParams.versionCode, downloadParams.requestId);
            addPendingAction(msg1, callbacks.get(listener));
        }
        AidlClient.getInstance().doAction(msg, callbacks.get(listener));
    }

    /**
     * 根据appId执行下载点击操作
     *
     * @param appId
     * @param listener
     */
    public void performDownloadClickByAppId(long appId, String sourceApkinfo, Listener listener) {
        // Same flow as performDownloadClick but keyed by appId, with actions 8002 for the click
        // and 9001 for the queued message; DownloadCallback drops successful replies whose action
        // is above 9000, so 9001 acknowledgements never reach the listener.
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 8002;
        msg.data = buildAppIdParams(appId);
        msg.sourceApkInfo = sourceApkinfo;
        if (listener != null && !callbacks.containsKey(listener)) {
            callbacks.put(listener, new DownloadCallback(listener));

            //监听下载状态
            BaseAidlMsg msg1 = new BaseAidlMsg();
            msg1.action = 9001;
            msg1.data = buildAppIdParams(appId);
            addPendingAction(msg1, callbacks.get(listener));
        }
        AidlClient.getInstance().doAction(msg, callbacks.get(listener));
    }

    /**
     * 获取推荐应用
     *
     * @param isFromMeizuPhone
     * @param oldImei
     * @param max
     * @param timeout
     * @param listener
     */
    public void getRecommendApps(boolean isFromMeizuPhone, String oldImei, String oldSn, int max,
                                 long timeout, final RecommendCallback listener) {
        // The reply is parsed only when the listener is non-null: code 0 means data is a JSON
        // array of SdkAppItem, and any other code passes code and data to onError unchanged.
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 1002;
        JSONObject params = new JSONObject();
        params.put("isFromMeizuPhone", isFromMeizuPhone);
        params.put("oldImei", oldImei);
        params.put("max", max);
        params.put("timeout", timeout);
        params.put("oldSn", oldSn);
        params.put("sdkVersionCode", SdkVersion.getVersionCode());
        msg.data = params.toString();
        AidlClient.getInstance().doAction(msg, new ICommonCallback.Stub() {
            @Override
            public void onCallback(BaseAidlMsg msg) throws RemoteException {
                if (listener != null) {
                    if (msg.code == 0) {
                        List<SdkAppItem> list = JSON.parseArray(msg.data, SdkAppItem.class);
                        listener.onSuccess(list);
                    } else {
                        listener.onError(msg.code, msg.data);
                    }
                }
            }
        });

    }

    /**
     * Wraps the call as {"api": api, "params": {...}} and forwards the raw reply code and data to
     * the listener.
     */
    public void requestApi(String api, Map<String, String> params, final Listener listener) {
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 9;
        JSONObject wrapper = new JSONObject();
        wrapper.put("api", api);
        wrapper.put("params", params);
        msg.data = wrapper.toJSONString();
        AidlClient.getInstance().doAction(msg, new ICommonCallback.Stub() {
            @Override
            public void onCallback(BaseAidlMsg msg) throws RemoteException {
                if (listener != null) {
                    listener.onCallback(msg.code, msg.data);
                }
            }
        });

    }

    /**
     * 获取所有下载任务的包名和版本
     */
    public List<Pair<String, Integer>> getAllDownloadTasks() {
        // Blocks the calling thread for up to one second while the reply fills result.
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 10;
        final List<Pair<String, Integer>> result = new ArrayList<>();
        // One-element array so the anonymous callback can set a flag the waiting thread reads; it
        // is written and read only while holding syncLock.
        final boolean[] done = new boolean[1];
        AidlClient.getInstance().doAction(msg, new ICommonCallback.Stub() {
            @Override
            public void onCallback(BaseAidlMsg msg) throws RemoteException {
                JSONArray jsonArray = JSONArray.parseArray(msg.data);
                // Setting done and calling notifyAll under the same lock the waiter holds means
                // the signal cannot be lost between its check and its wait.
                synchronized (syncLock) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject typeJo = jsonArray.getJSONObject(i);
                        Pair<String, Integer> pair = new Pair<String, Integer>(typeJo.getString("pkg"), typeJo.getInteger("version"));
                        result.add(pair);
                    }
                    // Set even when the reply array is empty, so an empty answer ends the wait at
                    // once instead of after the timeout.
                    done[0] = true;
                    // syncLock is shared by all concurrent calls, so notifyAll wakes every waiter,
                    // and each one rechecks its own done flag.
                    syncLock.notifyAll();
                }

            }
        });

        // 等待回调，最多1秒
        synchronized (syncLock) {
            long deadline = System.currentTimeMillis() + 1000L;
            long remaining = 1000L;
            // Loops to survive early wakeups; e.g. if wait returns after 300 ms with done still
            // false, remaining becomes 700 and the thread waits again for the rest.
            while (!done[0] && remaining > 0) {
                try {
                    syncLock.wait(remaining);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and returns whatever has been collected so far.
                    Thread.currentThread().interrupt();
                    break;
                }
                remaining = deadline - System.currentTimeMillis();
            }
            // Returns a copy made under the lock, so a reply that arrives after the timeout adds
            // to result but never changes the list the caller holds.
            return new ArrayList<>(result);
        }
    }

    /**
     * 上报推荐应用曝光
     *
     * @param pageName
     * @param sdkAppItem
     */
    public void onRecommendAppExposure(String pageName, List<SdkAppItem> sdkAppItem) {
        // Only null is rejected; an empty list is still sent.
        if (sdkAppItem == null) {
            return;
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 1003;
        JSONObject params = new JSONObject();
        params.put("pageName", pageName);
        // The app list is serialized to a string and nested as a string value, so the payload
        // looks like {"pageName":"p","apps":"[...]"}.
        params.put("apps", JSON.toJSONString(sdkAppItem));
        msg.data = params.toString();
        AidlClient.getInstance().doAction(msg, null);
    }

    /**
     * 批量安装应用
     *
     * @param pageName
     * @param sdkAppItem
     */
    public void batchInstallApps(String pageName, List<SdkAppItem> sdkAppItem) {
        if (sdkAppItem == null) {
            return;
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 1004;
        JSONObject params = new JSONObject();
        params.put("pageName", pageName);
        params.put("apps", JSON.toJSONString(sdkAppItem));
        // Same payload shape as onRecommendAppExposure, plus the SDK version code.
        params.put("sdkVersionCode", SdkVersion.getVersionCode());
        msg.data = params.toString();
        AidlClient.getInstance().doAction(msg, null);
    }

    /**
     * 通知搬家接收到的应用
     *
     * @param isFromMeizuPhone
     * @param packageInfos
     */
    public void onMovedAppReceived(boolean isFromMeizuPhone, List<Pair<String, Integer>> packageInfos) {
        // Unlike the exposure report, both null and empty lists are skipped here.
        if (packageInfos == null || packageInfos.size() == 0) {
            return;
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 1005;
        JSONObject params = new JSONObject();
        params.put("isFromMeizuPhone", isFromMeizuPhone);
        params.put("packageInfos", packageInfos);
        msg.data = JSON.toJSONString(params);
        AidlClient.getInstance().doAction(msg, null);
    }

    /**
     * @param actionName 事件名称
     * @param pageName   页面名称
     * @param properties 上报数据，value支持任意类型
     */
    public void statistics(String actionName, String pageName, JSONObject properties) {
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 7;
        JSONObject params = new JSONObject();
        params.put("actionName", actionName);
        params.put("pageName", pageName);
        // Values are stringified and the properties object is then nested as a string; e.g.
        // {"n":3,"b":true} is sent as "{\"n\":\"3\",\"b\":\"true\"}".
        JSONObject properties_param = stringifyValues(properties);
        params.put("properties", JSON.toJSONString(properties_param));
        msg.data = JSON.toJSONString(params);
        AidlClient.getInstance().doAction(msg, null);
    }

    /**
     * 删除下载任务
     *
     * @param packageNames
     */
    public void deleteDownloadTask(List<String> packageNames) {
        if (packageNames == null || packageNames.size() == 0) {
            return;
        }

        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 8;
        JSONObject params = new JSONObject();
        params.put("packageNames", packageNames);
        msg.data = params.toString();
        AidlClient.getInstance().doAction(msg, null);
    }

    /**
     * Converts every non-String value in place with String.valueOf, so the caller's object is
     * changed too; a null value becomes the text "null".
     */
    private JSONObject stringifyValues(JSONObject oriJsonWrapper) {
        if (oriJsonWrapper == null) {
            return oriJsonWrapper;
        }
        Set<String> keys = oriJsonWrapper.keySet();
        if (keys == null) {
            return oriJsonWrapper;
        }
        for (String key : keys) {
            Object valueObject = oriJsonWrapper.get(key);
            if (!(valueObject instanceof String)) {
                // Replacing the value of an existing key does not add or remove keys, so the key
                // set being iterated keeps the same size.
                oriJsonWrapper.put(key, String.valueOf(valueObject));
            }
        }
        return oriJsonWrapper;
    }

    /**
     * 构造Aidl通信信息
     *
     * @param packageName
     * @param verionCode
     * @return
     */
    private String buildDownloadParams(String packageName, int verionCode, String requestId) {
        // Builds e.g. {"packageName":"p","versionCode":5,"installType":1,"sdkVersionCode":...};
        // requestId is added only when it is neither null nor empty.
        JSONObject jo = new JSONObject();
        jo.put("packageName", packageName);
        jo.put("versionCode", verionCode);
        if (!TextUtils.isEmpty(requestId)) {
            jo.put("requestId", requestId);
        }
        jo.put("installType", installType);
        jo.put("sdkVersionCode", SdkVersion.getVersionCode());
        return jo.toString();
    }

    private String buildAppIdParams(long appId) {
        JSONObject jo = new JSONObject();
        jo.put("appId", appId);
        jo.put("installType", installType);
        jo.put("sdkVersionCode", SdkVersion.getVersionCode());
        return jo.toString();
    }

    /**
     * 注册任务状态监听
     *
     * @param packageName
     * @param verionCode
     * @param listener
     */
    public void registerListener(String packageName, int verionCode, Listener listener) {
        // A null listener is ignored because it could not be matched later in the unregister call.
        if (listener == null) {
            return;
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 3;
        msg.data = buildDownloadParams(packageName, verionCode, null);
        // Already registered listeners still send action 3 again, but they get no second queue
        // entry, so each listener has at most one queued message.
        if (!callbacks.containsKey(listener)) {
            callbacks.put(listener, new DownloadCallback(listener));
            addPendingAction(msg, callbacks.get(listener));
        }
        AidlClient.getInstance().doAction(msg, callbacks.get(listener));
    }

    /**
     * 解除任务状态监听
     *
     * @param packageName
     * @param versionCode
     * @param listener
     */
    public void unRegisterListener(String packageName, int versionCode, Listener listener) {
        if (listener == null) {
            return;
        }
        // The data payload is built before the membership check, but nothing is sent for a
        // listener that was never registered.
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 4;
        msg.data = buildDownloadParams(packageName, versionCode, null);
        if (!callbacks.containsKey(listener)) {
            return;
        }
        // The unregister message goes out with the listener's own callback before that callback is
        // cleared.
        AidlClient.getInstance().doAction(msg,
                callbacks.get(listener));
        DownloadCallback callback = callbacks.get(listener);
        // reset nulls the wrapped listener, so replies that arrive later for this stub are dropped
        // rather than delivered.
        callback.reset();
        removePendingAction(msg, callback);
        callbacks.remove(listener);

    }

    /**
     * Action 5 carries no data; otherwise the flow matches registerListener.
     */
    public void registerGlobalListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 5;
        if (!callbacks.containsKey(listener)) {
            callbacks.put(listener, new DownloadCallback(listener));
            addPendingAction(msg, callbacks.get(listener));
        }
        AidlClient.getInstance().doAction(msg, callbacks.get(listener));
    }

    /**
     * Same teardown order as unRegisterListener: send, reset, unqueue, then drop from the map.
     */
    public void unRegisterGlobalListener(final Listener listener) {
        if (listener == null) {
            return;
        }
        BaseAidlMsg msg = new BaseAidlMsg();
        msg.action = 6;
        if (!callbacks.containsKey(listener)) {
            return;
        }
        DownloadCallback callback = callbacks.get(listener);
        AidlClient.getInstance().doAction(msg, callback);
        callback.reset();
        removePendingAction(msg, callback);
        callbacks.remove(listener);
    }


    /**
     * Binder stub that adapts raw replies into Listener.onCallback calls; equality and hash code
     * follow the wrapped listener, so both change after reset.
     */
    public static class DownloadCallback extends ICommonCallback.Stub {
        public Listener mListener;
        private Object lock = new Object();

        public DownloadCallback(Listener listener) {
            this.mListener = listener;
        }

        @Override
        public void onCallback(BaseAidlMsg msg) throws RemoteException {
            // Successful replies with an action above 9000 are dropped without reaching the
            // listener.
            if (msg.code == 0 && msg.action > 9000) {
                return;
            }
            if (msg.code == 0) {
                // On success the payload's own "code" becomes the result code; e.g. data
                // {"code":2,"x":1,"mstore_data":{...}} is delivered as (2, {"x":1}). getIntValue
                // yields 0 when "code" is absent.
                JSONObject jo = JSON.parseObject(msg.data);
                int code = jo.getIntValue("code");
                jo.remove("code");
                if (jo.containsKey("mstore_data")) {
                    jo.remove("mstore_data");
                }
                callback(code, jo.toString());
            } else {
                // Transport-level errors are passed through unchanged.
                callback(msg.code, msg.data);
            }
        }

        private void callback(int code, String data) {
            // Locked so a concurrent reset cannot null the listener between the check and the
            // call.
            synchronized (lock) {
                if (mListener != null) {
                    mListener.onCallback(code, data);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DownloadCallback that = (DownloadCallback) o;
            synchronized (lock) {
                if (mListener != null) {
                    return mListener.equals(that.mListener);
                } else {
                    return that.mListener == null;
                }
            }
        }

        @Override
        public int hashCode() {
            synchronized (lock) {
                return mListener != null ? mListener.hashCode() : 0;
            }
        }

        public void reset() {
            synchronized (lock) {
                mListener = null;
            }
        }
    }

    /**
     * True only when the connection was lost and at least one registration is queued; both
     * onConnected and the launch receiver rely on this.
     */
    private boolean hasPendingActions() {
        synchronized (mNeedReSendAction) {
            return disconnected && mNeedReSendAction != null && mNeedReSendAction.size() > 0;
        }
    }

    private void addPendingAction(BaseAidlMsg msg, DownloadCallback callback) {
        synchronized (mNeedReSendAction) {
            mNeedReSendAction.add(new Pair<>(msg, callback));
        }
    }

    private void removePendingAction(BaseAidlMsg msg, DownloadCallback callback) {
        synchronized (mNeedReSendAction) {
            // Scans from the end and stops at the first match, removing one entry, which is enough
            // since each callback is queued at most once while registered.
            for (int i = mNeedReSendAction.size() - 1; i > -1; i--) {
                Pair<BaseAidlMsg, DownloadCallback> pair = mNeedReSendAction.get(i);
                if (pair.second.equals(callback)) {
                    mNeedReSendAction.remove(i);
                    break;
                }
            }
        }
    }

    private void resendPendingActions() {
        synchronized (mNeedReSendAction) {
            // Entries are resent but stay queued, so they are replayed again after every later
            // disconnect until the matching unregister call removes them.
            for (Pair<BaseAidlMsg, DownloadCallback> pair : mNeedReSendAction) {
                Log.d(TAG, "sendNeedReSendAction: msg : " + pair.first);
                AidlClient.getInstance().doAction(pair.first, pair.second);
            }
        }
    }

    public int getInstallType() {
        return installType;
    }

    public void setInstallType(int type) {
        installType = type;
    }

    public interface Listener {
        /**
         * 结果回调
         *
         * @param resultCode
         * @param resultData 字符串内容为Json格式结构
         */
        void onCallback(int resultCode, String resultData);
    }

    public interface RecommendCallback {
        /**
         * 返回推荐的应用
         *
         * @param recommends
         */
        void onSuccess(List<SdkAppItem> recommends);

        /**
         * 请求失败
         *
         * @param code
         * @param msg
         */
        void onError(int code, String msg);
    }

    public static class DownloadParams {
        String packageName;
        int versionCode;
        String requestId;

        String sourceApkInfo;

        public DownloadParams(String packageName, int versionCode) {
            this.packageName = packageName;
            this.versionCode = versionCode;
        }

        public DownloadParams setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public DownloadParams setSourceApkInfo(String sourceApkInfo) {
            this.sourceApkInfo = sourceApkInfo;
            return this;
        }
    }

    private boolean receiverRegistered = false;

    /**
     * The receiverRegistered flag prevents double registration and makes the unregister call a
     * no-op when nothing was registered.
     */
    private void registerLaunchReceiver() {
        if (!receiverRegistered && bound) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter(ACTION_MEIZU_APPCENTER_LAUNCH);
            registerReceiver(intentFilter);
            Log.d(TAG, "registerAppCenterLaunchReciever: ");
        }
    }

    private void unregisterLaunchReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver();
            Log.d(TAG, "unregisterAppCenterLauncherReciever: ");
        }

    }

    /**
     * Registration failures are only logged, and nothing is registered once onDestroy has set
     * context to null.
     */
    private void registerReceiver(IntentFilter intentFilter) {
        try {
            if (context != null) {
                context.registerReceiver(launchReceiver, intentFilter);
            }
        } catch (Exception e) {
            Log.e(TAG, "tryRegisterReceiver:" + e.toString());
        }
    }

    private void unregisterReceiver() {
        try {
            if (context != null) {
                context.unregisterReceiver(launchReceiver);
            }
        } catch (Exception e) {
            Log.e(TAG, "tryUnRegisterReceiver" + e.toString());
        }
    }

    private BroadcastReceiver launchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!bound) {
                return;
            }
            String action = intent.getAction();
            if (ACTION_MEIZU_APPCENTER_LAUNCH.equals(action)) {
                if (hasPendingActions()) {
                    Log.d(TAG, "onReceive: action = com.meizu.mstore.launch");
                    // try to connect service once
                    if (hasPendingActions() && AppCenterSdk.this.context != null) {
                        Log.d(TAG, "onReceive: start rebind aidl service");
                        AidlClient.getInstance().init(AppCenterSdk.this.context, bindFlag);
                    }
                }
            }
        }
    };
}
