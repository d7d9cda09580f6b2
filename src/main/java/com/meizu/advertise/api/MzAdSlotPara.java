package com.meizu.advertise.api;

/**
 * The slot of a {@link AdDataLoader#loadAdDatas} request: its id, ad type and timeout, the type
 * infos JSON sent with the request and the topics (bid parameters, a JSON object) sent with the
 * slot.
 */
public class MzAdSlotPara {

    private final String codeId;
    private final int adtype;
    private final long timeout;
    private final String type_infos;
    private final String topics;

    public MzAdSlotPara(String codeId, int adtype, long timeout, String typeInfos, String topics) {
        this.codeId = codeId;
        this.adtype = adtype;
        this.timeout = timeout;
        this.type_infos = typeInfos;
        this.topics = topics;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdtype() {
        return adtype;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getType_infos() {
        return type_infos;
    }

    public String getTopics() {
        return topics;
    }
}
