/*
 * Single callback reporting that an ad has completed.
 */
package com.common.advertise.plugin.views.listener;

public interface CompleteListener {
    void onAdComplete();

}
