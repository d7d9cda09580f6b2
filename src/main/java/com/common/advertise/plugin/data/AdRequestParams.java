/*
 * Mutable set of ad request settings, created empty by create() and filled through setters. Unset
 * fields stay null or 0, and no setter validates or copies its input.
 */
package com.common.advertise.plugin.data;

import java.util.Map;

public class AdRequestParams {
    private String posId;
    private int adType;
    private String placement;
    /**
     * No bounds check is made, so zero or negative counts are stored as given.
     */
    private int count;
    private Map<String, String> extras;
    private long timeout;
    private String typeInfos;
    private String topics;

    /**
     * Same as the no-argument constructor; the setters return void, so calls can't be chained.
     */
    public static AdRequestParams create() {
        return new AdRequestParams();
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    /**
     * Stores the caller's map itself, so later edits to that map show up through getExtras.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getPosId() {
        return posId;
    }

    public int getAdType() {
        return adType;
    }

    public int getCount() {
        return count;
    }

    public String getPlacement() {
        return placement;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * The request's timeout in ms.
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns 0 when setTimeout was never called.
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * The caller's type infos, a JSON object as text, sent with the ad request.
     */
    public void setTypeInfos(String typeInfos) {
        this.typeInfos = typeInfos;
    }

    public String getTypeInfos() {
        return typeInfos;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getTopics() {
        return topics;
    }
}
