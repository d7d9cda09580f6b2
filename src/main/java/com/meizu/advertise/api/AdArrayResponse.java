package com.meizu.advertise.api;

/**
 * Result of an asynchronous load of the ads of several slots.
 */
public interface AdArrayResponse {

    void onSuccess(AdData[] ads);

    void onFailure(String reason);

    void onNoAd(long ret);
}
