/*
 * Result callback for multi-ad loads; AdLoadTask calls onSuccess with the array or onError for
 * key-array and spec requests.
 */
package com.common.advertise.plugin.data;

public interface AdLoadListener {
    void onSuccess(AdData3[] adData3s);

    void onError(AdException e);
}
