/*
 * Singleton that builds Volley HTTP requests for the pedometer backend and queues them on one
 * shared request queue. It pulls and pushes the user profile, uploads and downloads step data,
 * checks registration, and fetches a remote switch URL, bracelet data and health articles. Most
 * calls put the access token and device identifiers in the query string, then hand results to
 * listeners that write to the local database, SyncPrefs or shared preferences. Step upload and
 * step download both loop, sending another request while the last one reports more data. An HTTP
 * 401 from most calls starts a token refresh through handleAuthError, and the failed request is
 * not retried.
 */
package com.meizu.net.pedometer.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.meizu.net.pedometer.account.AccountAuthHelper;
import com.meizu.net.pedometer.account.FlymeAccountManager;
import com.meizu.net.pedometer.application.PedoApplication;
import com.meizu.net.pedometer.bean.sport.SportData;
import com.meizu.net.pedometer.bean.sport.SportItem;
import com.meizu.net.pedometer.dao.PedometerDataManager;
import com.meizu.net.pedometer.database.DeSaiBand;
import com.meizu.net.pedometer.database.StepCount;
import com.meizu.net.pedometer.request.BooleanRequest;
import com.meizu.net.pedometer.request.GetArticleContentsRequest;
import com.meizu.net.pedometer.request.GetArticleListRequest;
import com.meizu.net.pedometer.request.GetBraceletBrandRequest;
import com.meizu.net.pedometer.request.GetUserRequest;
import com.meizu.net.pedometer.request.PullDeSaiDataRequest;
import com.meizu.net.pedometer.request.PullStepRequest;
import com.meizu.net.pedometer.util.PedoUtil;
import com.meizu.net.pedometer.util.PreferenceHelper;
import com.meizu.net.pedometer.util.SignUtils;
import com.meizu.net.pedometer.util.SyncPrefs;
import com.meizu.net.pedometer.util.TaskRunner;
import com.meizu.net.pedometerprovider.manager.PedoManager;
import com.meizu.net.pedometerprovider.manager.model.PedoAccount;
import com.meizu.net.pedometerprovider.util.DateUtil;
import com.meizu.net.pedometerprovider.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built manager.
     */
    private static volatile NetWorkManager instance = null;

    private Context context;
    private RequestQueue requestQueue;
    /**
     * Wall-clock millis of the last started step push, used to throttle automatic pushes. It is
     * written both inside the synchronized block and from the TaskRunner thread, so it is volatile
     * so that each write is visible to the next caller.
     */
    private volatile long lastPushTime = 0;

    /**
     * Static map holding device id, model, build display and client version. It is filled once by
     * the constructor and stays null until getInstance has first run.
     */
    public static Map<String, String> commonParams;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from building two request queues.
     */
    public static NetWorkManager getInstance(){
        if(instance == null){
            synchronized (NetWorkManager.class){
                if(instance == null){
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once. It needs PedoApplication's context to exist already, because both the request
     * queue and the device id are built from it.
     */
    private NetWorkManager() {
        context = PedoApplication.getAppContext();
        requestQueue = Volley.newRequestQueue(context);

        commonParams = new HashMap<>();
        commonParams.put("i", PedoUtil.getDeviceId(context));
        commonParams.put("phv", Build.MODEL);
        commonParams.put("osv", Build.DISPLAY);
        commonParams.put("cv", "10.2.16");
    }


    /**
     * Fetches the profile for the token. On success the listener gets the account with code 0. A
     * null body marks the user as new and does not call the listener, and on error the listener is
     * never called.
     */
    public void pullUserInfo(final String token, final ResultListener l) {
        Logger.debug("NetWorkManager", "pullUserInfo");

        StringBuilder builder = new StringBuilder();
        builder.append("access_token").append("=").append(token);


        GetUserRequest request = new GetUserRequest("https://map.pedometer.example/map/android/auth/user/v1/get.do?" + builder.toString(), new Response.Listener<PedoAccount>() {
            @Override
            public void onResponse(PedoAccount response) {
                handleUserInfo(response);
            }

            public void handleUserInfo(PedoAccount response){
                // A null account means the server has no profile for this token. The new-user flag
                // set here later makes pushUserInfo call add.do instead of update.do.
                if (response == null) {
                    Logger.debug("NetWorkManager", "pullUserInfo success，is a new user");
                    SyncPrefs.setNewUser(true);
                } else {
                    Logger.debug("NetWorkManager", "pullUserInfo success");

                    PedoManager.getInstance(context).saveAccount(response);      //db保存
                    SyncPrefs.saveUserInfo(response);                  //sp保存

                    if(l != null){
                        l.onResult(response, 0);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("NetWorkManager", "pullUserInfo onErrorResponse: " + error.toString());
                handleAuthError(error);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Sends the profile fields as GET query parameters, for example
     * access_token=T&gender=1&weight=60&height=170&stepTarget=8000&age=30. The endpoint depends on
     * the new-user flag from pullUserInfo. The account is stored in the database and prefs only
     * when the server answers true, so a false answer or an error leaves local data unchanged.
     */
    public void pushUserInfo(final PedoAccount account, final String token) {
        Logger.debug("NetWorkManager", "pushUserInfo");
        String apiUrl = "";

        StringBuilder builder = new StringBuilder();
        builder.append("access_token").append("=").append(token).append("&");
        builder.append("gender").append("=").append(account.getGender()).append("&");
        builder.append("weight").append("=").append(account.getWeight()).append("&");
        builder.append("height").append("=").append(account.getHeight()).append("&");
        builder.append("stepTarget").append("=").append(account.getStepTarget()).append("&");
        builder.append("age").append("=").append(account.getAge());

        if (SyncPrefs.isNewUser()) {
            apiUrl = "https://map.pedometer.example/map/android/auth/user/v1/add.do?";
        } else {
            apiUrl = "https://map.pedometer.example/map/android/auth/user/v1/update.do?";
        }

        BooleanRequest request = new BooleanRequest(Request.Method.GET, apiUrl + builder.toString(), new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                handleResult(response);
            }

            public void handleResult(Boolean response){
                if (response) {
                    PedoManager.getInstance(context).saveAccount(account);
                    SyncPrefs.saveUserInfo(account);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("NetWorkManager", "pushUserInfo onError: " + error.toString());
                handleAuthError(error);
            }
        });

        requestQueue.add(request);
    }

    /**
     * Uploads unsynced local steps and reports to the listener with code 0 for success, 10000 when
     * there was nothing to send and no network, and 10002 when the server refused or the request
     * failed. The listener may run on the TaskRunner thread or on Volley's delivery thread.
     */
    public void pushStepData(final String token, final boolean autoCheck, final ResultListener l) {
        Logger.debug("NetWorkManager", "pushStepData");

        // Only automatic pushes are throttled: 600000 ms is 10 minutes, so an autoCheck call at 9
        // minutes after the last started push does nothing. A call with autoCheck false always
        // proceeds.
        synchronized (this) {
            if(System.currentTimeMillis() - lastPushTime < 600000L && autoCheck){
                Logger.debug("NetWorkManager", "pushStepData  return less than 10 minutes");
                return;
            }
            // Stamped before the background work starts, so a second automatic call that arrives
            // while this push is still running is dropped.
            lastPushTime = System.currentTimeMillis();
        }

        // The local step list is read from the database on TaskRunner rather than on the caller's
        // thread.
        TaskRunner.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final List<StepCount> list = PedometerDataManager.getInstance().getLocalStepList();
                // With nothing to upload, a connected device counts as synced: the sync time is
                // saved and code 0 is sent. Offline it reports 10000 and the sync time is not
                // touched.
                if (list == null || list.size() == 0) {
                    if(PedoUtil.isNetworkConnected(context)){
                        SyncPrefs.setLastSyncTime(System.currentTimeMillis());
                        if(l != null){
                            l.onResult(PedoManager.getInstance(context).getAccount(), 0);
                        }
                    }else{
                        if(l != null){
                            l.onResult(PedoManager.getInstance(context).getAccount(), 10000);
                        }
                    }
                    Logger.debug("NetWorkManager", "pushStepData  return no local stepdata");
                    return;
                }
                Logger.debug("NetWorkManager", "pushStepData: list size: " + list.size());

                // The body has the form
                // {"device":..,"oaid":..,"stepDataSectionItem":[{"start":time,"stepCount":n},..]},
                // with one entry per local StepCount in list order.
                JSONObject params = new JSONObject();
                try {
                    params.put("device", PedoUtil.getDeviceId(context));
                    params.put("oaid", PedoUtil.getOpenId(context));

                    JSONArray item = new JSONArray();
                    for (int i = 0 ; i < list.size(); i++) {
                        StepCount stepCount = list.get(i);
                        JSONObject json = new JSONObject();
                        json.put("start", stepCount.getTime());
                        json.put("stepCount", stepCount.getCount());
                        item.put(json);
                    }
                    params.put("stepDataSectionItem", item);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                StringBuilder builder = new StringBuilder();
                builder.append("access_token").append("=").append(token);

                // A POST with the token in the query string; the JSON body is attached below
                // through setBody before the request is queued.
                BooleanRequest request = new BooleanRequest(Request.Method.POST, "https://map.pedometer.example/map/android/auth/stepdata/v1/pushsync.do?" + builder.toString(), new Response.Listener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        handleResult(response);
                    }

                    public void handleResult(Boolean response){
                        Logger.debug("NetWorkManager", "pushStepData onResponse : " +response);
                        // Local rows are marked as uploaded only after the server accepts them,
                        // and that database work runs on TaskRunner rather than on the delivery
                        // thread.
                        if (response) {
                            TaskRunner.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    PedometerDataManager.getInstance().updateLocalRecord(list);  //update local
                                    // a full page was pushed, so more local data may be waiting
                                    if (list.size() == 4998) {
                                        // autoCheck is false so the 10-minute throttle, just
                                        // restamped by this push, does not stop the next page. For
                                        // example, 4998 rows trigger another push, while 120 rows
                                        // end the chain with the sync time saved and code 0.
                                        pushStepData(token, false, l);
                                    } else {
                                        SyncPrefs.setLastSyncTime(System.currentTimeMillis());  //保存至sp

                                        if(l!= null){
                                            l.onResult(PedoManager.getInstance(context).getAccount(), 0);
                                        }
                                    }
                                }
                            });
                        } else {
                            // A false answer leaves the rows unmarked, so they are sent again by
                            // the next push.
                            if(l!= null){
                                l.onResult(PedoManager.getInstance(context).getAccount(), 10002);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    // The 401 check may start a token refresh, and the caller still gets 10002 for
                    // this attempt.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.debug("NetWorkManager", "pushStepData onError: " + error.toString());
                        handleAuthError(error);

                        if(l!= null){
                            l.onResult(PedoManager.getInstance(context).getAccount(), 10002);
                        }
                    }
                });

                try {
                    String postString = params.toString();
                    Logger.debug("NetWorkManager", "push Step json: " + postString);
                    // The body is sent as UTF-8 bytes of the JSON text.
                    request.setBody(postString.getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                requestQueue.add(request);
                // Stamped when the push starts and again when the request is queued, not when it
                // succeeds, so a failed push still blocks automatic pushes for the next 10 minutes.
                lastPushTime = System.currentTimeMillis();

            }
        });

    }

    /**
     * Downloads step data newer than the timestamp stored for the current UID, asking for up to
     * 4998 records per call. While the server answers true it calls itself again, reading the
     * timestamp from SyncPrefs afresh each time, so each round starts from whatever value was
     * stored by then. A false answer clears the step-pull flag, and an error leaves the flag as it
     * is.
     */
    public void pullStepData(final String token) {
        Logger.debug("NetWorkManager", "pullStepData");
        String apiUrl = "";

        // This value is read for each call, keyed by the current user id, and goes out as the
        // timestamp parameter.
        long timeSpan = SyncPrefs.getUidLong(PedometerDataManager.sUID);
        Logger.debug("NetWorkManager", "pullStepData : timeSpan = " + timeSpan);

        StringBuilder builder = new StringBuilder();

        builder.append("access_token").append("=").append(token).append("&");

        Logger.debug("NetWorkManager", "pullStep timeSpan: " + timeSpan);
        builder.append("timestamp").append("=").append(timeSpan).append("&");

        builder.append("device").append("=").append(PedoUtil.getDeviceId(context)).append("&");
        builder.append("oaid").append("=").append(PedoUtil.getOpenId(context)).append("&");

        builder.append("count").append("=").append(4998);

        apiUrl = "https://map.pedometer.example/map/android/auth/stepdata/v2/fullsync.do?";

        PullStepRequest request = new PullStepRequest(apiUrl + builder.toString(), new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                handleResult(response);
            }

            public void handleResult(Boolean response){
                Logger.debug("NetWorkManager", "pullStepData onResponse: " + response);
                if (response) {
                    pullStepData(token);
                } else {
                    SyncPrefs.setStepDataPull(false);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("NetWorkManager", "pullStepData onError: " + error.toString());
                handleAuthError(error);
            }
        });

        request.setBodyContentType("application/json");

        requestQueue.add(request);

    }

    /**
     * Asks whether uid is registered, with no access token, posting {"userId":uid}. The boolean
     * answer is stored under the uid key itself, and on error nothing is stored.
     */
    public void checkUserRegistered(final  String uid) {
        Logger.debug("NetWorkManager", "checkUserRegistered uid = " + uid);
        final String url = "https://map.pedometer.example/map/android/registered/v1/check.do?";

        JSONObject params = new JSONObject();

        try {
            params.put("userId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BooleanRequest request = new BooleanRequest(Request.Method.POST, url, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                handleResult(response);
            }

            public void handleResult(Boolean response){
                Logger.debug("NetWorkManager", "checkUserRegistered : " + response);
                FlymeAccountManager.getInstance().putBooleanPreference(uid, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("NetWorkManager", "checkUserRegistered onError: " + error.toString());
                handleAuthError(error);
            }
        });

        try {
            String postString = params.toString();
            request.setBody(postString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requestQueue.add(request);
    }

    /**
     * Fetches a switch JSON and stores value.url under "bububao_switch". For example
     * {"value":{"url":"x"}} stores "x". If parsing fails, such as with {"value":{}} where
     * getString throws, the empty string is stored and replaces any earlier URL.
     */
    public void getBubuSwitch(){
        final String url = "https://res.pedometer.example/insurance/switch.json?";

        StringRequest switchRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResult(response);
            }

            public void handleResult(String response){
                Logger.debug("NetWorkManager", "getBubuSwitch : " + response);
                String u = "";
                try {
                    JSONObject object  = new JSONObject(response);
                    JSONObject json = object.getJSONObject("value");
                    if(json != null){
                        u = json.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // apply() writes the preference asynchronously, so a read right after this may
                // still see the old value until the write finishes.
                SharedPreferences.Editor editor = PreferenceHelper.getInstance().useDefaultName().getEditor();
                editor.putString("bububao_switch", u);
                editor.apply();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("NetWorkManager", "getBubuSwitch onError: " + error.toString());
                handleAuthError(error);
            }
        });

        requestQueue.add(switchRequest);
    }

    /**
     * Reacts only to an HTTP 401 carried in a network response. Timeouts and connection failures
     * have no networkResponse and are ignored here. The refresh listener does nothing on either
     * outcome, so callers are not told whether the refresh worked.
     */
    private void handleAuthError(VolleyError error){
        if(error.networkResponse != null){
            if(error.networkResponse.statusCode == 401){
                //Token  失效
                Logger.debug("NetWorkManager", "refreshToken 401");
                refreshToken(new AccountAuthHelper.AuthLoginListener(){
                    @Override
                    public void onAuthSuccess(FlymeAccountManager.FlymeAccessToken accessToken) {

                    }
                    @Override
                    public void onAuthFailure(String errorMsg) {
                    }
                });
            }
        }
    }

    /**
     * Turns account sync off before asking AccountAuthHelper for a new token. The given listener
     * receives the success or failure of that request.
     */
    public void refreshToken(AccountAuthHelper.AuthLoginListener l){
        Logger.info("NetWorkManager", "refreshTokenImpl");
        FlymeAccountManager.getInstance().setSyncEnabled(false);
        AccountAuthHelper helper = new AccountAuthHelper(null, 0, true);
        helper.requestAuthToken(true, l);
    }

    /**
     * Pulls bracelet data for all the given bands at once, joining their MACs with commas: bands
     * AA and BB give mac=AA,BB. The start time is the last bracelet sync time for the UID, rounded
     * by DateUtil.getHourStamp. A null or empty list returns before anything is sent. The outcome
     * is only logged, and errors do not go through handleAuthError.
     */
    public void pullDeSaiData(List<DeSaiBand> list, String token) {
        if (list == null || list.size() == 0) {
            Logger.error("NetWorkManager", "Error!!! The target bracelet mac list is null!!!");
            return;
        }
        StringBuilder macStringBuilder = new StringBuilder("");
        for (DeSaiBand band : list) {
            // The separator is chosen by checking whether anything has been appended yet, so the
            // first MAC has no leading comma.
            if (macStringBuilder.toString().length() == 0) {
                macStringBuilder.append(band.getMac());
            } else {
                macStringBuilder.append(",").append(band.getMac());
            }
        }

        long timeSpan = SyncPrefs.getLastSyncDesaiTime(PedometerDataManager.sUID);

        StringBuilder builder = new StringBuilder("https://map.pedometer.example/map/android/auth/bracelet/data/list.do?");

        builder.append("access_token").append("=").append(token).append("&");
        builder.append("device").append("=").append(PedoUtil.getDeviceId(context)).append("&");
        builder.append("count").append("=").append(4998).append("&");
        builder.append("mac").append("=").append(macStringBuilder).append("&");
        builder.append("timestamp").append("=").append(DateUtil.getHourStamp(timeSpan));

        String url = builder.toString();

        // The token is masked by replacing the exact access_token=token text, so the logged URL
        // does not show it.
        Logger.debug("NetWorkManager", "pullDeSaiData request  : " + url.replace("access_token=" + token, "access_token=***"));

        PullDeSaiDataRequest request = new PullDeSaiDataRequest(url, new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean response) {
                handleResult(response);
            }

            public void handleResult(Boolean response){
                Logger.debug("NetWorkManager", "pullDeSaiData onResponse : " +response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("NetWorkManager", "pullDeSaiData onErrorResponse : " + error + "\n" + Log.getStackTraceString(error));
            }
        });

        requestQueue.add(request);
    }

    /**
     * Asks the server which bracelet matches the given MAC. Both listeners come from the caller,
     * so this method does no auth-error handling of its own.
     */
    public void getBraceletBrand(String token, String mac, Response.Listener<List<DeSaiBand>> lis, Response.ErrorListener errorLis){
        Logger.debug("NetWorkManager", "getBraceletBrand");

        StringBuilder builder = new StringBuilder("https://map.pedometer.example/map/android/auth/bracelet/verify.do?");

        builder.append("access_token").append("=").append(token).append("&");
        builder.append("device").append("=").append(PedoUtil.getDeviceId(context)).append("&");
        builder.append("oaid").append("=").append(PedoUtil.getOpenId(context)).append("&");
        builder.append("mac").append("=").append(mac);


        String url = builder.toString();

        Logger.debug("NetWorkManager", "getBraceletBrand request : " + url.replace("access_token=" + token, "access_token=***"));

        GetBraceletBrandRequest request = new GetBraceletBrandRequest(url, lis, errorLis);

        requestQueue.add(request);
    }

    /**
     * Requests one page of articles. The page and limit go through SignUtils.buildSignedQuery,
     * which builds the query string appended to the base URL. No access token is sent, and results
     * and errors go straight to the caller's listeners.
     */
    public void getArticleList(int page, int limit , Response.Listener<SportData> lis, Response.ErrorListener errorLis){
        Logger.debug("NetWorkManager", "getArticleList");

        Map params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);

        StringBuilder builder = new StringBuilder("http://photos.pedometer.example/health/article/list.do?");
        builder.append(SignUtils.buildSignedQuery(params));


        String url = builder.toString();

        Logger.debug("NetWorkManager", "getArticleList request : " +url);

        GetArticleListRequest request = new GetArticleListRequest(url, lis, errorLis);

        requestQueue.add(request);
    }

    /**
     * Requests one article by id, signed the same way as getArticleList. The caller's listeners
     * receive the parsed SportItem or the error.
     */
    public void getArticleContents(int id, Response.Listener<SportItem> lis, Response.ErrorListener errorLis){
        Logger.debug("NetWorkManager", "getArticleContents");

        Map params = new HashMap<>();
        params.put("id", id);

        StringBuilder builder = new StringBuilder("http://photos.pedometer.example/health/article/detail.do?");
        builder.append(SignUtils.buildSignedQuery(params));


        String url = builder.toString();

        Logger.debug("NetWorkManager", "getArticleContents request : " +url);

        GetArticleContentsRequest request = new GetArticleContentsRequest(url, lis, errorLis);

        requestQueue.add(request);
    }
}
