/*
 * Connects a web page's JavaScript to the ad SDK. Calls from JS arrive in call(), which dispatches
 * by method name. request loads ads, caches each AdData3 under a key sent back to the page, and
 * registers download status listeners, so later track, adClick and buttonClick calls must use a
 * key from an earlier request. Replies go through mzAdCallback with the caller's id, and pushes
 * such as progress and night mode go through mzAdCall. Both build a javascript: URL that a
 * main-Looper Handler hands to the WebView in handleMessage. release() undoes the registrations
 * and stops further loads.
 */
package com.common.advertise.plugin.js;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadListener;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdLoaderManager;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.style.FunctionButtonConfig;
import com.common.advertise.plugin.download.client.DownloadManager2;
import com.common.advertise.plugin.download.client.StatusListener;
import com.common.advertise.plugin.download.server.DownloadStatus;
import com.common.advertise.plugin.experiment.TrackGateRegistry;
import com.common.advertise.plugin.utils.JsonUtils;
import com.common.advertise.plugin.utils.NightModeManager;
import com.common.advertise.plugin.views.interaction.AdListenerHolder;
import com.common.advertise.plugin.views.interaction.TouchTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS与JAVA交互的接口
 */
public class JsAdBridgeBase implements Handler.Callback, NightModeManager.NightModeListener {
    /**
     * request, track, adClick, buttonClick and isNightMode come in through call; setNightMode and
     * notifyProgress are only sent out through mzAdCall.
     */
    private static final String METHOD_REQUEST = "request";
    private static final String METHOD_TRACK = "track";
    private static final String METHOD_AD_CLICK = "adClick";
    private static final String METHOD_BUTTON_CLICK = "buttonClick";
    private static final String METHOD_IS_NIGHT_MODE = "isNightMode";
    private static final String METHOD_SET_NIGHT_MODE = "setNightMode";
    private static final String METHOD_NOTIFY_PROGRESS = "notifyProgress";

    private Context mContext;
    private IWebViewBase mWebView;
    private Handler mHandler;
    /**
     * Keys are mzId_requestId, or that plus _index for the multi-entry styles; entries stay until
     * release clears them.
     */
    private Map<String, AdData3> mData; // 缓存请求到的AdData3，后续会用到
    /**
     * Every load task started by request, kept so release can release each one.
     */
    private List<AdLoadTask> mRequests;

    // 下载状态变化的监听
    private Map<JsAdData, StatusListener> mListeners;

    public JsAdBridgeBase(Context context, IWebViewBase webView) {
        mContext = context;
        mWebView = webView;
        // Handler on the main Looper with this bridge as callback, so loadUrl can be called from
        // any thread while the WebView is touched only in handleMessage.
        mHandler = new Handler(Looper.getMainLooper(), this);
        mData = new HashMap<>();
        mRequests = new ArrayList<>();
        mListeners = new HashMap<>();

        // Removed again in release; until then, night mode changes reach onChanged.
        NightModeManager.getInstance().addListener(this);
    }

    /**
     * JS调用Java时会进入该接口
     */
    public void call(String method, String params, String id) {
        Logger.debug("call: method = " + method + ", params = " + params + ", id = " + id);
        // Unmatched method names are ignored without a reply; id is used only by request and
        // isNightMode, which answer through mzAdCallback.
        if (METHOD_REQUEST.equals(method)) {
            request(params, id);
        } else if (METHOD_TRACK.equals(method)) {
            track(params);
        } else if (METHOD_AD_CLICK.equals(method)) {
            adClick(params);
        } else if (METHOD_BUTTON_CLICK.equals(method)) {
            buttonClick(params);
        } else if (METHOD_IS_NIGHT_MODE.equals(method)) {
            isNightMode(id);
        }
    }

