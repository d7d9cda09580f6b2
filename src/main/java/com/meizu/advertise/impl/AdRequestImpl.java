/*
 * Lets an SDK caller cancel a pending plugin request: cancel calls onFinish on the held
 * SimpleCallback and does nothing when no request was started.
 */
package com.meizu.advertise.impl;

import com.common.advertise.plugin.data.SimpleCallback;
import com.meizu.advertise.api.AdRequest;

public class AdRequestImpl implements AdRequest {

    private SimpleCallback callback;

    AdRequestImpl(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
