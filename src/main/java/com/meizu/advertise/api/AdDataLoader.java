package com.meizu.advertise.api;

import java.util.Map;

import org.json.JSONObject;

/**
 * Loads the raw ads of slots, to be shown by the host itself. Each form comes synchronous
 * (returning the ads, null when there are none) and asynchronous (answering through a response,
 * returning the running request). A timeout of -1 means none.
 */
public interface AdDataLoader {

    AdRequest load(String mzId, long timeout, AdResponse response);

    AdRequest load(String mzId, long timeout, Map<String, String> extras, AdResponse response);

    AdRequest load(String mzId, AdResponse response);

    AdRequest load(String mzId, Map<String, String> extras, AdResponse response);

    AdData load(String mzid, long timeout);

    AdData load(String mzid, long timeout, Map<String, String> extras);

    AdData load(String mzid);

    AdData load(String mzid, Map<String, String> extras);

    AdRequest load(String[] mzids, long timeout, AdArrayResponse response);

    AdRequest load(String[] mzids, long timeout, Map<String, String> extras, AdArrayResponse response);

    AdRequest load(String[] mzids, AdArrayResponse response);

    AdRequest load(String[] mzids, Map<String, String> extras, AdArrayResponse response);

    AdData[] load(String[] mzids, long timeout);

    AdData[] load(String[] mzids, long timeout, Map<String, String> extras);

    AdData[] load(String[] mzids);

    AdData[] load(String[] mzids, Map<String, String> extras);

    AdRequest load(String[] mzids, String posid, long timeout, AdArrayResponse response);

    AdRequest load(String[] mzids, String posid, long timeout, Map<String, String> extras, AdArrayResponse response);

    AdRequest load(String[] mzids, String posid, AdArrayResponse response);

    AdRequest load(String[] mzids, String posid, Map<String, String> extras, AdArrayResponse response);

    AdData[] load(String[] mzids, String posid, long timeout);

    AdData[] load(String[] mzids, String posid, long timeout, Map<String, String> extras);

    AdData[] load(String[] mzids, String posid);

    AdData[] load(String[] mzids, String posid, Map<String, String> extras);

    AdRequest load(String[] mzids, JSONObject jsonObject, long timeout, AdArrayResponse response);

    AdRequest load(String[] mzids, JSONObject jsonObject, long timeout, Map<String, String> extras, AdArrayResponse response);

    AdRequest load(String[] mzids, JSONObject jsonObject, AdArrayResponse response);

    AdRequest load(String[] mzids, JSONObject jsonObject, Map<String, String> extras, AdArrayResponse response);

    AdData[] load(String[] mzids, JSONObject jsonObject, long timeout);

    AdData[] load(String[] mzids, JSONObject jsonObject, long timeout, Map<String, String> extras);

    AdData[] load(String[] mzids, JSONObject jsonObject);

    AdData[] load(String[] mzids, JSONObject jsonObject, Map<String, String> extras);

    AdRequest loadAdDatas(MzAdSlotPara mzAdSlotPara, MzAdDatasListener listener);
}
