package com.meizu.advertise.data;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.data.AdLoadCallback;
import com.common.advertise.plugin.data.AdLoadListener;
import com.common.advertise.plugin.data.AdLoadStats;
import com.common.advertise.plugin.data.AdLoadTask;
import com.common.advertise.plugin.data.AdRequestParams;
import com.common.advertise.plugin.data.AdRequester;
import com.common.advertise.plugin.data.DataWrapper;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.net.Response;
import com.common.advertise.plugin.utils.BackgroundTask;
import com.meizu.advertise.data.config.ConfigRepository;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.AdRequest;
import com.meizu.advertise.proto.AdResponse;
import com.meizu.advertise.proto.builder.AdRequestBuilder;
import com.meizu.advertise.report.AdEventTracker;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad request: the slots asked for are built into an {@link AdRequest} protobuf
 * ({@link AdRequestBuilder}), posted to the ad-request URL of the configuration, and the
 * {@link AdResponse} that comes back is turned into ads by {@link DataParser}. An ad that fails
 * to parse or validate is left out. A positive timeout (ms) bounds the whole request; otherwise
 * the network's own timeouts apply. The asynchronous forms run an {@link AdLoadTask} on the SDK's
 * shared pool, which calls the synchronous ones and answers on the main thread. A request made
 * with {@link AdRequestParams} asks for its posId, with its topics (a JSON object) as the slot's
 * bid parameters.
 */
public class AdDataLoader2 implements AdRequester {

    private static final AdDataLoader2 INSTANCE = new AdDataLoader2();

    private final Executor executor = ThreadPools.getInstance().getSharedPool();

    public static AdDataLoader2 getInstance() {
        return INSTANCE;
    }

    private AdDataLoader2() {
    }

    @Override
    public AdData3[] requestAds(AdRequestParams request) throws AdException {
        Map<String, String> bidParam = new HashMap<>();
        try {
            JSONObject topics = new JSONObject(TextUtils.isEmpty(request.getTopics()) ? "{}" : request.getTopics());
            for (Iterator<String> keys = topics.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bidParam.put(key, topics.optString(key));
            }
        } catch (JSONException e) {
            throw new AdException(e);
        }
        AdRequest adRequest = AdRequestBuilder.buildAdRequest(context(), AdManager2.getAdSource(),
                new String[]{request.getPosId()}, newRequestId(), bidParam, request.getTypeInfos());
        return send(adRequest, request.getTimeout());
    }

    @Override
    public AdData3[] requestAds(String[] slotIdList, long timeOut, Map<String, String> extraParams) throws AdException {
        AdRequest adRequest = AdRequestBuilder.buildAdRequest(context(), AdManager2.getAdSource(),
                slotIdList, newRequestId(), extraParams);
        return send(adRequest, timeOut);
    }

    @Override
    public AdData3[] requestAds(String[] slotIdList, String convertId, long timeOut, Map<String, String> extraParams) throws AdException {
        AdRequest adRequest = AdRequestBuilder.buildAdRequest(context(), AdManager2.getAdSource(),
                slotIdList, convertId, newRequestId(), extraParams);
        return send(adRequest, timeOut);
    }

    @Override
    public AdData3[] requestAds(String[] slotIdList, JSONObject feedAdJson, long timeOut, Map<String, String> extraParams) throws AdException {
        AdRequest adRequest = AdRequestBuilder.buildAdRequest(context(), AdManager2.getAdSource(),
                slotIdList, feedAdJson, newRequestId(), extraParams);
        return send(adRequest, timeOut);
    }

    /**
     * The first ad of the slot; no ad is an AdException.
     */
    @Override
    public AdData3 requestAd(String slotId, long timeOut, Map<String, String> extra) throws AdException {
        AdRequest adRequest = AdRequestBuilder.buildAdRequest(context(), AdManager2.getAdSource(),
                slotId, newRequestId(), extra);
        AdData3[] ads = send(adRequest, timeOut);
        if (ads.length == 0) {
            throw new AdException("no ad[404]");
        }
        return ads[0];
    }

    @Override
    public AdLoadTask requestAdsAsync(AdRequestParams request, AdLoadListener listener) {
        return start(new AdLoadTask(request, listener));
    }

    @Override
    public AdLoadTask requestAdsAsync(String[] slotIdList, long timeout, Map<String, String> extraParams, AdLoadListener adListener) {
        return start(new AdLoadTask(slotIdList, timeout, extraParams, adListener));
    }

