/*
 * Carries the inputs of one load request, together with the load time and the listener to notify.
 * The first constructor takes key, ids, JSON params, expiration and extras, and the second takes
 * an AdRequestParams spec. Fields the chosen constructor does not set stay null or 0.
 */
package com.common.advertise.plugin.data;

import java.util.Map;

import org.json.JSONObject;

public class AdLoadRequest {
    public String key;
    public String[] ids;
    public JSONObject params;
    public AdLoadListener listener;
    public AdRequestParams spec;
    public long expiration, loadTime;

    public Map<String, String> extras;
    public AdLoadRequest(String key, String[]ids, JSONObject params,long expiration,Map<String,String> extras, long loadTime, AdLoadListener listener){
        this.ids=ids;
        this.key=key;
        this.params=params;
        this.expiration=expiration;
        this.loadTime=loadTime;
        this.listener=listener;
        this.extras=extras;
    }

    public AdLoadRequest(AdRequestParams spec, long loadTime, AdLoadListener listener){
        this.loadTime=loadTime;
        this.listener=listener;
        this.spec=spec;
    }
}
