/*
 * Implements the SDK ad loader by forwarding requests to the plugin loader from
 * AdManager2.getAdDataLoader() and wrapping plugin AdData2 results in AdData.Proxy objects.
 * Asynchronous overloads wrap the caller's callback in ResponseAdapter, ArrayResponseAdapter or
 * DatasListenerAdapter. They return an AdRequestImpl that holds the plugin's SimpleCallback so the
 * request can be cancelled. Synchronous overloads return the wrapped data directly. Shorter
 * overloads fill in a timeout of -1 and null extras before reaching the full variant. Empty ids
 * and caught exceptions do not escape: the load callbacks receive onFailure, and the synchronous
 * calls return null.
 */
package com.meizu.advertise.impl;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.advertise.plugin.AdManager2;
import com.common.advertise.plugin.data.AdData2;
import com.common.advertise.plugin.data.AdRequestParams;
import com.common.advertise.plugin.data.SimpleCallback;
import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdDataLoader;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdRequest;
import com.meizu.advertise.api.AdResponse;
import com.meizu.advertise.api.MzAdDatasListener;
import com.meizu.advertise.api.MzAdSlotPara;
import com.meizu.advertise.log.AdLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Ad Loader implement
 */
public class AdDataLoaderImpl implements AdDataLoader {

    /**
     * Keyed by ad id and holding the elapsedRealtime at which a single synchronous load began;
     * loading the same id again replaces the earlier start time.
     */
    public HashMap<String, Long> loadStartTimes = new HashMap<>();

    @Override
    public AdRequest load(String mzId, long timeout, AdResponse response) {
        return load(mzId, timeout, null, response);
    }

    @Override
    public AdRequest load(String mzId, long timeout, Map<String, String> extras, AdResponse response) {
        // Stays null when the id is empty or the plugin call throws, so the returned AdRequestImpl
        // then has nothing to cancel.
        SimpleCallback downloadRequest = null;
        try {
            if (TextUtils.isEmpty(mzId)) {
                // An empty id never reaches the plugin, but the caller still gets a non-null
                // AdRequest along with the failure callback.
                notifyFailure(response, "mzid is empty");
            } else {
                downloadRequest = AdManager2.getAdDataLoader().requestAd(mzId, timeout, extras, new ResponseAdapter(response));
            }
        } catch (Exception e) {
            AdManager.handleException(e);
            // Any exception from the plugin call, whatever its cause, reaches the caller with the
            // reason "time out".
            notifyFailure(response, "time out");
        }
        return new AdRequestImpl(downloadRequest);
    }

    @Override
    public AdRequest load(String mzId, AdResponse response) {
        // -1 is the timeout used when the caller gives none; how it is interpreted is up to the
        // plugin loader.
        return load(mzId, -1, response);
    }

    @Override
    public AdRequest load(String mzId, Map<String, String> extras, AdResponse response) {
        return load(mzId, -1, extras, response);
    }