    @Override
    public AdLoadTask requestAdsAsync(String[] slotIdList, String convertId, long timeout, Map<String, String> extraParams, AdLoadListener adListener) {
        return start(new AdLoadTask(slotIdList, convertId, timeout, extraParams, adListener));
    }

    @Override
    public AdLoadTask requestAdsAsync(String[] slotIdList, JSONObject feedAdJson, long timeout, Map<String, String> extraParams, AdLoadListener adListener) {
        return start(new AdLoadTask(slotIdList, feedAdJson, timeout, extraParams, adListener));
    }

    @Override
    public AdLoadTask requestAdAsync(String slotId, long timeout, Map<String, String> extraParams, AdLoadCallback adListener) {
        return start(new AdLoadTask(slotId, timeout, extraParams, adListener));
    }

    private AdLoadTask start(AdLoadTask task) {
        executor.execute(task);
        return task;
    }

    private static Context context() {
        return AdManager2.getAppContext();
    }

    private static String newRequestId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Posts the request and parses its answer; a network failure, an HTTP status other than 200,
     * an undecodable answer or the timeout is an AdException.
     */
    private AdData3[] send(final AdRequest adRequest, long timeout) throws AdException {
        final AdLoadStats stats = new AdLoadStats();
        final long requestTime = System.currentTimeMillis();
        Callable<AdResponse> call = new Callable<AdResponse>() {
            @Override
            public AdResponse call() throws Exception {
                long start = SystemClock.elapsedRealtime();
                Request request = new Request();
                request.setUrl(ConfigRepository.getInstance().getConfig()._AD_REQUEST_URL);
                request.setMethod(Request.METHOD_POST);
                request.setContentType("application/x-protobuf");
                request.setBody(adRequest.encode());
                stats.buildRequestTime = SystemClock.elapsedRealtime() - start;
                start = SystemClock.elapsedRealtime();
                Response response = AdManager2.getNetwork().performRequest(request);
                stats.performTime = SystemClock.elapsedRealtime() - start;
                stats.constTime = response.getConstTime();
                if (response.getStatusCode() != HttpURLConnection.HTTP_OK || response.getData() == null) {
                    throw new AdException("response code: " + response.getStatusCode());
                }
                start = SystemClock.elapsedRealtime();
                AdResponse adResponse = AdResponse.ADAPTER.decode(response.getData());
                stats.decodeTime = SystemClock.elapsedRealtime() - start;
                return adResponse;
            }
        };
        AdResponse adResponse;
        try {
            adResponse = new BackgroundTask<>(call).get(timeout > 0 ? timeout : -1);
        } catch (TimeoutException e) {
            AdException error = new AdException("time out");
            AdEventTracker.getInstance().reportAdRequestFailure(requestTime, stats, slotIds(adRequest), adRequest.request_id, error, 0);
            throw error;
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            AdLog.e("ad request failed", cause);
            AdException error = cause instanceof AdException ? (AdException) cause : new AdException(cause);
            AdEventTracker.getInstance().reportAdRequestFailure(requestTime, stats, slotIds(adRequest), adRequest.request_id, error, 0);
            throw error;
        }
        long start = SystemClock.elapsedRealtime();
        Map<String, DataWrapper> parsed = new DataParser().parseAds(adResponse);
        List<AdData3> ads = new ArrayList<>();
        for (Map.Entry<String, DataWrapper> entry : parsed.entrySet()) {
            if (entry.getValue().data != null) {
                ads.add(entry.getValue().data);
            } else {
                AdLog.e("ad " + entry.getKey() + " left out", entry.getValue().exception);
            }
        }
        stats.dataParserTime = SystemClock.elapsedRealtime() - start;
        AdEventTracker.getInstance().reportAdRequestSuccess(-1, requestTime, stats, slotIds(adRequest), adRequest.request_id, false);
        AdLog.d("ad request " + adRequest.request_id + ": " + ads.size() + " ads, error code " + adResponse.error_code);
        return ads.toArray(new AdData3[0]);
    }

    private static String slotIds(AdRequest adRequest) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < adRequest.adslot.size(); i++) {
            ids.append(i == 0 ? "" : ",").append(adRequest.adslot.get(i).slot_id);
        }
        return ids.toString();
    }
}
