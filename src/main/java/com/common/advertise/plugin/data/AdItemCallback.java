/*
 * Callback for one list item: it reports either a changed ad at a position or a failure.
 */
package com.common.advertise.plugin.data;

/**
 * item数据监听
 */
public interface AdItemCallback {

    void onItemChanged(int position, AdData3 data);

    void onError(AdException e);
}