    private synchronized void request(String params, final String id) {
        RequestParams requestParams = JsonUtils.fromJson(params, RequestParams.class);
        // Unparseable params still get an empty-string reply, so the page waiting on this id is
        // answered.
        if (requestParams == null) {
            Logger.warn("unknown request params: " + params);
            mzAdCallback(id, "");
            return;
        }
        // 解析extras
        Map<String, String> extraParams = null;
        // extras arrive as URI-encoded JSON. Any failure is logged and extraParams stays null, so
        // the request still goes out without extras.
        try {
            String decodedExtras = Uri.decode(requestParams.extras);
            Logger.debug("extras: " + decodedExtras);
            extraParams = (Map<String, String>) JsonUtils.fromJson(decodedExtras, Map.class);
        } catch (Exception e) {
            Logger.debug("parse extras error.", e);
        }
        // One mzId per call; the listener's callbacks reply with the same id.
        AdLoadTask task = AdLoaderManager.getInstance().getAdLoader().requestAdsAsync(new String[]{requestParams.mzId},
                -1L, extraParams, new AdLoadListener() {
                    @Override
                    public void onSuccess(AdData3[] data) {
                        // An empty result returns without any reply to the page.
                        if (data.length <= 0) {
                            return;
                        }

                        // Style types 68 and 69 return every entry; all other types use only the
                        // first entry.
                        if (data[0].style.type == 68 ||
                                data[0].style.type == 69) {
                            // 排行样式，返回多条数据
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < data.length; i++) {
                                JsAdData jsAdData = new JsAdData(data[i]);
                                // Each entry gets its own key by appending its index, e.g. key
                                // m1_r9 gives m1_r9_0 and m1_r9_1, so cached data and progress
                                // pushes stay separate per entry.
                                jsAdData.mzid_key = jsAdData.key + "_" + i;
                                String key = jsAdData.mzid_key;
                                mData.put(key, data[i]); // 缓存然后使用

                                addStatusChangedListener(jsAdData);

                                String jsAdDataString = JsonUtils.toJson(jsAdData);
                                JSONObject jsAdDataJsonObject = new JSONObject();
                                try {
                                    // The entry's JSON is stored as a string inside this object,
                                    // and the whole array is later stringified into rankData, so
                                    // the page must parse each level separately.
                                    jsAdDataJsonObject.put("jsAdData", jsAdDataString);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonArray.put(jsAdDataJsonObject);
                            }
                            String resultData = jsonArray.toString();
                            JSONObject result = new JSONObject();
                            // Block styling is read from the first entry only, and each value is
                            // itself a JSON string in the result.
                            String titleConfig = JsonUtils.toJson(data[0].style.feedAdConfig.rankTitleConfig);
                            String blockBackgroundColor = JsonUtils.toJson(data[0].style.feedAdConfig.blockBackgroundColor);
                            String blockBackgroundSolidAlpha = JsonUtils.toJson(data[0].style.feedAdConfig.blockBackgroundSolidAlpha);
                            String blockBackgroundStrokeAlpha = JsonUtils.toJson(data[0].style.feedAdConfig.blockBackgroundStrokeAlpha);
                            try {
                                result.put("title", data[0].material.blockTitleText);
                                result.put("titleConfig", titleConfig);
                                result.put("blockBackgroundColor", blockBackgroundColor);
                                result.put("blockBackgroundSolidAlpha", blockBackgroundSolidAlpha);
                                result.put("blockBackgroundStrokeAlpha", blockBackgroundStrokeAlpha);
                                result.put("rankData", resultData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String resultString = result.toString();
                            Logger.debug("request: data[] = " + resultString);
                            mzAdCallback(id, resultString);

                        } else {
                            // 其他的
                            JsAdData jsAdData = new JsAdData(data[0]);
                            // Single-ad reply: the JsAdData JSON itself, carrying the key for
                            // later calls.
                            String key = jsAdData.key;
                            mData.put(key, data[0]); // 缓存然后使用

                            addStatusChangedListener(jsAdData);

                            String result = JsonUtils.toJson(jsAdData);
                            Logger.debug("request: data = " + result);
                            mzAdCallback(id, result);
                        }

                    }

                    @Override
                    public void onError(AdException e) {
                        // Load failures are also answered with an empty string.
                        Logger.debug("request: ", e);
                        mzAdCallback(id, "");
                    }
                });
        mRequests.add(task);
    }

    /**
     * 监听下载状态变化，然后通过js通知广告的下载状态和进度
     */
    private synchronized void addStatusChangedListener(final JsAdData jsAdData) {
        // Only download-style ads get a listener. The lookups use statBuff, the package name,
        // version 0 and the download source, the same arguments JsAdData uses for its initial
        // status.
        if (jsAdData.style.download) {
            final String packageName = jsAdData.material.downloadPackageName;
            final int source = jsAdData.material.downloadSource;

            StatusListener statusListener = new StatusListener() {
                @Override
                protected void onStatusChanged() {
                    // Picks the key the page received from request: the indexed mzid_key for types
                    // 68 and 69, else key.
                    String key;
                    if (jsAdData.style.type == 68 ||
                            jsAdData.style.type == 69) {
                        key = jsAdData.mzid_key;
                    } else {
                        key = jsAdData.key;
                    }
                    Logger.debug("key = " + jsAdData.key + " mzid_key = " + jsAdData.mzid_key + " data.style.type = " + jsAdData.style.type);

                    // Status and progress are re-read on each change and pushed as notifyProgress
                    // with key, status and progress.
                    DownloadStatus status = DownloadManager2.getInstance().getStatus(
                            jsAdData.mStatBuff,
                            packageName, 0, source);
                    int progress = DownloadManager2.getInstance().getProgress(
                            jsAdData.mStatBuff,
                            packageName, 0, source);
                    NotifyProgressParams param = new NotifyProgressParams();
                    param.key = key;
                    param.status = status.name();
                    param.progress = progress;
                    String params = JsonUtils.toJson(param);
                    mzAdCall(METHOD_NOTIFY_PROGRESS, params);
                }
            };
            DownloadManager2.getInstance().addListener(
                    jsAdData.mStatBuff,
                    packageName, 0, source, statusListener);

            // JsAdData does not override equals, so each request's object is a separate entry, and
            // release can unregister every listener.
            mListeners.put(jsAdData, statusListener);
        }
    }

    /**
     * 回调JSLib的track台站埋点
     */
    private void track(String params) {
        TrackParams trackParams = JsonUtils.fromJson(params, TrackParams.class);
        if (trackParams == null) {
            Logger.warn("unknown track params: " + params);
            return;
        }
        try {
            // trackType must match a TrackEvent constant name exactly; any other name throws
            // IllegalArgumentException, which is caught and logged below.
            TrackEvent type = TrackEvent.valueOf(trackParams.trackType);
            AdData3 adData = mData.get(trackParams.key);
            if (adData != null) {
                // The event and the cached ad are passed to the registered gate's shouldTrack.
                TrackGateRegistry.getGate().shouldTrack(type, adData);
            } else {
                Logger.warn("unknown key: " + trackParams.key);
            }
        } catch (IllegalArgumentException e) {
            Logger.debug("unknown track type: " + trackParams.trackType, e);
        }
    }

    /**
     * 回调JSLib的adClick台站埋点
     */
    private void adClick(String params) {
        AdClickParams adClickParams = JsonUtils.fromJson(params, AdClickParams.class);
        if (adClickParams == null) {
            Logger.warn("unknown adClick params: " + params);
            return;
        }

        AdData3 adData = mData.get(adClickParams.key);
        if (adData == null) {
            Logger.warn("unknown key: " + adClickParams.key);
            return;
        }

        // Opening the ad is handed to the listener from AdListenerHolder, with the bridge's
        // context.
        AdListenerHolder.getListener().openAd(mContext, adData);
    }

    /**
     * 回调JSLib的functionButton点击时的台站埋点
     */
    private void buttonClick(String params) {
        ButtonClickParams buttonClickParams = JsonUtils.fromJson(params, ButtonClickParams.class);
        if (buttonClickParams == null) {
            Logger.warn("unknown buttonClick params: " + params);
            return;
        }

        AdData3 adData = mData.get(buttonClickParams.key);
        if (adData == null) {
            Logger.warn("unknown key: " + buttonClickParams.key);
            return;
        }

        // Download ads go to the install-button handler. Other ads need both a non-empty
        // functionButtonClickUrl and a functionButtonConfig, otherwise the click is only logged.
        // Each handled path passes a new TouchTracker.
        boolean download = adData.style.download;
        Logger.debug("buttonClick: download = " + download);
        if (download) {
            AdListenerHolder.getListener().clickInstallButton(mContext, adData, false, new TouchTracker());
        } else {
            String functionButtonClickUrl = adData.material.functionButtonClickUrl;
            FunctionButtonConfig functionButtonConfig = adData.style.feedAdConfig.functionButtonConfig;
            if (!TextUtils.isEmpty(functionButtonClickUrl) && functionButtonConfig != null) {
                AdListenerHolder.getListener().clickFunctionButton(mContext, adData, new TouchTracker());
            } else {
                Logger.warn("functionButtonClickUrl: " + functionButtonClickUrl + ", functionButtonConfig: " + functionButtonConfig);
            }
        }
    }

    /**
     * 返回夜间模式
     */
    private void isNightMode(String id) {
        // Answers the page's id with nightMode set to NightModeManager's current value.
        boolean nightMode = NightModeManager.getInstance().isNightMode();
        NightModeParams nightModeParams = new NightModeParams();
        nightModeParams.nightMode = nightMode;
        String params = JsonUtils.toJson(nightModeParams);
        mzAdCallback(id, params);
    }

    /**
     * 设置夜间模式
     */
    private void setNightMode(boolean nightMode) {
        // Pushed to the page whenever NightModeManager reports a change through onChanged.
        NightModeParams nightModeParams = new NightModeParams();
        nightModeParams.nightMode = nightMode;
        String params = JsonUtils.toJson(nightModeParams);
        mzAdCall(METHOD_SET_NIGHT_MODE, params);
    }

    /**
     * 响应JS的回调,反馈JS方法的处理结果
     */
    public void mzAdCallback(String id, String params) {
        // The id goes in as a quoted JS string literal, and params as the double-encoded text
        // inside double quotes.
        String encodedParams = encodeParams(params);
        String url = "javascript:mzAdCallback(" + quoteJsString(id) + ", \"" + encodedParams + "\")";
        Logger.debug("mzAdCallback: id = " + id + ", params = " + encodedParams + ", url = " + url);
        loadUrl(url);
    }

    /**
     * 主动调用JS,通知JS完成对应的操作
     */
    public void mzAdCall(String method, String params) {
        String encodedParams = encodeParams(params);
        // The guard makes the call a no-op when the page has not defined window.mzAdCall; method
        // is inserted unencoded, so it must not contain a double quote.
        String url = "javascript:(window.mzAdCall && window.mzAdCall(\"" + method + "\", \"" + encodedParams + "\"))";
        Logger.debug("mzAdCall: method = " + method + ", params = " + encodedParams + ", url = " + url);
        loadUrl(url);
    }

    private String encodeParams(String params) {
        // Encodes twice, e.g. a space becomes %20 and then %2520. Afterwards only letters, digits
        // and the few characters Uri.encode leaves can appear, so no double quote or backslash can
        // end the surrounding JS string; the page must decode twice.
        return Uri.encode(Uri.encode(params));
    }

    private static String quoteJsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    // 通过主线程的Handler加载url
    private synchronized void loadUrl(String url) {
        // After release mHandler is null, so later calls are dropped; this method shares release's
        // lock, so no message is queued once release has run.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(LOAD_URL, url);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Undoes setup in order: stop night mode pushes, unregister every download listener with the
     * same arguments used to add it, release the load tasks, then clear the caches.
     */
    public synchronized void release() {
        NightModeManager.getInstance().removeListener(this);

        for (Map.Entry<JsAdData, StatusListener> entry : mListeners.entrySet()) {
            JsAdData jsAdData = entry.getKey();
            String packageName = jsAdData.material.downloadPackageName;
            int source = jsAdData.material.downloadSource;
            StatusListener listener = entry.getValue();
            DownloadManager2.getInstance().removeListener(
                    jsAdData.mStatBuff,
                    packageName, 0, source, listener);
        }

        for (AdLoadTask task : mRequests) {
            task.release();
        }
        mRequests.clear();
        mData.clear();
        mListeners.clear();
        // Queued loads are removed before the WebView reference is dropped, so a pending message
        // does not reach handleMessage with a null mWebView.
        mHandler.removeMessages(LOAD_URL);
        mHandler = null;
        mWebView = null;
    }

    private static final int LOAD_URL = 1;

    /**
     * 这里的loadUrl需要在主线程调用
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the main thread; every message is reported as handled.
        if (msg.what == LOAD_URL) {
            mWebView.loadUrl(String.valueOf(msg.obj));
        }
        return true;
    }

    @Override
    public void onChanged(boolean nightMode) {
        setNightMode(nightMode);
    }
}
