/*
 * A process-wide singleton that holds the AdRequester set through setAdLoader and forwards every
 * load to it. The load methods block, wrap each AdData3 in an AdData2, and return null on failure.
 * The request methods wrap the caller's callback in its matching wrapper type and start an async
 * AdLoadTask through the requester. They then return that task wrapped as a SimpleCallback. Every
 * method dereferences adLoader directly, so setAdLoader has to run before any load or request.
 */
package com.common.advertise.plugin.data;

import android.os.SystemClock;

import com.common.advertise.plugin.log.Logger;
import com.common.advertise.plugin.tracking.AdEventTracker;

import java.util.Map;

import org.json.JSONObject;

public class AdLoaderManager {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AdLoaderManager instance=new AdLoaderManager();
    public static AdLoaderManager getInstance(){
        return instance;
    }

    private AdLoaderManager(){

    }
    /**
     * Stays null until setAdLoader is called.
     */
    private AdRequester adLoader;

    public void setAdLoader(AdRequester loader){
        adLoader=loader;
    }


    public AdRequester getAdLoader(){
        return adLoader;
    }

    /**
     * 获取广告数据
     * @param key key
     * @param timeout 超时时间
     * @return data
     */
    public AdData2 loadAd(String key, long timeout){
       // Same as loadAdWithExtras with null extras.
       return loadAdWithExtras(key,timeout,null);
    }


    public AdData2 loadAdWithExtras(String key, long timeout,Map<String,String> extras){
        try {
            long loadTime=SystemClock.elapsedRealtime();
            // The request is tracked with its elapsedRealtime start time before the load, so it is
            // recorded even when the load then fails.
            AdEventTracker.getInstance().trackRequest(loadTime,key);
            AdData3 data = adLoader.requestAd(key, timeout,extras);
            return new AdData2(data);
        }catch (AdException e){
            // Only AdException is turned into null; other runtime exceptions, such as those from
            // an unset adLoader, propagate.
            return null;
        }
    }

    public SimpleCallback requestAd(String key, long timeout, Map<String,String> extras, final SingleAdCallback callback){
        // A null callback stays null instead of being wrapped, and the requester receives null.
        SingleAdCallback.SingleAdCallbackWrapper innerCb = callback==null ? null : new SingleAdCallback.SingleAdCallbackWrapper(callback);
        final AdLoadTask task = adLoader.requestAdAsync(key, timeout, extras, innerCb);
        return new SimpleCallback.SimpleCallbackWrapper(task);
    }

    public SimpleCallback requestAds(String[] keys, long timeout,Map<String,String> extras, final AdListCallback callback){
        AdListCallback.AdListCallbackWrapper innerCb = callback==null ?  null : new AdListCallback.AdListCallbackWrapper(callback);
        final AdLoadTask task = adLoader.requestAdsAsync(keys, timeout, extras, innerCb);
        return new SimpleCallback.SimpleCallbackWrapper(task);
    }

    /**
     * 通过key list获取多个id数据
     * @param keys key list
     * @param timeout 超时时间
     * @param extras 数据
     * @return adData 数组
     */
    public AdData2[] loadAds(String[] keys, long timeout,Map<String,String> extras){
        try {

            // Only the first key is logged; null or empty arrays are still passed to the
            // requester.
            if (keys != null && keys.length > 0) {
                Logger.log("load[0]:" + keys[0]);
            } else {
                Logger.log("load[0]");
            }
            AdData3[] data = adLoader.requestAds(keys, timeout,extras);
            //转换为AdData2
            AdData2[] adData2s = new AdData2[data.length];
            // Converts one to one, so the result keeps the length and order of the requester's
            // array.
            for (int i = 0; i < data.length; i++) {
                adData2s[i] = new AdData2(data[i]);
            }
            return adData2s;
        }catch (Exception e){

        }
        // Any exception thrown in the try block, including from the conversion loop, ends here as
        // a null return, so callers cannot tell one failure from another.
        return null;
    }

    /**
     * 通过key list获取多个
     * @param keys keys
     * @param slot slotkey
     * @param timeout 超时时间
     * @param extras 数据
     */
    public AdData2[] loadAdsWithSlot(String[] keys,String slot, long timeout,Map<String,String> extras){
        try {
            // Same conversion and null-on-failure handling as loadAds, but the requester also
            // receives the slot key.
            AdData3[] data = adLoader.requestAds(keys, slot,timeout,extras);
            //转换为AdData2
            AdData2[] adData2s = new AdData2[data.length];
            for (int i = 0; i < data.length; i++) {
                adData2s[i] = new AdData2(data[i]);
            }
            return adData2s;
        }catch (Exception e){

        }
        return null;
    }

    public SimpleCallback requestAdsWithSlot(String[] keys,String slot, long timeout, Map<String,String> extras, final AdListCallback callback){
        AdListCallback.AdListCallbackWrapper innerCb = callback==null ? null : new AdListCallback.AdListCallbackWrapper(callback);
        final AdLoadTask task = adLoader.requestAdsAsync(keys, slot, timeout, extras, innerCb);
        return new SimpleCallback.SimpleCallbackWrapper(task);
    }


    /**
     * 通过json获取多个广告
     * @param timeout 超时时间
     */
    public AdData2[] loadAdsWithParams(String[] keys, JSONObject params, long timeout,Map<String,String> extras){
        try {
            // Same as loadAds, with the JSON params passed through to the requester.
            AdData3[] data = adLoader.requestAds(keys, params, timeout, extras);
            //转换为AdData2
            AdData2[] adData2s = new AdData2[data.length];
            for (int i = 0; i < data.length; i++) {
                adData2s[i] = new AdData2(data[i]);
            }
            return adData2s;
        }catch (Exception e){

        }
        return null;
    }


    public SimpleCallback requestAdsWithParams(String[] keys, JSONObject params, long timeout,Map<String,String> extras, final AdListCallback callback){
        AdListCallback.AdListCallbackWrapper innerCb = callback==null ? null : new AdListCallback.AdListCallbackWrapper(callback);
        final AdLoadTask task = adLoader.requestAdsAsync(keys, params, timeout, extras, innerCb);
        return new SimpleCallback.SimpleCallbackWrapper(task);
    }

    /**
     * 获取ad集合
     * @param spec spec
     * @param callback callback
     * @return call back
     */
    public SimpleCallback requestAdWithSpec(AdRequestParams spec, AdListCallbackLegacy callback){
        // Spec requests use the legacy list callback wrapper rather than AdListCallbackWrapper.
        AdListCallbackLegacy.AdListCallbackLegacyWrapper innerCb = callback==null ? null : new AdListCallbackLegacy.AdListCallbackLegacyWrapper(callback);
        final AdLoadTask task = adLoader.requestAdsAsync(spec, innerCb);
        return new SimpleCallback.SimpleCallbackWrapper(task);
    }
}
