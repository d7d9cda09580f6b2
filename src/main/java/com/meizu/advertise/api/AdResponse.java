package com.meizu.advertise.api;

/**
 * Result of an asynchronous load of one ad.
 */
public interface AdResponse {

    void onSuccess(AdData data);

    void onFailure(String reason);

    void onNoAd(long ret);
}
