/*
 * Result callback for single-key loads; AdLoadTask calls onAdLoaded or onError4 on it.
 */
package com.common.advertise.plugin.data;

public interface AdLoadCallback {
    void onAdLoaded(AdData3 data);

    void onError4(AdException e);
}