    /**
     * Returns at once for a null response; otherwise it hands the onFailure call to
     * AdManager.runOnMainThread instead of invoking it on the calling thread.
     */
    private void notifyFailure(final AdResponse response, final String reason) {
        if (response == null) {
            return;
        }

        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                response.onFailure(reason);
            }
        });

    }

    /**
     * Same as the AdResponse variant, but for array callbacks; Java picks between the two
     * overloads by the static type of the response argument.
     */
    private void notifyFailure(final AdArrayResponse response, final String reason) {
        if (response == null) {
            return;
        }

        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                response.onFailure(reason);
            }
        });
    }

    @Override
    public AdData load(String mzid, long timeout) {
        // The (Map) cast selects the synchronous extras overload, because a bare null would be
        // ambiguous with load(String, long, AdResponse).
        return load(mzid, timeout, (Map) null);
    }

    @Override
    public AdData load(String mzid, long timeout, Map<String, String> extras) {
        // Null is returned for an empty id or any caught exception, so callers must check for it.
        AdData ad = null;
        try {
            if (TextUtils.isEmpty(mzid)) {
                AdLog.e("mzid is empty");
            } else {
                long start = SystemClock.elapsedRealtime();
                // Recorded before the plugin call, so the entry exists even if loadAdWithExtras
                // throws.
                loadStartTimes.put(mzid, start);
                AdLog.d("getAdDataLoader:" + (SystemClock.elapsedRealtime() - start));
                // start is reset so that the next log measures only the loadAdWithExtras call.
                start = SystemClock.elapsedRealtime();
                AdData2 adData2 = AdManager2.getAdDataLoader().loadAdWithExtras(mzid, timeout, extras);
                AdLog.d("invoke:" + (SystemClock.elapsedRealtime() - start));
                AdLog.d("load:" + mzid);
                ad = AdData.Proxy.newInstance(adData2);
            }
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return ad;
    }

    @Override
    public AdData load(String mzid) {
        AdLog.d("load api start");
        return load(mzid, -1);
    }

    @Override
    public AdData load(String mzid, Map<String, String> extras) {
        return load(mzid, -1, extras);
    }

    @Override
    public AdRequest load(String[] mzids, long timeout, AdArrayResponse response) {
        return load(mzids, timeout, null, response);
    }

    @Override
    public AdRequest load(String[] mzids, long timeout, Map<String, String> extras, AdArrayResponse response) {
        SimpleCallback downloadRequest = null;
        try {
            if (mzids == null || mzids.length == 0) {
                notifyFailure(response, "mzid is empty");
            } else {
                AdLog.d("load:" + mzids.toString());
                // Results for all ids come back as an array through ArrayResponseAdapter, which
                // wraps each entry in a proxy.
                downloadRequest = AdManager2.getAdDataLoader().requestAds(mzids, timeout, extras, new ArrayResponseAdapter(response));
            }
        } catch (Exception e) {
            AdManager.handleException(e);
            notifyFailure(response, "time out");
        }
        return new AdRequestImpl(downloadRequest);
    }

    @Override
    public AdRequest load(String[] mzids, AdArrayResponse response) {
        return load(mzids, -1, response);
    }

    @Override
    public AdRequest load(String[] mzids, Map<String, String> extras, AdArrayResponse response) {
        return load(mzids, -1, extras, response);
    }

    @Override
    public AdData[] load(String[] mzids, long timeout) {
        // The (Map) cast picks the synchronous array overload over load(String[], long,
        // AdArrayResponse).
        return load(mzids, timeout, (Map) null);
    }

    @Override
    public AdData[] load(String[] mzids, long timeout, Map<String, String> extras) {
        // Null for a null or empty id array, a null plugin result or a caught exception. Otherwise
        // there is one proxy per plugin entry, in the same order, and the length follows the
        // plugin's array rather than mzids: three ids that return two ads yield two elements.
        AdData[] ads = null;
        try {
            if (mzids == null || mzids.length == 0) {
                AdLog.e("mzid is empty");
            } else {
                AdData2[] adData2s = AdManager2.getAdDataLoader().loadAds(mzids, timeout, extras);
                if (adData2s != null) {
                    int length = adData2s.length;
                    ads = new AdData[length];
                    for (int i = 0; i < length; i++) {
                        ads[i] = AdData.Proxy.newInstance(adData2s[i]);
                    }

                }
            }
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return ads;
    }

    @Override
    public AdData[] load(String[] mzids) {
        return load(mzids, -1);
    }

    @Override
    public AdData[] load(String[] mzids, Map<String, String> extras) {
        return load(mzids, -1, extras);
    }

    @Override
    public AdRequest load(String[] mzids, String posid, long timeout, AdArrayResponse response) {
        // Only mzids is validated; posid is passed to the plugin's slot-based methods as given,
        // including null.
        return load(mzids, posid, timeout, null, response);
    }

    @Override
    public AdRequest load(String[] mzids, String posid, long timeout, Map<String, String> extras, AdArrayResponse response) {
        SimpleCallback downloadRequest = null;
        try {
            if (mzids == null || mzids.length == 0) {
                notifyFailure(response, "mzid is empty");
            } else {
                downloadRequest = AdManager2.getAdDataLoader().requestAdsWithSlot(mzids, posid, timeout, extras, new ArrayResponseAdapter(response));
            }

        } catch (Exception e) {
            AdManager.handleException(e);
            notifyFailure(response, "time out");
        }
        return new AdRequestImpl(downloadRequest);
    }

    @Override
    public AdRequest load(String[] mzids, String posid, AdArrayResponse response) {
        return load(mzids, posid, -1, response);
    }

    @Override
    public AdRequest load(String[] mzids, String posid, Map<String, String> extras, AdArrayResponse response) {
        return load(mzids, posid, -1, extras, response);
    }

    @Override
    public AdData[] load(String[] mzids, String posid, long timeout) {
        // The (Map) cast avoids ambiguity with load(String[], String, long, AdArrayResponse).
        return load(mzids, posid, timeout, (Map) null);
    }

    @Override
    public AdData[] load(String[] mzids, String posid, long timeout, Map<String, String> extras) {
        // Same result rules as the array loader above, but the plugin call also receives posid.
        AdData[] ads = null;
        try {
            if (mzids == null || mzids.length == 0) {
                AdLog.e("mzid is empty");
            } else {
                AdData2[] adData2s = AdManager2.getAdDataLoader().loadAdsWithSlot(mzids, posid, timeout, extras);
                if (adData2s != null) {
                    int length = adData2s.length;
                    ads = new AdData[length];
                    for (int i = 0; i < length; i++) {
                        ads[i] = AdData.Proxy.newInstance(adData2s[i]);
                    }

                }
            }
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return ads;
    }

    @Override
    public AdData[] load(String[] mzids, String posid) {
        return load(mzids, posid, -1);
    }

    @Override
    public AdData[] load(String[] mzids, String posid, Map<String, String> extras) {
        return load(mzids, posid, -1, extras);
    }


    @Override
    public AdRequest load(String[] mzids, JSONObject jsonObject, long timeout, AdArrayResponse response) {
        // jsonObject is forwarded unchanged to the plugin's WithParams methods, and only mzids is
        // checked.
        return load(mzids, jsonObject, timeout, null, response);
    }

    @Override
    public AdRequest load(String[] mzids, JSONObject jsonObject, long timeout, Map<String, String> extras, AdArrayResponse response) {
        SimpleCallback downloadRequest = null;
        try {
            if (mzids == null || mzids.length == 0) {
                notifyFailure(response, "mzid is empty");
            } else {
                downloadRequest = AdManager2.getAdDataLoader().requestAdsWithParams(mzids, jsonObject, timeout, extras, new ArrayResponseAdapter(response));
            }

        } catch (Exception e) {
            AdManager.handleException(e);
            notifyFailure(response, "time out");
        }
        return new AdRequestImpl(downloadRequest);
    }

    @Override
    public AdRequest load(String[] mzids, JSONObject jsonObject, AdArrayResponse response) {
        return load(mzids, jsonObject, -1, response);
    }

    @Override
    public AdRequest load(String[] mzids, JSONObject jsonObject, Map<String, String> extras, AdArrayResponse response) {
        return load(mzids, jsonObject, -1, extras, response);
    }

    @Override
    public AdData[] load(String[] mzids, JSONObject jsonObject, long timeout) {
        // The (Map) cast avoids ambiguity with load(String[], JSONObject, long, AdArrayResponse).
        return load(mzids, jsonObject, timeout, (Map) null);
    }

    @Override
    public AdData[] load(String[] mzids, JSONObject jsonObject, long timeout, Map<String, String> extras) {
        // Null for an empty id array, a null plugin result or a caught exception; otherwise one
        // proxy per plugin entry, in order.
        AdData[] ads = null;
        try {
            if (mzids == null || mzids.length == 0) {
                AdLog.e("mzid is empty");
            } else {
                AdData2[] adData2s = AdManager2.getAdDataLoader().loadAdsWithParams(mzids, jsonObject, timeout, extras);
                if (adData2s != null) {
                    int length = adData2s.length;
                    ads = new AdData[length];
                    for (int i = 0; i < length; i++) {
                        ads[i] = AdData.Proxy.newInstance(adData2s[i]);
                    }

                }
            }
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return ads;
    }

    @Override
    public AdData[] load(String[] mzids, JSONObject jsonObject) {
        return load(mzids, jsonObject, -1);
    }

    @Override
    public AdData[] load(String[] mzids, JSONObject jsonObject, Map<String, String> extras) {
        return load(mzids, jsonObject, -1, extras);
    }

    /**
     * mzAdSlotPara must be non-null. A null one throws inside the try, and unlike the load
     * overloads, any failure here only reaches AdManager.handleException while the listener gets
     * no callback.
     */
    @Override
    public AdRequest loadAdDatas(MzAdSlotPara mzAdSlotPara, MzAdDatasListener listener) {
        SimpleCallback simpleCallback = null;
        try {
            AdRequestParams para = AdRequestParams.create();
            para.setAdType(mzAdSlotPara.getAdtype());
            para.setPosId(mzAdSlotPara.getCodeId());
            para.setTimeout(mzAdSlotPara.getTimeout());
            para.setTypeInfos(mzAdSlotPara.getType_infos());
            para.setTopics(mzAdSlotPara.getTopics());
            // The slot's ad type, position id, timeout, type infos and topics travel in one
            // AdRequestParams, and results return through DatasListenerAdapter.
            simpleCallback = AdManager2.getAdDataLoader().requestAdWithSpec(para, new DatasListenerAdapter(listener));
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        // Returned even on failure, holding a null callback, which makes cancel do nothing.
        return new AdRequestImpl(simpleCallback);
    }
}
