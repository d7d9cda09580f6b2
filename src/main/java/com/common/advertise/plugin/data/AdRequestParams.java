package com.common.advertise.plugin.data;

import java.util.Map;

/**
 * Plain holder with no validation. Until set, posId, placement and extras are null and adType and
 * count are 0.
 */
public class AdRequestParams {
    private String posId;
    private int adType;
    private String placement;
    private int count;
    private Map<String, String> extras;
    private String codeId;
    private long timeout = -1;
    private String typeInfos;
    private Map<String, String> topics;

    /**
     * Same as the constructor: every field starts at its default.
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

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setTypeInfos(String typeInfos) {
        this.typeInfos = typeInfos;
    }

    public void setTopics(Map<String, String> topics) {
        this.topics = topics;
    }

    public String getCodeId() {
        return codeId;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getTypeInfos() {
        return typeInfos;
    }

    public Map<String, String> getTopics() {
        return topics;
    }
}
