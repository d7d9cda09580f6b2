package com.common.advertise.plugin.data;

import java.util.Map;

import org.json.JSONObject;

/**
 * requestAds and requestAd block until they return ads or throw AdException. The Async variants
 * return an AdLoadTask right away and report results through the given listener or callback.
 */
public interface AdRequester {

    /**
     * 同步请求广告方法
     *
     * @param request 请求的参数
     * @return 广告信息
     */
    public AdData3[] requestAds(final AdRequestParams request) throws AdException;

    /**
     * These overloads differ only in the extra input they carry: nothing, a convertId, or a feed
     * JSON object. Each also takes slot ids, a timeout and extra params.
     */
    public AdData3[] requestAds(String[] slotIdList, long timeOut, Map<String, String> extraParams) throws AdException;

    public AdData3[] requestAds(String[] slotIdList,
                                String convertId, long timeOut, Map<String, String> extraParams) throws AdException;

    public AdData3[] requestAds(String[] slotIdList,
                                JSONObject feedAdJson, long timeOut, Map<String, String> extraParams) throws AdException;

    /**
     * 请求广告协议
     *
     * @param slotId    广告id
     * @param timeOut   超时时间
     * @param extra     请求参数
     * @return 广告信息
     */
    public AdData3 requestAd(final String slotId, long timeOut, Map<String, String> extra) throws AdException;

    /**
     * 异步请求广告方法，请求得到的结果会回调到本地，使用本地方法
     *
     * @param request  请求的参数
     * @param listener 广告监听回调
     */
    public AdLoadTask requestAdsAsync(final AdRequestParams request, AdLoadListener listener);

    /**
     * 异步请求广告方法，请求得到的结果会回调到本地，使用本地方法
     *
     * @param slotIdList  请求的code数组
     * @param timeout     请求广告的超时时间
     * @param extraParams 额外的参数
     * @param adListener  广告监听回调
     */
    public AdLoadTask requestAdsAsync(String[] slotIdList, long timeout, Map<String, String> extraParams, AdLoadListener adListener);

    /**
     * 异步请求广告方法，请求得到的结果会回调到本地，使用本地方法
     *
     * @param slotIdList  请求的code数组
     * @param convertId   转化id
     * @param timeout     请求广告的超时时间
     * @param extraParams 额外的参数
     * @param adListener  广告监听回调
     */
    public AdLoadTask requestAdsAsync(String[] slotIdList, String convertId, long timeout, Map<String, String> extraParams, AdLoadListener adListener);

    /**
     * 异步请求广告方法，请求得到的结果会回调到本地，使用本地方法
     *
     * @param slotIdList  请求的code数组
     * @param feedAdJson  混排广告json
     * @param timeout     请求广告的超时时间
     * @param extraParams 额外的参数
     * @param adListener  广告监听回调
     */
    public AdLoadTask requestAdsAsync(String[] slotIdList, JSONObject feedAdJson, long timeout, Map<String, String> extraParams, AdLoadListener adListener);


    /**
     * 异步请求广告方法，请求得到的结果会回调到本地，使用本地方法
     *
     * @param slotId      请求的code
     * @param timeout     请求广告的超时时间
     * @param extraParams 额外的参数
     * @param adListener  广告监听回调
     */
    public AdLoadTask requestAdAsync(String slotId, long timeout, Map<String, String> extraParams, AdLoadCallback adListener);
}
