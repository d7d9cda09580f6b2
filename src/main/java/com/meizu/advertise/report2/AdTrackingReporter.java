/*
 * Sends ad tracking reports over the network on a shared executor, and acts as the TrackGate that
 * decides whether an event's reports go out. shouldTrack marks each idle track group in the ad's
 * config and schedules trackSync. trackSync claims each group, sends a GET to each of its URLs
 * through sendDspTrack, then posts one protobuf AdTracking record to the configured parallel track
 * URL through sendSspTrack and stores the result code on the group. For preloading ads,
 * reportQqUrls also calls the qqUrls links through sendGdtTrack, which reads a JSON "ret" field.
 * Every DSP and SSP request reports its code and elapsed time to AdEventTracker.
 */
package com.meizu.advertise.report2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdItemCallback;
import com.common.advertise.plugin.data.event.AdLink;
import com.common.advertise.plugin.data.event.TrackEvent;
import com.common.advertise.plugin.data.event.TrackGroup;
import com.common.advertise.plugin.data.event.TrackUrl;
import com.common.advertise.plugin.data.AdData3;
import com.common.advertise.plugin.data.AdException;
import com.common.advertise.plugin.executor.ThreadPools;
import com.common.advertise.plugin.experiment.TrackGate;
import com.common.advertise.plugin.net.Network;
import com.common.advertise.plugin.net.NetworkException;
import com.common.advertise.plugin.net.Request;
import com.common.advertise.plugin.net.Response;
import com.common.advertise.plugin.utils.DownloadStateUtils;
import com.common.advertise.plugin.utils.UrlUtils;
import com.meizu.advertise.data.config.ConfigRepository;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.proto.AdTracking;
import com.meizu.advertise.proto.builder.AdTrackingBuilder;
import com.meizu.advertise.report.AdEventTracker;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTrackingReporter implements TrackGate {
    /**
     * Created eagerly at class initialisation, so AdManager2 must already supply the context, ad
     * source, network and user agent when this class is first touched; those values are read once
     * and never refreshed.
     */
    private static final AdTrackingReporter instance = new AdTrackingReporter();
    private Context context;
    private Executor executor;
    private Network network;
    private String appId;
    /**
     * Only the keys matter: register always stores 0 as the value, and isRegistered checks key
     * presence alone.
     */
    private HashMap<String, Integer> registeredKeys;

    public static AdTrackingReporter getInstance() {
        return instance;
    }

    private AdTrackingReporter() {
        context = AdManager2.getAppContext();
        appId = AdManager2.getAdSource();
        network = AdManager2.getNetwork();
        executor = ThreadPools.getInstance().getSharedPool();
        registeredKeys = new HashMap<>();
    }

    public void register(String key) {
        // Registering the same key twice just overwrites the entry, so registration is idempotent.
        registeredKeys.put(key, 0);
    }

    public boolean isRegistered(String key) {
        return registeredKeys.containsKey(key);
    }

    @Override
    public boolean isEnabled() {
        // Always true, so this gate never switches tracking off; per-event filtering happens in
        // shouldTrack.
        return true;
    }

    @Override
    public <E extends Enum<E>> boolean shouldTrack(final E event, final AdData3 adData) {
        if (event instanceof TrackEvent) {
            final TrackEvent trackEvent = (TrackEvent) event;
            ArrayList<TrackGroup> trackGroups = adData.adConfig.getTrackGroups(trackEvent);
            // The qqUrls reporting runs before the null-group check, so a preloading ad still
            // sends those links even when its config has no groups for this event.
            if (adData.isPreloading()) {
                reportQqUrls(trackEvent, adData);
            }
            if (trackGroups == null) {
                return false;
            }
            boolean success = true;
            for (int i = 0; i < trackGroups.size(); i++) {
                // Moving the state from 0 to 1000 stops a later shouldTrack call from scheduling
                // this group again before a task has claimed it.
                if (trackGroups.get(i).state == 0) {
                    trackGroups.get(i).state = 1000;
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            // Each task walks all groups of the event, not just group i;
                            // claimGroup makes sure each group is still sent by only one task.
                            trackSync(trackEvent, adData);
                        }
                    };
                    executor.execute(r);
                } else {
                    // A busy or finished group makes the result false, but the loop continues so
                    // the other idle groups are still scheduled.
                    success = false;
                }
            }
            return success && trackGroups != null && trackGroups.size() != 0;
        }
        return false;
    }


    private void reportQqUrls(final TrackEvent event, final AdData3 adData) {
        // Without material or qqUrls nothing is scheduled; all link checks and requests below run
        // on the executor thread.
        if (adData.material != null && adData.material.qqUrls != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    if (event == TrackEvent.AVAILABLE_EXPOSURE) {
                        if (adData.material.qqUrls.impressionLink != null) {
                            AdLink adLink = adData.material.qqUrls.impressionLink;
                            // Locking the link and checking status 0 lets the impression go out
                            // only once per link. The stored status is sendGdtTrack's 200 or 0, so
                            // a failed send leaves 0 and a later exposure event retries it.
                            synchronized (adLink) {
                                if (adLink.status == 0) {
                                    adLink.status = sendGdtTrack(event, adData, adLink);
                                }
                            }
                        }
                    } else if (event == TrackEvent.VIDEO_PAUSE || event == TrackEvent.VIDEO_END) {
                        if (adData.material.qqUrls.videoViewLink != null) {
                            AdLink adLink = adData.material.qqUrls.videoViewLink;
                            // Video and conversion links carry no status check, so each matching
                            // event sends them again.
                            sendGdtTrack(event, adData, adLink);
                        }
                    } else if (event == TrackEvent.GDT_PULL_SCHEMA_APP) {
                        if (adData.material.qqUrls.conversionLink != null) {
                            AdLink adLink = adData.material.qqUrls.conversionLink;
                            sendGdtTrack(event, adData, adLink);
                        }
                    } else if (event == TrackEvent.DOWNLOAD) {
                        // Download events first update the download state with the given value,
                        // then send the conversion link. If that link is null, sendGdtTrack
                        // returns 0 without making a request.
                        DownloadStateUtils.update(adData, 5);
                        AdLink adLink = adData.material.qqUrls.conversionLink;
                        sendGdtTrack(event, adData, adLink);
                    } else if (event == TrackEvent.DOWNLOAD_COMPLETED) {
                        DownloadStateUtils.update(adData, 7);
                        AdLink adLink = adData.material.qqUrls.conversionLink;
                        sendGdtTrack(event, adData, adLink);
                    } else if (event == TrackEvent.INSTALL_COMPLETED) {
                        DownloadStateUtils.update(adData, 6);
                        AdLink adLink = adData.material.qqUrls.conversionLink;
                        sendGdtTrack(event, adData, adLink);
                    }
                }
            };
            executor.execute(r);
        }
    }


    /**
     * Runs synchronously on the calling thread, normally the executor task from shouldTrack. It
     * writes results back into the URL and group objects shared with the ad's config.
     */
    public <E extends Enum<E>> void trackSync(final E event, final AdData3 adData) {
        if (event instanceof TrackEvent) {
            final TrackEvent trackEvent = (TrackEvent) event;
            ArrayList<TrackGroup> trackGroups = adData.adConfig.getTrackGroups(trackEvent);
            for (int i = 0; i < trackGroups.size(); i++) {
                // 只同步上报状态为 0 或 1000 的组
                if (claimGroup(trackGroups.get(i))) {
                    List<TrackUrl> trackUrlList = trackGroups.get(i).urls;
                    int code = 0;
                    for (TrackUrl trackUrl : trackUrlList) {
                        String url = trackUrl.url;

                        // Only URLs still at status 0 are sent, so any stored non-zero code,
                        // including a failure code such as 500, stops later resends.
                        if (trackUrl.status == 0) {
                            AdLog.d("adTracking:onTrackSync:dspTrack:" + event);
                            // For video events the code stays 0 whatever sendDspTrack returns, so
                            // the URL status stays 0 and the next video event sends it again.
                            if (event == TrackEvent.VIDEO_START || event == TrackEvent.VIDEO_PAUSE || event == TrackEvent.VIDEO_END) {
                                if (!TextUtils.isEmpty(url)) {
                                    sendDspTrack(url, event, adData, 10);
                                }
                                code = 0;
                            } else {
                                if (!TextUtils.isEmpty(url)) {
                                    // Other events fill URL placeholders through UrlUtils.fillUrl
                                    // before sending. An empty URL is recorded as 500 and is never
                                    // sent.
                                    url = UrlUtils.fillUrl(url, context);
                                    code = sendDspTrack(url, event, adData, 10);
                                } else {
                                    code = 500;
                                }
                            }
                            trackUrl.status = code;
                        }
                    }
                    // One SSP record goes out per claimed group, after its URLs. Video groups
                    // return to state 0 so the next video event can claim them again.
                    if (event == TrackEvent.VIDEO_START || event == TrackEvent.VIDEO_PAUSE || event == TrackEvent.VIDEO_END) {
                        sendAdTracking(trackEvent, adData);
                        trackGroups.get(i).state = 0;
                    } else {
                        code = sendAdTracking(trackEvent, adData);
                        // Other groups keep the SSP code, for example 200 or 500. Neither matches
                        // 0 or 1000, so neither claimGroup nor shouldTrack will pick the group
                        // again.
                        trackGroups.get(i).state = code;
                    }
                }
            }
        }
    }

    /**
     * Synchronised on the reporter, so two trackSync tasks for the same event cannot both claim a
     * group. State 2000 holds the group while its reports are in flight.
     */
    private synchronized boolean claimGroup(TrackGroup group) {
        if (group.state == 0 || group.state == 1000) {
            group.state = 2000;
            return true;
        }
        return false;
    }

    /**
     * Sends a GET that reads only the status code and follows 302 responses itself using the first
     * Location header. Starting from 10, it follows at most 10 redirects. When the count reaches
     * 0, or no Location is given, the 302 code itself is returned.
     */
    public <E extends Enum<E>> int sendDspTrack(String url, E event, AdData3 adData, int redirectCount) {
        if (event instanceof TrackEvent) {
            TrackEvent trackEvent = (TrackEvent) event;
            Map<String, String> headers = new HashMap<>();
            headers.put("Charset", "UTF-8");
            headers.put("User-Agent", AdManager2.getUserAgent());
            Request request = new Request();
            request.setUrl(url);
            request.setMethod(Request.METHOD_GET);
            request.setReadCodeOnly(true);
            request.setHeaders(headers);
            Response response;
            int code = 200;
            NetworkException exception = null;
            long startTime = SystemClock.elapsedRealtime();
            try {
                response = network.performRequest(request);
                code = response.getStatusCode();
                if (code == 302) {
                    if (response.getHeaders() != null && redirectCount > 0) {
                        List<String> list = response.getHeaders().get("Location");
                        if (list != null && list.size() > 0) {
                            String redirectUrl = list.get(0);
                            AdLog.d("dspTrack redirect_url:" + redirectUrl + ", redirectCount: " + redirectCount);
                            if (!TextUtils.isEmpty(redirectUrl)) {
                                redirectCount--;
                                // The redirected call's result is returned directly, so only the
                                // final hop is logged and reported to AdEventTracker, with that
                                // hop's own URL and time.
                                return sendDspTrack(redirectUrl, event, adData, redirectCount);
                            }
                        } else {
                            AdLog.d("dspTrack: can not redirect, has no locations");
                        }
                    } else {
                        AdLog.d("dspTrack: can not redirect, redirectCount: " + redirectCount);
                    }
                }
            } catch (NetworkException e) {
                // Any NetworkException is mapped to 500, and the exception is passed on with the
                // report.
                code = 500;
                exception = e;
                AdLog.e("dspTrack: ", e);
            }
            AdLog.d("dspTrack: code = " + code + ", url = " + url);
            long cost = SystemClock.elapsedRealtime() - startTime;
            String mzId = adData.mzId;
            String eventStr = trackEvent.name();
            String materialUrl = url;
            AdEventTracker.getInstance().reportDspTrack(cost, eventStr, mzId, materialUrl, exception, code);
            return code;
        }
        // Non-TrackEvent values return 500 without any request.
        return 500;
    }

    private int sendAdTracking(TrackEvent event, AdData3 adData) {
        int code;
        // Builds the record from the ad and sends it with adId -1. The mediation methods below
        // pass a real adId instead.
        AdTracking adTracking = AdTrackingBuilder.buildAdTracking(context, event, adData, appId);
        String requestId = adData.requestId;
        code = sendSspTrack(adTracking, event, -1, adData.mzId, requestId);
        if (event == TrackEvent.AVAILABLE_EXPOSURE) {
            // 上报可见曝光
            AdEventTracker.getInstance().reportSspAdAvailableExposed(adData, code);
        }
        return code;
    }

    /**
     * The three mediation methods differ only in how the AdTracking record is built. Each sends on
     * the calling thread and returns the HTTP code, or 500 on a network failure.
     */
    public int reportMediation(TrackEvent event, int adId, String placementId,
                               String mzId, String requestId,
                               String originNickName, String originCode) {
        AdTracking adTracking = AdTrackingBuilder.buildMediationAdTracking(context, event, adId,
                placementId, mzId, requestId, originNickName, originCode);
        int code = sendSspTrack(adTracking, event, adId, mzId, requestId);
        return code;
    }

    public int reportMediationResponse(TrackEvent event, int adId, String reportKey,
                                       String mzId, String requestId,
                                       String originNickName, String originCode, String originId,
                                       String placementId) {
        AdTracking adTracking = AdTrackingBuilder.buildMediationResponseAdTracking(context, event, adId, reportKey,
                mzId, requestId, originNickName, originCode, originId, placementId);
        int code = sendSspTrack(adTracking, event, adId, mzId, requestId);
        return code;
    }

    public int reportMediationRequest(TrackEvent event, int adId, String placementId,
                                      String mzId, String requestId,
                                      String errorInfo, String originCode, String originId) {
        AdTracking adTracking = AdTrackingBuilder.buildMediationRequestAdTracking(context, event, adId, placementId,
                mzId, requestId, errorInfo, originCode, originId);
        int code = sendSspTrack(adTracking, event, adId, mzId, requestId);
        return code;
    }


    /**
     * The target URL is read from ConfigRepository on every call, so config changes take effect on
     * the next report. The body is the protobuf-encoded record.
     */
    public int sendSspTrack(AdTracking adTracking, TrackEvent event, int adId, String mzId, String requestId) {
        String url = ConfigRepository.getInstance().getConfig()._PARALLEL_TRACK_URL;
        AdLog.d("adTracking: " + adTracking);
        byte[] data = adTracking.encode();
        Map<String, String> headers = new HashMap<>();
        headers.put("Charset", "UTF-8");
        headers.put("User-Agent", AdManager2.getUserAgent());
        Request request = new Request();
        request.setUrl(url);
        request.setMethod(Request.METHOD_POST);
        request.setBody(data);
        request.setContentType("application/x-protobuf");
        request.setHeaders(headers);
        Response response;
        int code = 200;
        NetworkException exception = null;
        long startTime = SystemClock.elapsedRealtime();
        try {
            response = network.performRequest(request);
            code = response.getStatusCode();
        } catch (NetworkException e) {
            code = 500;
            exception = e;
            AdLog.e("sspTrack: ", e);
        }
        AdLog.d("sspTrack: code = " + code + ", url = " + url);
        long cost = SystemClock.elapsedRealtime() - startTime;
        String eventStr = event.name();
        // Success or failure depends only on whether a NetworkException was thrown, not on the
        // status. A 404 response is therefore reported through reportSspTrackSuccess while the
        // method returns 404.
        if (exception == null) {
            AdEventTracker.getInstance().reportSspTrackSuccess(adId, cost, eventStr, mzId, requestId, null);
        } else {
            AdEventTracker.getInstance().reportSspTrackFailure(adId, cost, eventStr, mzId, requestId, exception, code, null);
        }

        return code;
    }

    /**
     * Returns 200 only when the response is HTTP 200 and its JSON body has ret 0. Any other
     * outcome returns 0, including a null link, an empty URL, a non-200 status, or a network,
     * encoding or JSON failure.
     */
    public int sendGdtTrack(TrackEvent event, AdData3 adData, AdLink adLink) {

        if (adLink != null && !TextUtils.isEmpty(adLink.url)) {
            AdLog.d("gdtTrack:" + adLink.url);
            Map<String, String> headers = new HashMap<>();
            headers.put("Charset", "UTF-8");
            headers.put("User-Agent", AdManager2.getUserAgent());
            Request request = new Request();
            request.setUrl(adLink.url);
            request.setMethod(Request.METHOD_GET);
            request.setReadCodeOnly(false);
            request.setHeaders(headers);
            Response response;
            // Stays -1 unless a 200 response body is parsed, so every failure path reports -1.
            int ret = -1;
            try {
                response = network.performRequest(request);

                if (response.getStatusCode() == 200) {

                    String res = new String(response.getData(), "UTF-8");
                    JSONObject jsonObject = new JSONObject(res);
                    ret = jsonObject.optInt("ret", -1);
                }
            } catch (NetworkException e) {
            } catch (UnsupportedEncodingException e) {
            } catch (JSONException e) {
                e.printStackTrace();

                AdLog.e("dspTrack: ", e);
            }
            AdLog.d("gdtTrack:" + adLink.url + "  ret:" + ret);

            // The visible-exposure report receives ret, not an HTTP code: 0 on success, -1 on
            // failure, or the server's own non-zero value.
            if (event == TrackEvent.AVAILABLE_EXPOSURE) {
                // 上报可见曝光
                AdEventTracker.getInstance().reportSspAdAvailableExposed(adData, ret);
            }

            if (ret == 0) {
                return 200;
            }
        }
        return 0;
    }

    public void transformClickLink(final AdData3 adData, final AdItemCallback itemCallback) {
        // A null ad, material, QQ urls or click link, or an empty click URL, ends in onError
        // before any request is made.
        if (adData == null || adData.material == null || adData.material.qqUrls == null || adData.material.qqUrls.clickLink == null || TextUtils.isEmpty(adData.material.qqUrls.clickLink.url)) {
            if (itemCallback != null) {
                itemCallback.onError(new AdException("click_link is empty"));
            }
            return;
        }
        // The checks above run on the caller's thread. The request and all callbacks run on the
        // executor thread, so itemCallback is called off the caller's thread.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Charset", "UTF-8");
                headers.put("User-Agent", AdManager2.getUserAgent());
                Request request = new Request();
                request.setUrl(adData.material.qqUrls.clickLink.url);
                request.setMethod(Request.METHOD_GET);
                request.setReadCodeOnly(false);
                request.setHeaders(headers);
                // Redirects are not followed automatically so that a 302 Location can be captured
                // in reportKey.
                request.setInstanceFollowRedirects(false);
                Response response;
                int code = 200;
                AdException exception = null;
                try {
                    response = network.performRequest(request);
                    code = response.getStatusCode();
                    if (code == 200) {
                        if (response.getData() != null) {
                            String res = new String(response.getData(), "UTF-8");
                            AdLog.d("clickLinkTransform response:" + res);
                            JSONObject jsonObject = new JSONObject(res);
                            int ret = jsonObject.optInt("ret", -1);

                            // With ret 0 and a "data" object, dstlink goes to sourceTag and
                            // clickid to traceId, each defaulting to "" when missing. Any other
                            // ret becomes an error carrying the code and ret, for example
                            // "200+resData is empty -1".
                            if (ret == 0 && jsonObject.has("data")) {
                                adData.sourceTag = jsonObject.getJSONObject("data").optString("dstlink", "");
                                adData.traceId = jsonObject.getJSONObject("data").optString("clickid", "");
                            } else {
                                exception = new AdException(code + "+resData is empty " + ret);
                            }
                        } else {
                            exception = new AdException(code + "+resData is empty");
                        }
                    } else if (code == 302) {
                        // A 302 counts as success even without a Location header: reportKey is
                        // then left unchanged and onItemChanged still receives 302.
                        if (response.getHeaders() != null) {
                            List<String> list = response.getHeaders().get("Location");
                            if (list != null && list.size() > 0) {
                                adData.reportKey = list.get(0);
                                AdLog.d("clickLinkTransform redirect_url:" + adData.reportKey);
                            }
                        }
                    } else {
                        // Any status other than 200 or 302, such as 404, ends in onError with the
                        // code prefixed to the message.
                        exception = new AdException(code + "unkown error");
                    }
                    if (itemCallback != null) {
                        if (exception != null) {
                            itemCallback.onError(exception);
                        } else {
                            itemCallback.onItemChanged(code, adData);
                        }
                    }

                } catch (NetworkException e) {
                    AdLog.e("clickLinkTransform: ", e);
                    if (itemCallback != null) {
                        // Network failures are reported with the exception message, and no status
                        // code is included.
                        itemCallback.onError(new AdException("network error: " + e.getMessage()));
                    }
                } catch (UnsupportedEncodingException e) {
                } catch (JSONException e) {
                    e.printStackTrace();
                    AdLog.e("clickLinkTransform: ", e);
                    if (itemCallback != null) {
                        // JSON parse errors put the status code in front of the parser message,
                        // for example "200" followed by the message text.
                        AdException ret = new AdException(code + e.getMessage());
                        itemCallback.onError(ret);
                    }
                }
            }


        };
        executor.execute(r);
    }
}
