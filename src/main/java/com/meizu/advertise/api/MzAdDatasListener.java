package com.meizu.advertise.api;

/**
 * Result of {@link AdDataLoader#loadAdDatas(MzAdSlotPara, MzAdDatasListener)}.
 */
public interface MzAdDatasListener {

    void onSuccess(AdData[] ads);

    void onFailure(String reason);
}
